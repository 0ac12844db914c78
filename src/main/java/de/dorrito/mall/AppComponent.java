package de.dorrito.mall;

import de.dorrito.mall.data.AppState;
import de.dorrito.mall.data.BookmarkCache;
import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.repository.BookmarkRepository;
import de.dorrito.mall.repository.CouponRepository;
import de.dorrito.mall.rest.EceApiRepository;

import javax.inject.Provider;

/**
 * Hands the app's singletons to the classes that need them, through their members injectors and
 * factories.
 */
public class AppComponent {
    private final Provider<AppState> appState;
    private final Provider<BookmarkCache> bookmarkCache;
    private final Provider<EceApiRepository> apiRepository;
    private final Provider<BookmarkRepository> bookmarkRepository;
    private final Provider<CouponRepository> couponRepository;
    private final Provider<Prefs> preferences;

    AppComponent(AppState appState, BookmarkCache bookmarkCache, EceApiRepository apiRepository,
                 BookmarkRepository bookmarkRepository, CouponRepository couponRepository, Prefs preferences) {
        this.appState = provider(appState);
        this.bookmarkCache = provider(bookmarkCache);
        this.apiRepository = provider(apiRepository);
        this.bookmarkRepository = provider(bookmarkRepository);
        this.couponRepository = provider(couponRepository);
        this.preferences = provider(preferences);
    }

    public BookmarkCache getBookmarkCache() {
        return bookmarkCache.get();
    }

    /**
     * Reports added and removed bookmarks.
     */
    public BookmarkRepository bookmarkNotifier() {
        return bookmarkRepository.get();
    }

    private static <T> Provider<T> provider(final T instance) {
        return new Provider<T>() {
            @Override
            public T get() {
                return instance;
            }
        };
    }
}
