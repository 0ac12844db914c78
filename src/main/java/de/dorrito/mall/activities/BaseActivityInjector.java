/*
 * Assigns BaseActivity's five injected fields from Dagger providers, either all at once through
 * injectMembers or one at a time through the static helpers. Each assignment calls get() on its
 * provider, so the provider's scope decides whether activities share one instance.
 */
package de.dorrito.mall.activities;

import dagger.MembersInjector;

import de.dorrito.mall.data.AppState;
import de.dorrito.mall.data.BookmarkCache;
import de.dorrito.mall.repository.BookmarkRepository;
import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.rest.EceApiRepository;

import javax.inject.Provider;

/**
 * The constructor and create take the providers in the same order as the fields: app state,
 * bookmark cache, api repository, bookmark repository, prefs.
 */
public final class BaseActivityInjector implements MembersInjector<BaseActivity> {
    private final Provider<AppState> appStateProvider;
    private final Provider<BookmarkCache> bookmarkCacheProvider;
    private final Provider<EceApiRepository> apiRepositoryProvider;
    private final Provider<BookmarkRepository> bookmarkRepositoryProvider;
    private final Provider<Prefs> preferencesProvider;

    public BaseActivityInjector(Provider<AppState> appStateProvider,
                                Provider<BookmarkCache> bookmarkCacheProvider,
                                Provider<EceApiRepository> apiRepositoryProvider,
                                Provider<BookmarkRepository> bookmarkRepositoryProvider,
                                Provider<Prefs> preferencesProvider) {
        // These checks run only when Java assertions are enabled; without them, null providers are
        // accepted and fail later in injectMembers.
        assert appStateProvider != null;
        this.appStateProvider = appStateProvider;
        assert bookmarkCacheProvider != null;
        this.bookmarkCacheProvider = bookmarkCacheProvider;
        assert apiRepositoryProvider != null;
        this.apiRepositoryProvider = apiRepositoryProvider;
        assert bookmarkRepositoryProvider != null;
        this.bookmarkRepositoryProvider = bookmarkRepositoryProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Static factory that builds the same object as the constructor.
     */
    public static MembersInjector<BaseActivity> create(Provider<AppState> appStateProvider,
                                                       Provider<BookmarkCache> bookmarkCacheProvider,
                                                       Provider<EceApiRepository> apiRepositoryProvider,
                                                       Provider<BookmarkRepository> bookmarkRepositoryProvider,
                                                       Provider<Prefs> preferencesProvider) {
        return new BaseActivityInjector(appStateProvider, bookmarkCacheProvider, apiRepositoryProvider, bookmarkRepositoryProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        // A null activity is rejected with a NullPointerException before any provider is queried.
        // The fields are then filled in declaration order.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.appState = this.appStateProvider.get();
            instance.bookmarkCache = this.bookmarkCacheProvider.get();
            instance.apiRepository = this.apiRepositoryProvider.get();
            instance.bookmarkRepository = this.bookmarkRepositoryProvider.get();
            instance.preferences = this.preferencesProvider.get();
        }
    }

    /**
     * The static helpers set one field each without a null check, so a null instance fails on the
     * field access.
     */
    public static void injectAppState(BaseActivity instance, Provider<AppState> appStateProvider) {
        instance.appState = appStateProvider.get();
    }

    public static void injectBookmarkCache(BaseActivity instance, Provider<BookmarkCache> bookmarkCacheProvider) {
        instance.bookmarkCache = bookmarkCacheProvider.get();
    }

    public static void injectApiRepository(BaseActivity instance, Provider<EceApiRepository> apiRepositoryProvider) {
        instance.apiRepository = apiRepositoryProvider.get();
    }

    public static void injectBookmarkRepository(BaseActivity instance, Provider<BookmarkRepository> bookmarkRepositoryProvider) {
        instance.bookmarkRepository = bookmarkRepositoryProvider.get();
    }

    public static void injectPreferences(BaseActivity instance, Provider<Prefs> preferencesProvider) {
        instance.preferences = preferencesProvider.get();
    }
}
