package de.dorrito.mall.activities;

import dagger.MembersInjector;
import de.dorrito.mall.rest.EceApiRepository;
import javax.inject.Provider;

/**
 * Assigns three fields of CenterSwitchActivity directly; the order here differs from the
 * five-field injectors.
 */
public final class CenterSwitchActivityMembersInjector implements MembersInjector<CenterSwitchActivity> {
  private final Provider<de.dorrito.mall.data.BookmarkCache> sessionProvider;

  private final Provider<de.dorrito.mall.data.AppState> appStateProvider;

  private final Provider<EceApiRepository> apiRepositoryProvider;

  public CenterSwitchActivityMembersInjector(Provider<de.dorrito.mall.data.BookmarkCache> sessionProvider, Provider<de.dorrito.mall.data.AppState> appStateProvider, Provider<EceApiRepository> apiRepositoryProvider) {  
    // Active only with assertions enabled; otherwise a null provider surfaces in injectMembers.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert appStateProvider != null;
    this.appStateProvider = appStateProvider;
    assert apiRepositoryProvider != null;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  public static MembersInjector<CenterSwitchActivity> create(Provider<de.dorrito.mall.data.BookmarkCache> sessionProvider, Provider<de.dorrito.mall.data.AppState> appStateProvider, Provider<EceApiRepository> apiRepositoryProvider) {  
      return new CenterSwitchActivityMembersInjector(sessionProvider, appStateProvider, apiRepositoryProvider);
  }

  @Override
  public void injectMembers(CenterSwitchActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // session receives a BookmarkCache; every call asks each provider afresh.
    instance.session = sessionProvider.get();
    instance.appState = appStateProvider.get();
    instance.apiRepository = apiRepositoryProvider.get();
  }
}
