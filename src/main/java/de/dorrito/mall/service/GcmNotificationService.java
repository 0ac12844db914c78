/*
 * Turns each incoming cloud push message into a system notification. The message bundle is wrapped
 * in a PushModel, a tap intent is chosen by push type, and the notification is posted under the
 * message's collapse key.
 */
package de.dorrito.mall.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;

import de.dorrito.mall.activities.MainActivity;
import de.dorrito.mall.helpers.CenterHelper;
import de.dorrito.mall.helpers.PushHelper;
import de.dorrito.mall.models.PushModel;

/**
 * Pushnotification service.
 */
public class GcmNotificationService extends GcmListenerService {
    @Override
    public void onMessageReceived(String from, Bundle data) {
        super.onMessageReceived(from, data);

        PushModel model = new PushModel(data);

        int centerId = CenterHelper.getCenterId();

        Intent pushIntent;
        // Pushes of type "birthday" open MainActivity with a dedicated action; every other type
        // gets its intent from PushHelper with the current center id.
        if (!"birthday".equals(model.getPushType())) {
            pushIntent = PushHelper.createPushIntent(getBaseContext(), model, centerId);
        } else {
            pushIntent = new Intent(getBaseContext(), MainActivity.class);
            pushIntent.setAction("de.dorrito.Mall91.BIRTHDAY");
        }

        // Request code 0 with FLAG_UPDATE_CURRENT means a matching earlier PendingIntent is
        // reused, with its extras replaced by this push's intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), 0, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification pushNotification = PushHelper.createPushNotification(getBaseContext(), model, pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The tag plus the fixed id 0 identify the notification, so a later push with the same
        // collapse key replaces the earlier one instead of stacking.
        notificationManager.notify(model.getCollapseKey(), 0, pushNotification);
    }
}
