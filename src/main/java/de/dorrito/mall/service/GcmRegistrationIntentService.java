/*
 * Fetches a push token for the app's sender id, registers it with the backend, and broadcasts the
 * outcome locally as "registrationComplete" with a boolean "sentTokenToServer" extra. The API
 * repository is filled in by the constructor through the app component, so it is set before any
 * intent is handled.
 */
package de.dorrito.mall.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.iid.InstanceID;

import de.dorrito.mall.App;
import de.dorrito.mall.R;
import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.models.MetaDataWrapper;
import de.dorrito.mall.models.User;
import de.dorrito.mall.rest.EceApiRepository;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * Simple Android service to register device for push notifications.
 *
 */
public class GcmRegistrationIntentService extends IntentService {
    @Inject
    EceApiRepository apiRepository;

    public GcmRegistrationIntentService() {
        super(GcmRegistrationIntentService.class.getSimpleName());
        App.getComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String token;
        boolean sentToken;

        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            token = instanceID.getToken(getString(R.string.gcm_defaultSenderId), "GCM");
            timber.log.Timber.i("GCM Registration Token received");

            Response<MetaDataWrapper<Object>> response = apiRepository.enablePush(token, User.ANDROID).execute();
            // Success needs both an HTTP 2xx response and a body code of 200; any other answer
            // also turns the stored push preference off.
            if (response.isSuccessful() && response.body().getCode() == 200) {
                sentToken = true;
            } else {
                Prefs.getInstance().setPushEnabled(false);
                sentToken = false;
            }
        } catch (IOException e) {
            timber.log.Timber.e(e);
            sentToken = false;
        }

        // Notify UI that registration is complete.
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("sentTokenToServer", sentToken);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }
}
