/*
 * Dagger members injector for BookmarkOverviewActivity. The constructor, or the static create,
 * stores five providers. injectMembers then fills the activity's appState, bookmarkCache,
 * apiRepository, bookmarkRepository and preferences fields from them. The injector keeps no other
 * state, so one instance can fill any number of activities, and each injection gets whatever the
 * providers return at that moment.
 */
package de.dorrito.mall.activities;

import dagger.MembersInjector;
import de.dorrito.mall.rest.EceApiRepository;
import javax.inject.Provider;

public final class BookmarkOverviewActivityMembersInjector implements MembersInjector<BookmarkOverviewActivity> {
  private final Provider<de.dorrito.mall.data.AppState> appStateProvider;

  private final Provider<de.dorrito.mall.data.BookmarkCache> bookmarkCacheProvider;

  private final Provider<EceApiRepository> apiRepositoryProvider;

  private final Provider<de.dorrito.mall.repository.BookmarkRepository> bookmarkRepositoryProvider;

  private final Provider<de.dorrito.mall.helpers.Prefs> preferencesProvider;

  /**
   * The asserts check each provider only when Java assertions are enabled at run time. Either way,
   * the constructor just stores the five references.
   */
  public BookmarkOverviewActivityMembersInjector(Provider<de.dorrito.mall.data.AppState> appStateProvider, Provider<de.dorrito.mall.data.BookmarkCache> bookmarkCacheProvider, Provider<EceApiRepository> apiRepositoryProvider, Provider<de.dorrito.mall.repository.BookmarkRepository> bookmarkRepositoryProvider, Provider<de.dorrito.mall.helpers.Prefs> preferencesProvider) {  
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

  public static MembersInjector<BookmarkOverviewActivity> create(Provider<de.dorrito.mall.data.AppState> appStateProvider, Provider<de.dorrito.mall.data.BookmarkCache> bookmarkCacheProvider, Provider<EceApiRepository> apiRepositoryProvider, Provider<de.dorrito.mall.repository.BookmarkRepository> bookmarkRepositoryProvider, Provider<de.dorrito.mall.helpers.Prefs> preferencesProvider) {  
      // Static factory that passes the five providers on, in the same order, to the constructor.
      return new BookmarkOverviewActivityMembersInjector(appStateProvider, bookmarkCacheProvider, apiRepositoryProvider, bookmarkRepositoryProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(BookmarkOverviewActivity instance) {  
    // A null activity is rejected with a NullPointerException before any provider is asked, so no
    // field of any object gets set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks each provider again, in this order.
    instance.appState = appStateProvider.get();
    instance.bookmarkCache = bookmarkCacheProvider.get();
    instance.apiRepository = apiRepositoryProvider.get();
    instance.bookmarkRepository = bookmarkRepositoryProvider.get();
    instance.preferences = preferencesProvider.get();
  }
}
