package de.dorrito.mall.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.dorrito.mall.App;
import de.dorrito.mall.R;
import de.dorrito.mall.activities.EasyToParkNavigator;
import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.rest.RestGson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the parking pages: they talk to the parking provider and move on through the host.
 */
public abstract class ParkingFragment extends Fragment {
    protected EasyToParkNavigator navigator;
    /** The message line of a form page. */
    protected TextView messageView;
    private Subscription subscription;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        navigator = (EasyToParkNavigator) getActivity();
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Sends the fields to the provider's path; the answer's JSON goes to onAnswer with the HTTP
     * status, and no answer to onAnswer with status 0 and null.
     */
    protected void send(String path, Map<String, String> fields) {
        subscription = App.getComponent().getEasyToParkApi().post(Prefs.getInstance().getEasytoparkBaseUrl() + path, fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<JsonObject>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onAnswer(0, null);
                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        onAnswer(response.code(), response.isSuccessful() ? response.body() : errorBody(response));
                    }
                });
    }

    protected abstract void onAnswer(int status, JsonObject answer);

    /**
     * Inflates a form page: its submit button hides the message and sends the e-mail address, and
     * the password where the form has one, to the provider's path.
     */
    protected View inflateForm(LayoutInflater inflater, ViewGroup container, int layout, final String path) {
        final View content = inflater.inflate(layout, container, false);
        final EditText email = (EditText) content.findViewById(R.id.parking_email_et);
        final EditText password = (EditText) content.findViewById(R.id.parking_password_et);
        messageView = (TextView) content.findViewById(R.id.parking_error_tv);
        content.findViewById(R.id.parking_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageView.setVisibility(View.GONE);
                final Map<String, String> fields = new HashMap<>();
                fields.put("email", email.getText().toString().trim());
                if (password != null) {
                    fields.put("password", password.getText().toString());
                }
                send(path, fields);
            }
        });
        return content;
    }

    protected static <T> T read(JsonObject answer, Class<T> type) {
        final Gson gson = RestGson.create();
        return gson.fromJson(answer, type);
    }

    private static JsonObject errorBody(Response<JsonObject> response) {
        try {
            return new JsonParser().parse(response.errorBody().string()).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
