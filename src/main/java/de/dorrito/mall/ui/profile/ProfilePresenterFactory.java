/*
 * Dagger factory that builds a ProfilePresenter from an API repository provider and a bookmark
 * cache provider; create wraps both providers in a new factory.
 */
package de.dorrito.mall.ui.profile;

import dagger.internal.Factory;
import de.dorrito.mall.data.BookmarkCache;
import de.dorrito.mall.rest.EceApiRepository;
import javax.inject.Provider;

public final class ProfilePresenterFactory implements Factory<ProfilePresenter> {
  private final Provider<EceApiRepository> apiRepositoryProvider;
  private final Provider<BookmarkCache> userStoreProvider;
  
  public ProfilePresenterFactory(Provider<EceApiRepository> apiRepositoryProvider, Provider<BookmarkCache> userStoreProvider) {  
    // Assertions run only when enabled, so otherwise a null provider is stored and fails on first
    // use.
    assert apiRepositoryProvider != null;
    this.apiRepositoryProvider = apiRepositoryProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  /**
   * Nothing is cached: every get builds a fresh presenter and asks both providers again, so
   * separate callers receive separate presenters.
   */
  @Override
  public ProfilePresenter get() {  
    return createPresenter();
  }

  public ProfilePresenter createPresenter() {
  return new ProfilePresenter(apiRepositoryProvider.get(), userStoreProvider.get());
  }

  public static Factory<ProfilePresenter> create(Provider<EceApiRepository> apiRepositoryProvider, Provider<BookmarkCache> userStoreProvider) {
    return new ProfilePresenterFactory(apiRepositoryProvider, userStoreProvider);
  }
}
