/*
 * Sets a RepositoryFragment's single repository field from an EceApiRepository provider, asking
 * the provider once per injectMembers call.
 */
package de.dorrito.mall.fragments;

import dagger.MembersInjector;
import de.dorrito.mall.rest.EceApiRepository;
import javax.inject.Provider;

public final class RepositoryMembersInjector implements MembersInjector<RepositoryFragment> {
    private final Provider<EceApiRepository> repositoryProvider;

    /**
     * This null check runs only when assertions are enabled.
     */
    public RepositoryMembersInjector(Provider<EceApiRepository> repositoryProvider) {
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<RepositoryFragment> create(Provider<EceApiRepository> repositoryProvider) {
        return new RepositoryMembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(RepositoryFragment instance) {
        // A null fragment fails before the provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.repository = repositoryProvider.get();
    }
}
