/*
 * Dagger members injector for CenterFloorMapActivity. It holds five providers, given through
 * create or the constructor, and injectMembers copies their current values into the activity's
 * appState, bookmarkCache, apiRepository, bookmarkRepository and preferences fields. Besides the
 * providers the injector has no state, so it can be reused for any number of activities.
 */
package de.dorrito.mall.activities;

import dagger.MembersInjector;
import de.dorrito.mall.rest.EceApiRepository;
import javax.inject.Provider;

public final class CenterFloorMapActivityMembersInjector implements MembersInjector<CenterFloorMapActivity> {
  private final Provider<de.dorrito.mall.data.AppState> appStateProvider;

  private final Provider<de.dorrito.mall.data.BookmarkCache> bookmarkCacheProvider;

  private final Provider<EceApiRepository> apiRepositoryProvider;

  private final Provider<de.dorrito.mall.repository.BookmarkRepository> bookmarkRepositoryProvider;

  private final Provider<de.dorrito.mall.helpers.Prefs> preferencesProvider;

  /**
   * The assert lines run only when Java assertions are enabled. Each provider is stored as given.
   */
  public CenterFloorMapActivityMembersInjector(Provider<de.dorrito.mall.data.AppState> appStateProvider, Provider<de.dorrito.mall.data.BookmarkCache> bookmarkCacheProvider, Provider<EceApiRepository> apiRepositoryProvider, Provider<de.dorrito.mall.repository.BookmarkRepository> bookmarkRepositoryProvider, Provider<de.dorrito.mall.helpers.Prefs> preferencesProvider) {  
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

  public static MembersInjector<CenterFloorMapActivity> create(Provider<de.dorrito.mall.data.AppState> appStateProvider, Provider<de.dorrito.mall.data.BookmarkCache> bookmarkCacheProvider, Provider<EceApiRepository> apiRepositoryProvider, Provider<de.dorrito.mall.repository.BookmarkRepository> bookmarkRepositoryProvider, Provider<de.dorrito.mall.helpers.Prefs> preferencesProvider) {  
      // Factory method that forwards its five arguments unchanged, in the same order, to the
      // constructor.
      return new CenterFloorMapActivityMembersInjector(appStateProvider, bookmarkCacheProvider, apiRepositoryProvider, bookmarkRepositoryProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(CenterFloorMapActivity instance) {  
    // Injecting into null fails with a NullPointerException before any provider's get is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get on every provider once, in this order.
    instance.appState = appStateProvider.get();
    instance.bookmarkCache = bookmarkCacheProvider.get();
    instance.apiRepository = apiRepositoryProvider.get();
    instance.bookmarkRepository = bookmarkRepositoryProvider.get();
    instance.preferences = preferencesProvider.get();
  }
}
