package de.dorrito.mall.fragments;

import dagger.MembersInjector;
import de.dorrito.mall.rest.EceApiRepository;
import de.dorrito.mall.data.AppState;
import de.dorrito.mall.data.BookmarkCache;
import javax.inject.Provider;

/**
 * CenterSelectionFragment.onCreate reads offerRepository and couponRepository right after
 * super.onCreate, so both must be injected by then.
 */
public final class CenterSelectionFragment_MembersInjector implements MembersInjector<CenterSelectionFragment> {
    private final Provider<EceApiRepository> repositoryProvider;
    private final Provider<BookmarkCache> offerRepositoryProvider;
    private final Provider<AppState> couponRepositoryProvider;

    public CenterSelectionFragment_MembersInjector(Provider<EceApiRepository> repositoryProvider, Provider<BookmarkCache> offerRepositoryProvider, Provider<AppState> couponRepositoryProvider) {
        // These checks run only with assertions enabled. Otherwise a null provider is accepted
        // here and fails only in injectMembers.
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert offerRepositoryProvider != null;
        this.offerRepositoryProvider = offerRepositoryProvider;
        assert couponRepositoryProvider != null;
        this.couponRepositoryProvider = couponRepositoryProvider;
    }

    public static MembersInjector<CenterSelectionFragment> create(Provider<EceApiRepository> repositoryProvider, Provider<BookmarkCache> offerRepositoryProvider, Provider<AppState> couponRepositoryProvider) {
        return new CenterSelectionFragment_MembersInjector(repositoryProvider, offerRepositoryProvider, couponRepositoryProvider);
    }

    @Override
    public void injectMembers(CenterSelectionFragment instance) {
        // Injecting into null fails at once with a message instead of at the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.repository = repositoryProvider.get();
        instance.offerRepository = offerRepositoryProvider.get();
        instance.couponRepository = couponRepositoryProvider.get();
    }
}
