/*
 * Holds the singletons that App creates and gives them to screens, fragments and services. Most
 * singletons are wrapped in a Provider that always returns the same object, and these providers
 * are passed to per-class members injectors and presenter factories. The inject methods build a
 * fresh injector on every call and fill the target's fields immediately. The getters either unwrap
 * a provider or ask a factory for a presenter.
 */
package de.dorrito.mall;

import android.content.Context;

import de.dorrito.mall.activities.BaseActivity;
import de.dorrito.mall.activities.BaseActivityInjector;
import de.dorrito.mall.activities.BookmarkOverviewActivity;
import de.dorrito.mall.activities.BookmarkOverviewActivityMembersInjector;
import de.dorrito.mall.activities.CenterSwitchActivity;
import de.dorrito.mall.activities.CenterSwitchActivityMembersInjector;
import de.dorrito.mall.activities.CollectPointsInfoActivity;
import de.dorrito.mall.activities.CollectPointsInfoActivityMembersInjector;
import de.dorrito.mall.activities.CenterFloorMapActivity;
import de.dorrito.mall.activities.CenterFloorMapActivityMembersInjector;
import de.dorrito.mall.activities.ClickNCollectAcceptTermsActivity;
import de.dorrito.mall.activities.ClickNCollectAcceptTermsActivityMembersInjector;
import de.dorrito.mall.activities.ClickNCollectConfirmationActivity;
import de.dorrito.mall.activities.ClickNCollectConfirmationActivityMembersInjector;
import de.dorrito.mall.activities.CustomerCardActivity;
import de.dorrito.mall.activities.CustomerCardActivityMembersInjector;
import de.dorrito.mall.activities.DeepLinkActivity;
import de.dorrito.mall.activities.DeepLinkActivityMembersInjector;
import de.dorrito.mall.data.AppState;
import de.dorrito.mall.data.BookmarkCache;
import de.dorrito.mall.fragments.BaseSelectionFragment;
import de.dorrito.mall.fragments.BookmarkFragment;
import de.dorrito.mall.fragments.BookmarkFragment_MembersInjector;
import de.dorrito.mall.fragments.CenterSelectionFragment;
import de.dorrito.mall.fragments.CenterSelectionFragment_MembersInjector;
import de.dorrito.mall.fragments.RepositoryFragment;
import de.dorrito.mall.fragments.RepositoryMembersInjector;
import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.repository.BookmarkRepository;
import de.dorrito.mall.repository.CheckoutStore;
import de.dorrito.mall.repository.CouponRepository;
import de.dorrito.mall.rest.EasyToParkApi;
import de.dorrito.mall.rest.EceApiRepository;
import de.dorrito.mall.service.GcmRegistrationIntentService;
import de.dorrito.mall.service.GcmRegistrationIntentServiceMembersInjector;
import de.dorrito.mall.service.GeofenceTransitionsIntentService;
import de.dorrito.mall.service.GeofenceTransitionsIntentServiceMembersInjector;
import de.dorrito.mall.ui.coupon.CouponPresenter;
import de.dorrito.mall.ui.coupon.CouponPresenterFactory;
import de.dorrito.mall.ui.profile.ProfilePresenter;
import de.dorrito.mall.ui.profile.ProfilePresenterFactory;

import javax.inject.Provider;

/**
 * Hands the app's singletons to the classes that need them, through their members injectors and
 * factories.
 */
public class AppComponent {
    /**
     * Each provider returns the single instance passed to the constructor, so every injected
     * object shares that instance.
     */
    private final Provider<AppState> appState;
    private final Provider<BookmarkCache> bookmarkCache;
    private final Provider<EceApiRepository> apiRepository;
    private final Provider<BookmarkRepository> bookmarkRepository;
    private final Provider<CouponRepository> couponRepository;
    private final Provider<Prefs> preferences;
    private final Provider<CheckoutStore> checkoutStore;
    private final Provider<Context> context;
    /**
     * Kept unwrapped because it is only handed out through getEasyToParkApi and never passed to an
     * injector.
     */
    private final EasyToParkApi easyToParkApi;

    /**
     * Package-private: only code in this package, such as App.onCreate, can create it. The Context
     * is wrapped like the others so the coupon presenter factory can receive it as a provider.
     */
    AppComponent(Context context, AppState appState, BookmarkCache bookmarkCache, EceApiRepository apiRepository,
                 BookmarkRepository bookmarkRepository, CouponRepository couponRepository, Prefs preferences, CheckoutStore checkoutStore,
                 EasyToParkApi easyToParkApi) {
        this.easyToParkApi = easyToParkApi;
        this.context = provider(context);
        this.appState = provider(appState);
        this.bookmarkCache = provider(bookmarkCache);
        this.apiRepository = provider(apiRepository);
        this.bookmarkRepository = provider(bookmarkRepository);
        this.couponRepository = provider(couponRepository);
        this.preferences = provider(preferences);
        this.checkoutStore = provider(checkoutStore);
    }

