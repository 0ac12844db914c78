/*
 * Dagger members injector that sets the apiRepository field of a GcmRegistrationIntentService from
 * a provider; create wraps a provider in a new injector.
 */
package de.dorrito.mall.service;

import dagger.MembersInjector;
import de.dorrito.mall.rest.EceApiRepository;
import javax.inject.Provider;

public final class GcmRegistrationIntentServiceMembersInjector implements MembersInjector<GcmRegistrationIntentService> {
  private final Provider<EceApiRepository> apiRepositoryProvider;
  
  public GcmRegistrationIntentServiceMembersInjector(Provider<EceApiRepository> apiRepositoryProvider) {  
    // Assertions run only when enabled, so otherwise a null provider passes here and fails later
    // in injectMembers.
    assert apiRepositoryProvider != null;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  public static MembersInjector<GcmRegistrationIntentService> create(Provider<EceApiRepository> apiRepositoryProvider) {
    return new GcmRegistrationIntentServiceMembersInjector(apiRepositoryProvider);
  }

  @Override public void injectMembers(GcmRegistrationIntentService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection.
    instance.apiRepository = apiRepositoryProvider.get();
  }
}
