/*
 * Dagger members injector for CenterSwitchActivity. It stores three providers and, on each
 * injection, assigns their results to the activity's bookmarkCache, appState and apiRepository
 * fields. It takes the bookmark cache first, unlike the five-provider injectors.
 */
package de.dorrito.mall.activities;

import dagger.MembersInjector;
import de.dorrito.mall.rest.EceApiRepository;
import javax.inject.Provider;

public final class CenterSwitchActivityMembersInjector implements MembersInjector<CenterSwitchActivity> {
  private final Provider<de.dorrito.mall.data.BookmarkCache> bookmarkCacheProvider;

  private final Provider<de.dorrito.mall.data.AppState> appStateProvider;

  private final Provider<EceApiRepository> apiRepositoryProvider;

  /**
   * Provider order here is bookmark cache, app state, then API repository. The asserts act only
   * when assertions are enabled.
   */
  public CenterSwitchActivityMembersInjector(Provider<de.dorrito.mall.data.BookmarkCache> bookmarkCacheProvider, Provider<de.dorrito.mall.data.AppState> appStateProvider, Provider<EceApiRepository> apiRepositoryProvider) {  
    assert bookmarkCacheProvider != null;
    this.bookmarkCacheProvider = bookmarkCacheProvider;
    assert appStateProvider != null;
    this.appStateProvider = appStateProvider;
    assert apiRepositoryProvider != null;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  public static MembersInjector<CenterSwitchActivity> create(Provider<de.dorrito.mall.data.BookmarkCache> bookmarkCacheProvider, Provider<de.dorrito.mall.data.AppState> appStateProvider, Provider<EceApiRepository> apiRepositoryProvider) {  
      // Forwards the three providers unchanged, in the same order, to the constructor.
      return new CenterSwitchActivityMembersInjector(bookmarkCacheProvider, appStateProvider, apiRepositoryProvider);
  }

  @Override
  public void injectMembers(CenterSwitchActivity instance) {  
    // A null activity gets a NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks each provider afresh.
    instance.bookmarkCache = bookmarkCacheProvider.get();
    instance.appState = appStateProvider.get();
    instance.apiRepository = apiRepositoryProvider.get();
  }
}