    /**
     * Fills the fields every screen has, then those of the screen's own injector where it has
     * one.
     */
    public void inject(BaseActivity activity) {
        // The base injector runs for every BaseActivity first. Then at most one subclass injector
        // runs, picked by the first instanceof test that matches. An activity type that is not
        // listed gets only the base fields. Only the click-and-collect terms screen receives the
        // checkout store. The center switch injector takes fewer providers and in a different
        // order from the others.
        new BaseActivityInjector(appState, bookmarkCache, apiRepository, bookmarkRepository, preferences).injectMembers(activity);
        if (activity instanceof CenterFloorMapActivity) {
            CenterFloorMapActivityMembersInjector.create(appState, bookmarkCache, apiRepository, bookmarkRepository, preferences)
                    .injectMembers((CenterFloorMapActivity) activity);
        } else if (activity instanceof CustomerCardActivity) {
            CustomerCardActivityMembersInjector.create(appState, bookmarkCache, apiRepository, bookmarkRepository, preferences)
                    .injectMembers((CustomerCardActivity) activity);
        } else if (activity instanceof ClickNCollectAcceptTermsActivity) {
            ClickNCollectAcceptTermsActivityMembersInjector.create(appState, bookmarkCache, apiRepository, bookmarkRepository, preferences, checkoutStore)
                    .injectMembers((ClickNCollectAcceptTermsActivity) activity);
        } else if (activity instanceof BookmarkOverviewActivity) {
            BookmarkOverviewActivityMembersInjector.create(appState, bookmarkCache, apiRepository, bookmarkRepository, preferences)
                    .injectMembers((BookmarkOverviewActivity) activity);
        } else if (activity instanceof CenterSwitchActivity) {
            CenterSwitchActivityMembersInjector.create(bookmarkCache, appState, apiRepository).injectMembers((CenterSwitchActivity) activity);
        } else if (activity instanceof CollectPointsInfoActivity) {
            CollectPointsInfoActivityMembersInjector.create(appState, bookmarkCache, apiRepository, bookmarkRepository, preferences)
                    .injectMembers((CollectPointsInfoActivity) activity);
        } else if (activity instanceof ClickNCollectConfirmationActivity) {
            ClickNCollectConfirmationActivityMembersInjector.create(appState, bookmarkCache, apiRepository, bookmarkRepository, preferences)
                    .injectMembers((ClickNCollectConfirmationActivity) activity);
        }
    }

    /**
     * A deep link screen receives only the app state.
     */
    public void inject(DeepLinkActivity activity) {
        DeepLinkActivityMembersInjector.create(appState).injectMembers(activity);
    }

    /**
     * Only a CenterSelectionFragment gets any fields; any other BaseSelectionFragment passed here
     * is left untouched.
     */
    public void inject(BaseSelectionFragment fragment) {
        if (fragment instanceof CenterSelectionFragment) {
            CenterSelectionFragment_MembersInjector.create(apiRepository, bookmarkCache, appState).injectMembers((CenterSelectionFragment) fragment);
        }
    }

    public void inject(BookmarkFragment fragment) {
        // Receives both the coupon and the bookmark repositories, along with the cache and the app
        // state.
        BookmarkFragment_MembersInjector.create(couponRepository, bookmarkRepository, bookmarkCache, appState).injectMembers(fragment);
    }

    public void inject(RepositoryFragment fragment) {
        RepositoryMembersInjector.create(apiRepository).injectMembers(fragment);
    }

    public void inject(GcmRegistrationIntentService service) {
        GcmRegistrationIntentServiceMembersInjector.create(apiRepository).injectMembers(service);
    }

    public void inject(GeofenceTransitionsIntentService service) {
        GeofenceTransitionsIntentServiceMembersInjector.create(apiRepository).injectMembers(service);
    }

    public ProfilePresenter getProfilePresenter() {
        // Builds the factory on every call and returns what its provider gives.
        return ProfilePresenterFactory.create(apiRepository, bookmarkCache).get();
    }

    public BookmarkCache getBookmarkCache() {
        return bookmarkCache.get();
    }

    public EceApiRepository getApiRepository() {
        return apiRepository.get();
    }

    public EasyToParkApi getEasyToParkApi() {
        return easyToParkApi;
    }

    public CheckoutStore getCheckoutStore() {
        return checkoutStore.get();
    }

    public CouponPresenter getCouponPresenter() {
        // The only presenter that is given the application context.
        return CouponPresenterFactory.create(apiRepository, couponRepository, bookmarkCache, bookmarkRepository, context).get();
    }

    /**
     * Reports added and removed bookmarks.
     */
    public BookmarkRepository getBookmarkRepository() {
        return bookmarkRepository.get();
    }

    /**
     * Wraps a ready instance in a Provider whose get returns that same reference each time. A null
     * instance would therefore give null on every get.
     */
    private static <T> Provider<T> provider(final T instance) {
        return new Provider<T>() {
            @Override
            public T get() {
                return instance;
            }
        };
    }
}
