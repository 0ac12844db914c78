package de.dorrito.mall.fragments;

import dagger.MembersInjector;
import de.dorrito.mall.repository.BookmarkRepository;
import de.dorrito.mall.repository.CouponRepository;
import de.dorrito.mall.data.AppState;
import de.dorrito.mall.data.BookmarkCache;
import javax.inject.Provider;

/**
 * Copies one instance from each provider into the fragment's package-private fields. The field
 * names differ from the types, for example couponBus receives the CouponRepository.
 */
public final class BookmarkFragment_MembersInjector implements MembersInjector<BookmarkFragment> {
    private final Provider<CouponRepository> couponBusProvider;
    private final Provider<BookmarkRepository> bookmarkRepositoryProvider;
    private final Provider<BookmarkCache> offerRepositoryProvider;
    private final Provider<AppState> couponRepositoryProvider;

    public BookmarkFragment_MembersInjector(Provider<CouponRepository> couponBusProvider, Provider<BookmarkRepository> bookmarkRepositoryProvider, Provider<BookmarkCache> offerRepositoryProvider, Provider<AppState> couponRepositoryProvider) {
        // These checks run only with assertions enabled. Otherwise a null provider is accepted
        // here and fails only in injectMembers.
        assert couponBusProvider != null;
        this.couponBusProvider = couponBusProvider;
        assert bookmarkRepositoryProvider != null;
        this.bookmarkRepositoryProvider = bookmarkRepositoryProvider;
        assert offerRepositoryProvider != null;
        this.offerRepositoryProvider = offerRepositoryProvider;
        assert couponRepositoryProvider != null;
        this.couponRepositoryProvider = couponRepositoryProvider;
    }

    public static MembersInjector<BookmarkFragment> create(Provider<CouponRepository> couponBusProvider, Provider<BookmarkRepository> bookmarkRepositoryProvider, Provider<BookmarkCache> offerRepositoryProvider, Provider<AppState> couponRepositoryProvider) {
        return new BookmarkFragment_MembersInjector(couponBusProvider, bookmarkRepositoryProvider, offerRepositoryProvider, couponRepositoryProvider);
    }

    @Override
    public void injectMembers(BookmarkFragment instance) {
        // Injecting into null fails at once with a message instead of at the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection calls get() again, so provider scoping decides whether fragments share
        // instances.
        instance.couponBus = couponBusProvider.get();
        instance.bookmarkRepository = bookmarkRepositoryProvider.get();
        instance.offerRepository = offerRepositoryProvider.get();
        instance.couponRepository = couponRepositoryProvider.get();
    }
}
