/*
 * Dagger members injector for CollectPointsInfoActivity. Five providers, stored by the constructor
 * or by create, fill the activity's appState, bookmarkCache, apiRepository, bookmarkRepository and
 * preferences fields whenever injectMembers runs. Since the injector holds nothing besides these
 * providers, one instance can inject any number of activities, each getting the providers' values
 * at that moment.
 */
package de.dorrito.mall.activities;

import dagger.MembersInjector;
import de.dorrito.mall.rest.EceApiRepository;
import javax.inject.Provider;

public final class CollectPointsInfoActivityMembersInjector implements MembersInjector<CollectPointsInfoActivity> {
  private final Provider<de.dorrito.mall.data.AppState> appStateProvider;

  private final Provider<de.dorrito.mall.data.BookmarkCache> bookmarkCacheProvider;

  private final Provider<EceApiRepository> apiRepositoryProvider;

  private final Provider<de.dorrito.mall.repository.BookmarkRepository> bookmarkRepositoryProvider;

  private final Provider<de.dorrito.mall.helpers.Prefs> preferencesProvider;

  /**
   * Asserts guard against null providers only when Java assertions are switched on at run time.
   */
  public CollectPointsInfoActivityMembersInjector(Provider<de.dorrito.mall.data.AppState> appStateProvider, Provider<de.dorrito.mall.data.BookmarkCache> bookmarkCacheProvider, Provider<EceApiRepository> apiRepositoryProvider, Provider<de.dorrito.mall.repository.BookmarkRepository> bookmarkRepositoryProvider, Provider<de.dorrito.mall.helpers.Prefs> preferencesProvider) {  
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

  public static MembersInjector<CollectPointsInfoActivity> create(Provider<de.dorrito.mall.data.AppState> appStateProvider, Provider<de.dorrito.mall.data.BookmarkCache> bookmarkCacheProvider, Provider<EceApiRepository> apiRepositoryProvider, Provider<de.dorrito.mall.repository.BookmarkRepository> bookmarkRepositoryProvider, Provider<de.dorrito.mall.helpers.Prefs> preferencesProvider) {  
      // Convenience factory that forwards the five providers, unchanged and in order, to the
      // constructor.
      return new CollectPointsInfoActivityMembersInjector(appStateProvider, bookmarkCacheProvider, apiRepositoryProvider, bookmarkRepositoryProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(CollectPointsInfoActivity instance) {  
    // Refuses a null activity with a NullPointerException before calling any provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked once per injection, in declaration order.
    instance.appState = appStateProvider.get();
    instance.bookmarkCache = bookmarkCacheProvider.get();
    instance.apiRepository = apiRepositoryProvider.get();
    instance.bookmarkRepository = bookmarkRepositoryProvider.get();
    instance.preferences = preferencesProvider.get();
  }
}
