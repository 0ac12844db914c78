/*
 * Builds CouponPresenter instances for dependency injection. The factory keeps one Provider per
 * constructor argument; each get() asks all five providers for values and constructs a new
 * presenter, so presenters are never shared. The static create returns such a factory, and
 * newInstance skips the providers and builds from dependencies passed in directly.
 */
package de.dorrito.mall.ui.coupon;

import android.content.Context;

import dagger.internal.Factory;
import de.dorrito.mall.data.BookmarkCache;
import de.dorrito.mall.repository.BookmarkRepository;
import de.dorrito.mall.repository.CouponRepository;
import de.dorrito.mall.rest.EceApiRepository;
import javax.inject.Provider;

public final class CouponPresenterFactory implements Factory<CouponPresenter> {
    private final Provider<EceApiRepository> repositoryProvider;
    private final Provider<CouponRepository> couponStoreProvider;
    private final Provider<BookmarkCache> bookmarkCacheProvider;
    private final Provider<BookmarkRepository> bookmarkStoreProvider;
    private final Provider<Context> contextProvider;

    public CouponPresenterFactory(Provider<EceApiRepository> repositoryProvider, Provider<CouponRepository> couponStoreProvider, Provider<BookmarkCache> bookmarkCacheProvider, Provider<BookmarkRepository> bookmarkStoreProvider, Provider<Context> contextProvider) {
        // These null checks use assert, so they take effect only when JVM assertions are enabled.
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert couponStoreProvider != null;
        this.couponStoreProvider = couponStoreProvider;
        assert bookmarkCacheProvider != null;
        this.bookmarkCacheProvider = bookmarkCacheProvider;
        assert bookmarkStoreProvider != null;
        this.bookmarkStoreProvider = bookmarkStoreProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    /**
     * Each call creates a new presenter and calls get() on every provider again.
     */
    public CouponPresenter createPresenter() {
        // Provider values are passed in the presenter constructor's order: repository, coupon
        // store, bookmark cache, bookmark store, context.
        return new CouponPresenter(repositoryProvider.get(), couponStoreProvider.get(), bookmarkCacheProvider.get(), bookmarkStoreProvider.get(), contextProvider.get());
    }

    @Override
    public CouponPresenter get() {
        return createPresenter();
    }

    /**
     * create is equivalent to the constructor but typed as Factory, for callers that need only the
     * interface.
     */
    public static Factory<CouponPresenter> create(Provider<EceApiRepository> repositoryProvider, Provider<CouponRepository> couponStoreProvider, Provider<BookmarkCache> bookmarkCacheProvider, Provider<BookmarkRepository> bookmarkStoreProvider, Provider<Context> contextProvider) {
        return new CouponPresenterFactory(repositoryProvider, couponStoreProvider, bookmarkCacheProvider, bookmarkStoreProvider, contextProvider);
    }

    /**
     * This bypasses the providers and uses the dependencies exactly as given.
     */
    public static CouponPresenter newInstance(EceApiRepository repository, CouponRepository couponStore, BookmarkCache bookmarkCache, BookmarkRepository bookmarkStore, Context context) {
        return new CouponPresenter(repository, couponStore, bookmarkCache, bookmarkStore, context);
    }
}
