/*
 * Registers or removes one enter geofence around a shopping center's coordinates through Play
 * location services. A caller builds the start intent with newIntent, passing the center config
 * and whether geofencing is wanted. onHandleIntent copies both into fields, connects a lazily
 * built GoogleApiClient and calls registerGeofences, which reads those fields. Fence transitions
 * are delivered to GeofenceTransitionsIntentService, and onDestroy drops the connection.
 */
package de.dorrito.mall.service;

import android.Manifest;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import de.dorrito.mall.models.CenterConfig;

import java.util.ArrayList;

/**
 * A {@link android.app.IntentService} for registering geofences on the {@link GoogleApiClient}.
 *
 */
public class GeofencingActivationService extends IntentService implements GoogleApiClient.ConnectionCallbacks {
    /**
     * Built once per service instance and kept across queued intents; its connection state decides
     * whether registerGeofences may proceed.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Overwritten by every handled intent, so registerGeofences and onConnected act on the latest
     * intent's values.
     */
    private CenterConfig centerConfig;
    private boolean geofencingEnabled;

    public GeofencingActivationService() {
        super("GeofenceActivation");
    }

    /**
     * Creates a new {@link Intent} for this {@link android.app.IntentService}.
     *
     * @param context         The context to create the {@link Intent} in.
     * @param centerConfig    The active {@link CenterConfig}.
     * @param geofencingState The current state of geofencing.
     * @return A newly created {@link Intent}.
     */
    public static Intent newIntent(Context context, CenterConfig centerConfig, boolean geofencingState) {
        Intent serviceIntent = new Intent(context, GeofencingActivationService.class);
        serviceIntent.putExtra("de.dorrito.Mall91.EXTRA_CENTER_CONFIG", centerConfig);
        serviceIntent.putExtra("de.dorrito.Mall91.EXTRA_ENABLE_GEOFENCING", geofencingState);
        return serviceIntent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        geofencingEnabled = intent.getBooleanExtra("de.dorrito.Mall91.EXTRA_ENABLE_GEOFENCING", false);
        centerConfig = (CenterConfig) intent.getSerializableExtra("de.dorrito.Mall91.EXTRA_CENTER_CONFIG");

        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .build();
        }

        // blockingConnect() waits for the connection (a client connected by an earlier intent
        // returns at once), so the fences are registered before the service stops.
        googleApiClient.blockingConnect();
        registerGeofences();
    }

    @Override
    public void onDestroy() {
        // Disconnecting also covers a connection still in progress, so the client does not stay
        // connected after the service ends.
        if (googleApiClient != null && (googleApiClient.isConnected() || googleApiClient.isConnecting())) {
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Runs when the connection comes up; registerGeofences checks the fields and connection
     * itself, so being called here as well as after blockingConnect only repeats the same add or
     * remove.
     */
    @Override
    public void onConnected(Bundle bundle) {
        registerGeofences();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    private void registerGeofences() {
        boolean hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        // Without a config there is no request id to act on, and the location calls need a
        // connected client, so nothing happens in either case.
        if (centerConfig == null || !googleApiClient.isConnected()) {
            return;
        }

        // A disabled setting and a missing fine-location permission are handled alike: the
        // center's fence is removed rather than added.
        if (!geofencingEnabled || !hasPermission) {
            removeGeofences(centerConfig);
            return;
        }

        // The center's short name is the request id, so adding again replaces the earlier fence
        // for that center and removeGeofences can address it. The radius is given in kilometres
        // and converted to metres, e.g. 1.5 km becomes 1500 m.
        Geofence geofence = new Geofence.Builder()
                .setRequestId(centerConfig.getNameShort())
                .setCircularRegion(centerConfig.getLatitude(), centerConfig.getLongitude(), centerConfig.getFenceRadiusKm() * 1000)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                .build();

        // INITIAL_TRIGGER_ENTER makes the fence fire at once if the device is already inside it
        // when it is added.
        GeofencingRequest request = new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofence(geofence)
                .build();

        Intent intent = new Intent(this, GeofenceTransitionsIntentService.class);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        LocationServices.GeofencingApi.addGeofences(googleApiClient, request, pendingIntent);
    }

    private void removeGeofences(CenterConfig centerConfig) {
        ArrayList<String> idsToRemove = new ArrayList<>();
        // Only the current center's id is removed; fences under other ids stay registered.
        idsToRemove.add(centerConfig.getNameShort());

        if (googleApiClient != null) {
            LocationServices.GeofencingApi.removeGeofences(googleApiClient, idsToRemove);
        }
    }
}
