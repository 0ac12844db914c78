/*
 * Connects the profile screen to the cached user data and the profile API. The view is attached
 * first; loadUser then shows the cached user, and saveProfile sends the form as a string map,
 * invalidates the cache on HTTP success and reports back through onProfileSaved or showError. One
 * save subscription is kept at a time, and detachView cancels it before dropping the view.
 */
package de.dorrito.mall.ui.profile;

import de.dorrito.mall.data.BookmarkCache;
import de.dorrito.mall.models.MetaDataWrapper;
import de.dorrito.mall.models.SetDataResult;
import de.dorrito.mall.models.User;
import de.dorrito.mall.models.UserData;
import de.dorrito.mall.rest.EceApiRepository;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * {@link ProfileContract.Presenter} implementation.
 */
public class ProfilePresenter implements ProfileContract.Presenter {
    private final EceApiRepository apiRepository;
    private final BookmarkCache userStore;
    /**
     * Holds the latest save request; a new save or detachView cancels it.
     */
    private Subscription subscription;
    private ProfileContract.View view;


    public ProfilePresenter(EceApiRepository apiRepository, BookmarkCache userStore) {
        this.apiRepository = apiRepository;
        this.userStore = userStore;
    }

    /**
     * Shows nothing when no cached user exists, leaving the form as it is; the view must be
     * attached first.
     */
    @Override
    public void loadUser() {
        final UserData userData = userStore.getUserData();
        if (userData != null && userData.getUser() != null) {
            view.showUser(userData.getUser());
        }
    }

    @Override
    public void saveProfile(final String firstName, final String lastName, final String postcode, final int genderId, final int privacyAccepted, final int termsOfUseAccepted, final String birthday) {
        // Cancelling the previous request first means repeated saves yield at most one result
        // callback.
        unsubscribe();
        view.showProgress();


        Map<String, String> formBody = buildProfileParams(firstName, lastName, postcode, genderId, privacyAccepted, termsOfUseAccepted, birthday);
        // subscribeOn puts the request and this map step on the io scheduler, so the cache is
        // cleared off the main thread and only after an HTTP 2xx; the response passes through
        // unchanged.
        subscription = apiRepository.saveUserDataRx(formBody)
                .map(new Func1<Response<MetaDataWrapper<SetDataResult>>, Response<MetaDataWrapper<SetDataResult>>>() {
                    @Override
                    public Response<MetaDataWrapper<SetDataResult>> call(final Response<MetaDataWrapper<SetDataResult>> response) {
                        if (response.isSuccessful()) {
                            userStore.invalidate();
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<MetaDataWrapper<SetDataResult>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Network or parsing failures end here; the error is logged and the generic
                    // error shown.
                    @Override
                    public void onError(Throwable e) {
                        timber.log.Timber.e(e);
                        view.showError();
                    }

                    @Override
                    public void onNext(Response<MetaDataWrapper<SetDataResult>> responseObject) {
                        handleResult(responseObject);
                    }


                    // A 2xx response is not enough: the body must also carry data with a user,
                    // which the form is refilled from; anything else shows the generic error.
                    private void handleResult(final Response<MetaDataWrapper<SetDataResult>> response) {
                        if (response.isSuccessful() && response.body().getData() != null && response.body().getData().getUser() != null) {
                            User user = response.body().getData().getUser();
                            view.onProfileSaved(user);
                        } else {
                            view.showError();
                        }
                    }
                });
    }

    @Override
    public void attachView(ProfileContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Unsubscribing before clearing view keeps late callbacks from calling a null view.
        unsubscribe();
        view = null;
    }

    /**
     * Build the formbody to be send to the api with the given parameters.
     *
     * @param firstname         The firstname of the given user
     * @param lastName          The lastname of the given user
     * @param postcode          The postcode of the given user
     * @param genderId          The gender of the given user
     * @param privacyAccepted   If the privacy statement was checked
     * @param termsOfUseAccepted If the terms of use of this app have been checked
     * @param birthday          The birthday of the given user
     * @return The formbody that can be send to the profile api
     */
    private Map<String, String> buildProfileParams(final String firstname, final String lastName, final String postcode, final int genderId, final int privacyAccepted, final int termsOfUseAccepted, final String birthday) {
        // Every value goes in as a string, e.g. genderId 2 becomes "2" and accepted terms become
        // "1"; the birthday string is passed on as given.
        Map<String, String> params = new HashMap<>();
        params.put("firstName", firstname);
        params.put("lastName", lastName);
        params.put("postalCode", postcode);
        params.put("genderId", String.valueOf(genderId));
        params.put("privacy", String.valueOf(privacyAccepted));
        params.put("terms_of_use", String.valueOf(termsOfUseAccepted));
        params.put("birthday", birthday);

        return params;
    }

    /**
     * The reference is kept; unsubscribing an already cancelled or finished subscription again has
     * no effect.
     */
    private void unsubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
