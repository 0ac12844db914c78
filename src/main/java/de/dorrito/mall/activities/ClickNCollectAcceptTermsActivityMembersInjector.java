/*
 * Dagger members injector for ClickNCollectAcceptTermsActivity. It stores six providers and, on
 * each injection, sets the activity's appState, bookmarkCache, apiRepository, bookmarkRepository,
 * preferences and checkout fields from them. The first five match the other activity injectors;
 * only the CheckoutStore provider is extra. Apart from the providers, the injector has no state,
 * so one instance serves any number of activities.
 */
package de.dorrito.mall.activities;

import dagger.MembersInjector;
import de.dorrito.mall.rest.EceApiRepository;
import javax.inject.Provider;

public final class ClickNCollectAcceptTermsActivityMembersInjector implements MembersInjector<ClickNCollectAcceptTermsActivity> {
  private final Provider<de.dorrito.mall.data.AppState> appStateProvider;

  private final Provider<de.dorrito.mall.data.BookmarkCache> bookmarkCacheProvider;

  private final Provider<EceApiRepository> apiRepositoryProvider;

  private final Provider<de.dorrito.mall.repository.BookmarkRepository> bookmarkRepositoryProvider;

  private final Provider<de.dorrito.mall.helpers.Prefs> preferencesProvider;

  private final Provider<de.dorrito.mall.repository.CheckoutStore> checkoutProvider;

  /**
   * The asserts reject a null provider only when Java assertions are enabled. The sixth argument
   * is the CheckoutStore provider, which supplies the checkout field.
   */
  public ClickNCollectAcceptTermsActivityMembersInjector(Provider<de.dorrito.mall.data.AppState> appStateProvider, Provider<de.dorrito.mall.data.BookmarkCache> bookmarkCacheProvider, Provider<EceApiRepository> apiRepositoryProvider, Provider<de.dorrito.mall.repository.BookmarkRepository> bookmarkRepositoryProvider, Provider<de.dorrito.mall.helpers.Prefs> preferencesProvider, Provider<de.dorrito.mall.repository.CheckoutStore> checkoutProvider) {  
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
    assert checkoutProvider != null;
    this.checkoutProvider = checkoutProvider;
  }

  public static MembersInjector<ClickNCollectAcceptTermsActivity> create(Provider<de.dorrito.mall.data.AppState> appStateProvider, Provider<de.dorrito.mall.data.BookmarkCache> bookmarkCacheProvider, Provider<EceApiRepository> apiRepositoryProvider, Provider<de.dorrito.mall.repository.BookmarkRepository> bookmarkRepositoryProvider, Provider<de.dorrito.mall.helpers.Prefs> preferencesProvider, Provider<de.dorrito.mall.repository.CheckoutStore> checkoutProvider) {  
      // Static factory that hands all six providers, in the same order, to the constructor.
      return new ClickNCollectAcceptTermsActivityMembersInjector(appStateProvider, bookmarkCacheProvider, apiRepositoryProvider, bookmarkRepositoryProvider, preferencesProvider, checkoutProvider);
  }

  @Override
  public void injectMembers(ClickNCollectAcceptTermsActivity instance) {  
    // A null activity is refused with a NullPointerException before any of the six providers is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are asked in this order on every call; checkout gets a CheckoutStore.
    instance.appState = appStateProvider.get();
    instance.bookmarkCache = bookmarkCacheProvider.get();
    instance.apiRepository = apiRepositoryProvider.get();
    instance.bookmarkRepository = bookmarkRepositoryProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.checkout = checkoutProvider.get();
  }
}
