/*
 * Dagger members injector for ClickNCollectConfirmationActivity. Five providers, given through
 * create or the constructor, feed the activity's appState, bookmarkCache, apiRepository,
 * bookmarkRepository and preferences fields each time injectMembers runs. The injector keeps no
 * state other than these providers, so repeated injections each take whatever the providers
 * currently return.
 */
package de.dorrito.mall.activities;

import dagger.MembersInjector;
import de.dorrito.mall.rest.EceApiRepository;
import javax.inject.Provider;

public final class ClickNCollectConfirmationActivityMembersInjector implements MembersInjector<ClickNCollectConfirmationActivity> {
  private final Provider<de.dorrito.mall.data.AppState> appStateProvider;

  private final Provider<de.dorrito.mall.data.BookmarkCache> bookmarkCacheProvider;

  private final Provider<EceApiRepository> apiRepositoryProvider;

  private final Provider<de.dorrito.mall.repository.BookmarkRepository> bookmarkRepositoryProvider;

  private final Provider<de.dorrito.mall.helpers.Prefs> preferencesProvider;

  /**
   * The asserts check for null providers only when Java assertions are enabled; the references are
   * stored as passed.
   */
  public ClickNCollectConfirmationActivityMembersInjector(Provider<de.dorrito.mall.data.AppState> appStateProvider, Provider<de.dorrito.mall.data.BookmarkCache> bookmarkCacheProvider, Provider<EceApiRepository> apiRepositoryProvider, Provider<de.dorrito.mall.repository.BookmarkRepository> bookmarkRepositoryProvider, Provider<de.dorrito.mall.helpers.Prefs> preferencesProvider) {  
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

  public static MembersInjector<ClickNCollectConfirmationActivity> create(Provider<de.dorrito.mall.data.AppState> appStateProvider, Provider<de.dorrito.mall.data.BookmarkCache> bookmarkCacheProvider, Provider<EceApiRepository> apiRepositoryProvider, Provider<de.dorrito.mall.repository.BookmarkRepository> bookmarkRepositoryProvider, Provider<de.dorrito.mall.helpers.Prefs> preferencesProvider) {  
      // Passes the five providers straight to the constructor, keeping their order.
      return new ClickNCollectConfirmationActivityMembersInjector(appStateProvider, bookmarkCacheProvider, apiRepositoryProvider, bookmarkRepositoryProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(ClickNCollectConfirmationActivity instance) {  
    // Null input ends in a NullPointerException before any provider's get runs, so nothing is
    // half-injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on each provider per injection, in this order.
    instance.appState = appStateProvider.get();
    instance.bookmarkCache = bookmarkCacheProvider.get();
    instance.apiRepository = apiRepositoryProvider.get();
    instance.bookmarkRepository = bookmarkRepositoryProvider.get();
    instance.preferences = preferencesProvider.get();
  }
}
