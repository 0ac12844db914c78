package de.dorrito.mall.fragments;

import android.content.Context;

import de.dorrito.mall.App;
import de.dorrito.mall.activities.OnboardingListener;
import de.dorrito.mall.rest.EceApiRepository;

import retrofit2.Response;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the onboarding pages that send what the user chose to the backend, and report the
 * result to the onboarding.
 */
public abstract class RepositoryFragment extends OnboardingFragment {
    EceApiRepository repository;
    private Subscription subscription;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        App.getComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Sends the request and reports its end: onLoadSuccess when the backend took it, else
     * onLoadError with the HTTP code (0 when there was no answer).
     */
    protected void send(Observable<? extends Response<?>> request) {
        final OnboardingListener listener = (OnboardingListener) getActivity();
        subscription = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<?>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        timber.log.Timber.e(e);
                        listener.onLoadError(0);
                    }

                    @Override
                    public void onNext(Response<?> response) {
                        if (response.isSuccessful()) {
                            onSent();
                            listener.onLoadSuccess();
                        } else {
                            listener.onLoadError(response.code());
                        }
                    }
                });
    }

    /** What the page keeps once the backend took what it sent; nothing unless overridden. */
    protected void onSent() {
    }
}
