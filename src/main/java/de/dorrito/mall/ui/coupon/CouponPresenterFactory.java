package de.dorrito.mall.ui.coupon;

import android.content.Context;

import b.a.b_2;
import de.dorrito.mall.cache.BookmarkCache;
import de.dorrito.mall.repository.BookmarkRepository;
import de.dorrito.mall.repository.CouponRepository;
import de.dorrito.mall.rest.EceApiRepository;
import javax.a.a_2;

/**
 * Builds CouponPresenter from the provider fields given at construction.
 */
public final class CouponPresenterFactory implements b_2<CouponPresenter> {
    private final a_2<EceApiRepository> repositoryProvider;
    private final a_2<CouponRepository> couponStoreProvider;
    private final a_2<BookmarkCache> bookmarkCacheProvider;
    private final a_2<BookmarkRepository> bookmarkStoreProvider;
    private final a_2<Context> contextProvider;

    public CouponPresenterFactory(a_2<EceApiRepository> repositoryProvider, a_2<CouponRepository> couponStoreProvider, a_2<BookmarkCache> bookmarkCacheProvider, a_2<BookmarkRepository> bookmarkStoreProvider, a_2<Context> contextProvider) {
        // These asserts run only when Java assertions are enabled. Otherwise a null provider fails
        // later in createPresenter.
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
     * Each call creates a new presenter and calls a() on every provider again.
     */
    public CouponPresenter createPresenter() {
        return new CouponPresenter(repositoryProvider.a(), couponStoreProvider.a(), bookmarkCacheProvider.a(), bookmarkStoreProvider.a(), contextProvider.a());
    }

    @Override
    public CouponPresenter a() {
        return createPresenter();
    }

    public static b_2<CouponPresenter> create(a_2<EceApiRepository> repositoryProvider, a_2<CouponRepository> couponStoreProvider, a_2<BookmarkCache> bookmarkCacheProvider, a_2<BookmarkRepository> bookmarkStoreProvider, a_2<Context> contextProvider) {
        return new CouponPresenterFactory(repositoryProvider, couponStoreProvider, bookmarkCacheProvider, bookmarkStoreProvider, contextProvider);
    }

    /**
     * Builds a presenter straight from instances, without going through the providers.
     */
    public static CouponPresenter newInstance(EceApiRepository repository, CouponRepository couponStore, BookmarkCache bookmarkCache, BookmarkRepository bookmarkStore, Context context) {
        return new CouponPresenter(repository, couponStore, bookmarkCache, bookmarkStore, context);
    }
}
