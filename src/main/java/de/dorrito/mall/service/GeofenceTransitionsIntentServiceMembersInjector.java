/*
 * Dagger members injector that sets the apiRepository field of a GeofenceTransitionsIntentService
 * from a provider; create is the static entry point that wraps a provider in a new injector.
 */
package de.dorrito.mall.service;

import dagger.MembersInjector;
import de.dorrito.mall.rest.EceApiRepository;
import javax.inject.Provider;

public final class GeofenceTransitionsIntentServiceMembersInjector implements MembersInjector<GeofenceTransitionsIntentService> {
  private final Provider<EceApiRepository> apiRepositoryProvider;
  
  public GeofenceTransitionsIntentServiceMembersInjector(Provider<EceApiRepository> apiRepositoryProvider) {  
    assert apiRepositoryProvider != null;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  public static MembersInjector<GeofenceTransitionsIntentService> create(Provider<EceApiRepository> apiRepositoryProvider) {
    return new GeofenceTransitionsIntentServiceMembersInjector(apiRepositoryProvider);
  }

  @Override public void injectMembers(GeofenceTransitionsIntentService instance) {
    // A null target is rejected with an explicit exception before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so the instance gets whatever repository the binding
    // yields at that moment.
    instance.apiRepository = apiRepositoryProvider.get();
  }
}
