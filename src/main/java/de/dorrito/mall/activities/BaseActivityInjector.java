package de.dorrito.mall.activities;

import dagger.MembersInjector;

import de.dorrito.mall.data.AppState;
import de.dorrito.mall.data.BookmarkCache;
import de.dorrito.mall.repository.BookmarkRepository;
import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.rest.EceApiRepository;

import javax.inject.Provider;

/**
 * Dagger members injector that fills the five package-private fields of BaseActivity from their
 * providers. Each injectMembers call asks every provider again, so the provider's scope decides
 * whether instances are shared between activities.
 */
public final class BaseActivityInjector implements MembersInjector<BaseActivity> {
    private final Provider<AppState> centerSessionProvider;
    private final Provider<BookmarkCache> offerManagerProvider;
    private final Provider<EceApiRepository> apiRepositoryProvider;
    private final Provider<BookmarkRepository> shareManagerProvider;
    private final Provider<Prefs> preferencesProvider;

    public BaseActivityInjector(Provider<AppState> centerSessionProvider,
                                Provider<BookmarkCache> offerManagerProvider,
                                Provider<EceApiRepository> apiRepositoryProvider,
                                Provider<BookmarkRepository> shareManagerProvider,
                                Provider<Prefs> preferencesProvider) {
        // These asserts only run with assertions enabled. Otherwise a null provider is accepted
        // here and fails later in injectMembers.
        assert centerSessionProvider != null;
        this.centerSessionProvider = centerSessionProvider;
        assert offerManagerProvider != null;
        this.offerManagerProvider = offerManagerProvider;
        assert apiRepositoryProvider != null;
        this.apiRepositoryProvider = apiRepositoryProvider;
        assert shareManagerProvider != null;
        this.shareManagerProvider = shareManagerProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<BaseActivity> create(Provider<AppState> centerSessionProvider,
                                                       Provider<BookmarkCache> offerManagerProvider,
                                                       Provider<EceApiRepository> apiRepositoryProvider,
                                                       Provider<BookmarkRepository> shareManagerProvider,
                                                       Provider<Prefs> preferencesProvider) {
        return new BaseActivityInjector(centerSessionProvider, offerManagerProvider, apiRepositoryProvider, shareManagerProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        // A null target fails immediately with an explicit message instead of on the first field
        // write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.centerSession = this.centerSessionProvider.get();
            instance.offerManager = this.offerManagerProvider.get();
            instance.apiRepository = this.apiRepositoryProvider.get();
            instance.shareManager = this.shareManagerProvider.get();
            instance.preferences = this.preferencesProvider.get();
        }
    }

    /**
     * Single-field helpers assign one field from its provider, with no null check on instance or
     * provider.
     */
    public static void injectCenterSession(BaseActivity instance, Provider<AppState> centerSessionProvider) {
        instance.centerSession = centerSessionProvider.get();
    }

    public static void injectOfferManager(BaseActivity instance, Provider<BookmarkCache> offerManagerProvider) {
        instance.offerManager = offerManagerProvider.get();
    }

    public static void injectApiRepository(BaseActivity instance, Provider<EceApiRepository> apiRepositoryProvider) {
        instance.apiRepository = apiRepositoryProvider.get();
    }

    public static void injectShareManager(BaseActivity instance, Provider<BookmarkRepository> shareManagerProvider) {
        instance.shareManager = shareManagerProvider.get();
    }

    public static void injectPreferences(BaseActivity instance, Provider<Prefs> preferencesProvider) {
        instance.preferences = preferencesProvider.get();
    }
}
