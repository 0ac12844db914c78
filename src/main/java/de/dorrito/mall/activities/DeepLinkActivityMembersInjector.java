/*
 * Dagger members injector for DeepLinkActivity. It sets the activity's appState field from a
 * single stored provider on each injection.
 */
package de.dorrito.mall.activities;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DeepLinkActivityMembersInjector implements MembersInjector<DeepLinkActivity> {
  private final Provider<de.dorrito.mall.data.AppState> appStateProvider;

  public DeepLinkActivityMembersInjector(Provider<de.dorrito.mall.data.AppState> appStateProvider) {  
    assert appStateProvider != null;
    this.appStateProvider = appStateProvider;
  }

  public static MembersInjector<DeepLinkActivity> create(Provider<de.dorrito.mall.data.AppState> appStateProvider) {  
      return new DeepLinkActivityMembersInjector(appStateProvider);
  }

  @Override
  public void injectMembers(DeepLinkActivity instance) {  
    // A null activity raises a NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appState = appStateProvider.get();
  }
}
