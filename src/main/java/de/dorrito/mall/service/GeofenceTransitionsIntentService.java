/*
 * Handles geofence intents on the IntentService worker thread. Only an error-free enter transition
 * goes on, and then the geofence offer is fetched synchronously. A successful answer with data
 * becomes a notification that opens the push intent for the current center. Other answers are
 * dropped, and I/O errors are only logged.
 */
package de.dorrito.mall.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import de.dorrito.mall.App;
import de.dorrito.mall.helpers.CenterHelper;
import de.dorrito.mall.helpers.PushHelper;
import de.dorrito.mall.models.MetaDataWrapper;
import de.dorrito.mall.models.PushModel;
import de.dorrito.mall.rest.EceApiRepository;

import java.io.IOException;

import retrofit2.Response;
import timber.log.Timber;

/**
 * Receives the geofence transitions of the center: on entering it, asks the backend for the
 * offer of the day and shows it as a notification.
 */
public class GeofenceTransitionsIntentService extends IntentService {
    /**
     * Set by the app component's inject in onCreate, so it is ready before onHandleIntent runs.
     */
    EceApiRepository apiRepository;

    public GeofenceTransitionsIntentService() {
        super("GeofenceTransitions");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        App.getComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        if (event == null || event.hasError() || event.getGeofenceTransition() != Geofence.GEOFENCE_TRANSITION_ENTER) {
            return;
        }
        try {
            // execute() blocks, which is allowed here because onHandleIntent runs off the main
            // thread.
            final Response<MetaDataWrapper<PushModel>> response = apiRepository.fetchGeoFenceOffer().execute();
            if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                final PushModel offer = response.body().getData();
                // FLAG_UPDATE_CURRENT refreshes the extras of a matching PendingIntent, so a later
                // offer's intent replaces an earlier one; notify with the collapse key as tag and
                // id 0 replaces a shown notification with the same key.
                final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                        PushHelper.createPushIntent(this, offer, CenterHelper.getCenterId()), PendingIntent.FLAG_UPDATE_CURRENT);
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
                        .notify(offer.getCollapseKey(), 0, PushHelper.createPushNotification(this, offer, pendingIntent));
            }
        } catch (IOException e) {
            Timber.e(e);
        }
    }
}
