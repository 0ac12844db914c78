/*
 * Holds the four Dagger providers for BookmarkFragment's dependencies and, on each injectMembers
 * call, sets the fragment's repository, cache and state fields from them.
 */
package de.dorrito.mall.fragments;

import dagger.MembersInjector;
import de.dorrito.mall.repository.BookmarkRepository;
import de.dorrito.mall.repository.CouponRepository;
import de.dorrito.mall.data.AppState;
import de.dorrito.mall.data.BookmarkCache;
import javax.inject.Provider;

/**
 * Copies one instance from each provider into the fragment's package-private fields.
 */
public final class BookmarkFragment_MembersInjector implements MembersInjector<BookmarkFragment> {
    private final Provider<CouponRepository> couponRepositoryProvider;
    private final Provider<BookmarkRepository> bookmarkRepositoryProvider;
    private final Provider<BookmarkCache> bookmarkCacheProvider;
    private final Provider<AppState> appStateProvider;

    /**
     * The asserts reject null providers only when the VM runs with assertions enabled. Otherwise a
     * null provider surfaces later as a NullPointerException in injectMembers.
     */
    public BookmarkFragment_MembersInjector(Provider<CouponRepository> couponRepositoryProvider, Provider<BookmarkRepository> bookmarkRepositoryProvider, Provider<BookmarkCache> bookmarkCacheProvider, Provider<AppState> appStateProvider) {
        assert couponRepositoryProvider != null;
        this.couponRepositoryProvider = couponRepositoryProvider;
        assert bookmarkRepositoryProvider != null;
        this.bookmarkRepositoryProvider = bookmarkRepositoryProvider;
        assert bookmarkCacheProvider != null;
        this.bookmarkCacheProvider = bookmarkCacheProvider;
        assert appStateProvider != null;
        this.appStateProvider = appStateProvider;
    }

    /**
     * Static factory, the same as calling the constructor with these four providers.
     */
    public static MembersInjector<BookmarkFragment> create(Provider<CouponRepository> couponRepositoryProvider, Provider<BookmarkRepository> bookmarkRepositoryProvider, Provider<BookmarkCache> bookmarkCacheProvider, Provider<AppState> appStateProvider) {
        return new BookmarkFragment_MembersInjector(couponRepositoryProvider, bookmarkRepositoryProvider, bookmarkCacheProvider, appStateProvider);
    }

    @Override
    public void injectMembers(BookmarkFragment instance) {
        // A null fragment fails at once with an explicit message, before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Every call asks each provider again, so whether fragments share instances depends on how
        // the providers are scoped.
        instance.couponRepository = couponRepositoryProvider.get();
        instance.bookmarkRepository = bookmarkRepositoryProvider.get();
        instance.bookmarkCache = bookmarkCacheProvider.get();
        instance.appState = appStateProvider.get();
    }
}
