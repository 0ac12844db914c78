package de.dorrito.mall.activities;

import dagger.MembersInjector;
import de.dorrito.mall.rest.EceApiRepository;
import javax.inject.Provider;

/**
 * Fills the five dependency fields of CenterFloorMapActivity by direct assignment, which requires
 * them to be reachable from this package.
 */
public final class CenterFloorMapActivityMembersInjector implements MembersInjector<CenterFloorMapActivity> {
  private final Provider<de.dorrito.mall.data.AppState> appStateProvider;

  private final Provider<de.dorrito.mall.data.BookmarkCache> sessionProvider;

  private final Provider<EceApiRepository> apiRepositoryProvider;

  private final Provider<de.dorrito.mall.repository.BookmarkRepository> settingsProvider;

  private final Provider<de.dorrito.mall.helpers.Prefs> preferencesProvider;

  public CenterFloorMapActivityMembersInjector(Provider<de.dorrito.mall.data.AppState> appStateProvider, Provider<de.dorrito.mall.data.BookmarkCache> sessionProvider, Provider<EceApiRepository> apiRepositoryProvider, Provider<de.dorrito.mall.repository.BookmarkRepository> settingsProvider, Provider<de.dorrito.mall.helpers.Prefs> preferencesProvider) {  
    // Checked only when assertions are enabled; a null provider otherwise shows up as a
    // NullPointerException during injection.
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

  public static MembersInjector<CenterFloorMapActivity> create(Provider<de.dorrito.mall.data.AppState> appStateProvider, Provider<de.dorrito.mall.data.BookmarkCache> sessionProvider, Provider<EceApiRepository> apiRepositoryProvider, Provider<de.dorrito.mall.repository.BookmarkRepository> settingsProvider, Provider<de.dorrito.mall.helpers.Prefs> preferencesProvider) {  
      return new CenterFloorMapActivityMembersInjector(appStateProvider, sessionProvider, apiRepositoryProvider, settingsProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(CenterFloorMapActivity instance) {  
    // Rejects a null activity before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get on every provider once, in this order; session takes a
    // BookmarkCache, settings a BookmarkRepository.
    instance.appState = appStateProvider.get();
    instance.session = sessionProvider.get();
    instance.apiRepository = apiRepositoryProvider.get();
    instance.settings = settingsProvider.get();
    instance.preferences = preferencesProvider.get();
  }
}
