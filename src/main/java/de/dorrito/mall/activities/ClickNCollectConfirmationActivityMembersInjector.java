package de.dorrito.mall.activities;

import dagger.MembersInjector;
import de.dorrito.mall.rest.EceApiRepository;
import javax.inject.Provider;

/**
 * Sets five fields of ClickNCollectConfirmationActivity directly, so they must be accessible from
 * this package.
 */
public final class ClickNCollectConfirmationActivityMembersInjector implements MembersInjector<ClickNCollectConfirmationActivity> {
  private final Provider<de.dorrito.mall.data.AppState> appStateProvider;

  private final Provider<de.dorrito.mall.data.BookmarkCache> sessionProvider;

  private final Provider<EceApiRepository> apiRepositoryProvider;

  private final Provider<de.dorrito.mall.repository.BookmarkRepository> settingsProvider;

  private final Provider<de.dorrito.mall.helpers.Prefs> preferencesProvider;

  public ClickNCollectConfirmationActivityMembersInjector(Provider<de.dorrito.mall.data.AppState> appStateProvider, Provider<de.dorrito.mall.data.BookmarkCache> sessionProvider, Provider<EceApiRepository> apiRepositoryProvider, Provider<de.dorrito.mall.repository.BookmarkRepository> settingsProvider, Provider<de.dorrito.mall.helpers.Prefs> preferencesProvider) {  
    // These checks run only with assertions enabled; otherwise a null provider leads to a
    // NullPointerException when injecting.
    assert appStateProvider != null;
    this.appStateProvider = appStateProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert apiRepositoryProvider != null;
    this.apiRepositoryProvider = apiRepositoryProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<ClickNCollectConfirmationActivity> create(Provider<de.dorrito.mall.data.AppState> appStateProvider, Provider<de.dorrito.mall.data.BookmarkCache> sessionProvider, Provider<EceApiRepository> apiRepositoryProvider, Provider<de.dorrito.mall.repository.BookmarkRepository> settingsProvider, Provider<de.dorrito.mall.helpers.Prefs> preferencesProvider) {  
      return new ClickNCollectConfirmationActivityMembersInjector(appStateProvider, sessionProvider, apiRepositoryProvider, settingsProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(ClickNCollectConfirmationActivity instance) {  
    // Fails fast on a null activity, before any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on each provider per injection, in this order; session holds a BookmarkCache
    // and settings a BookmarkRepository.
    instance.appState = appStateProvider.get();
    instance.session = sessionProvider.get();
    instance.apiRepository = apiRepositoryProvider.get();
    instance.settings = settingsProvider.get();
    instance.preferences = preferencesProvider.get();
  }
}
