package de.dorrito.mall.rest;

import android.view.View;

import de.dorrito.mall.R;
import de.dorrito.mall.activities.MessageListener;
import de.dorrito.mall.models.MetaDataWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.Subscriber;

/**
 * Receives one page from the backend for a screen, from an Rx call or a Call: hides the screen's
 * progress, hands on the page's data, and shows the error message when the call fails or brings no
 * data.
 */
public abstract class PageSubscriber<T> extends Subscriber<Response<MetaDataWrapper<T>>>
        implements Callback<MetaDataWrapper<T>> {
    private final View progress;
    private final MessageListener messages;

    protected PageSubscriber(View progress, MessageListener messages) {
        this.progress = progress;
        this.messages = messages;
    }

    protected abstract void onPage(T data);

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        progress.setVisibility(View.GONE);
        messages.showMessageRes(R.string.error_1001_message);
    }

    @Override
    public void onNext(Response<MetaDataWrapper<T>> response) {
        progress.setVisibility(View.GONE);
        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
            onPage(response.body().getData());
        } else {
            messages.showMessageRes(R.string.error_1001_message);
        }
    }

    /**
     * The same for a call that answers the page's data itself, without the envelope.
     */
    public Subscriber<T> forData() {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                PageSubscriber.this.onError(e);
            }

            @Override
            public void onNext(T data) {
                progress.setVisibility(View.GONE);
                onPage(data);
            }
        };
    }

    @Override
    public void onResponse(Call<MetaDataWrapper<T>> call, Response<MetaDataWrapper<T>> response) {
        onNext(response);
    }

    @Override
    public void onFailure(Call<MetaDataWrapper<T>> call, Throwable t) {
        onError(t);
    }
}
