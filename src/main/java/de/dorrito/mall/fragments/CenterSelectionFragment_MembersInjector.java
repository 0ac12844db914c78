/*
 * Sets a CenterSelectionFragment's repository, bookmarkCache and appState fields from three Dagger
 * providers, calling get on each one once per injectMembers.
 */
package de.dorrito.mall.fragments;

import dagger.MembersInjector;
import de.dorrito.mall.rest.EceApiRepository;
import de.dorrito.mall.data.AppState;
import de.dorrito.mall.data.BookmarkCache;
import javax.inject.Provider;

/**
 * CenterSelectionFragment.onCreate reads bookmarkCache and appState right after
 * super.onCreate, so both must be injected by then.
 */
public final class CenterSelectionFragment_MembersInjector implements MembersInjector<CenterSelectionFragment> {
    private final Provider<EceApiRepository> repositoryProvider;
    private final Provider<BookmarkCache> bookmarkCacheProvider;
    private final Provider<AppState> appStateProvider;

    /**
     * The null checks run only when the VM has assertions enabled.
     */
    public CenterSelectionFragment_MembersInjector(Provider<EceApiRepository> repositoryProvider, Provider<BookmarkCache> bookmarkCacheProvider, Provider<AppState> appStateProvider) {
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert bookmarkCacheProvider != null;
        this.bookmarkCacheProvider = bookmarkCacheProvider;
        assert appStateProvider != null;
        this.appStateProvider = appStateProvider;
    }

    public static MembersInjector<CenterSelectionFragment> create(Provider<EceApiRepository> repositoryProvider, Provider<BookmarkCache> bookmarkCacheProvider, Provider<AppState> appStateProvider) {
        return new CenterSelectionFragment_MembersInjector(repositoryProvider, bookmarkCacheProvider, appStateProvider);
    }

    @Override
    public void injectMembers(CenterSelectionFragment instance) {
        // A null fragment fails before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // repository is not declared in CenterSelectionFragment itself. It comes from a superclass
        // and is set here along with the other two fields.
        instance.repository = repositoryProvider.get();
        instance.bookmarkCache = bookmarkCacheProvider.get();
        instance.appState = appStateProvider.get();
    }
}
