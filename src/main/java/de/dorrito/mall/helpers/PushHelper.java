/*
 * Builds the Intents and Notifications used for pushes. Both intent builders create an ACTION_VIEW
 * intent aimed at DeepLinkActivity. Its data URI uses the custom deep-link scheme and host from
 * string resources and carries the center id, plus type and id values, as query parameters. Both
 * builders also set the same push extra on the intent. The two public notification methods differ
 * only in where the message comes from. Both hand it to one private builder, which makes an
 * auto-cancelling big-text notification that opens the given pending intent.
 */
package de.dorrito.mall.helpers;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import de.dorrito.mall.R;
import de.dorrito.mall.activities.DeepLinkActivity;
import de.dorrito.mall.models.ProductDataType;
import de.dorrito.mall.models.PushModel;

public final class PushHelper {

    /**
     * For center 5 and a push of type offer with id 12, the data URI is the scheme and host
     * followed by ?centerId=5&t=offer&i=12. appendQueryParameter encodes each value.
     */
    public static Intent createPushIntent(final Context context, final PushModel pushModel, final int centerId) {
        final Uri.Builder builder = new Uri.Builder();

        builder.scheme(context.getString(de.dorrito.mall.R.string.custom_deeplink_scheme));
        builder.authority(context.getString(R.string.custom_deeplink_host));

        //Add the center ID to query_string
        builder.appendQueryParameter("centerId", String.valueOf(centerId));
        //Add getPushType() as query_string
        builder.appendQueryParameter("t", pushModel.getPushType());
        //Add the ID  to query_string
        builder.appendQueryParameter("i", String.valueOf(pushModel.getId()));

        final Intent pushIntent = new Intent(context, DeepLinkActivity.class);
        pushIntent.setAction(Intent.ACTION_VIEW);
        pushIntent.setData(builder.build());
        pushIntent.putExtra("de.dorrito.Mall91.extra_is_push", true); //way of separating push from others

        return pushIntent;
    }

    /**
     * Differs from createPushIntent in having no i parameter and in leaving out t when
     * productDataType is null, so such an intent carries only the center id. It still sets the
     * push extra to true.
     */
    public static Intent createProductIntent(final Context context, final int centerId, final ProductDataType productDataType) {
        final Uri.Builder builder = new Uri.Builder();

        builder.scheme(context.getString(de.dorrito.mall.R.string.custom_deeplink_scheme));
        builder.authority(context.getString(R.string.custom_deeplink_host));

        //Add centerID to query_string
        builder.appendQueryParameter("centerId", String.valueOf(centerId));

        if (productDataType != null) {
            //Append the intent key to query_string
            builder.appendQueryParameter("t", productDataType.getKey());
        }

        final Intent deepLinkIntent = new Intent(context, DeepLinkActivity.class);
        deepLinkIntent.setAction(Intent.ACTION_VIEW);
        deepLinkIntent.setData(builder.build());
        deepLinkIntent.putExtra("de.dorrito.Mall91.extra_is_push", true);
        return deepLinkIntent;
    }

    public static Notification createPushNotification(final Context context,
                                                      final PushModel pushModel,
                                                      final PendingIntent resultPendingIntent) {
        // Only the push model's message is used; the title is always the app name set by the
        // shared builder.
        return buildNotification(context, pushModel.getMessage(), resultPendingIntent);
    }

    public static Notification createNotification(final Context context,
                                                  final String message,
                                                  final PendingIntent pendingIntent) {
        return buildNotification(context, message, pendingIntent);
    }

    private static Notification buildNotification(final Context context,
                                                  final String message,
                                                  final PendingIntent pendingIntent) {
        // The big-text style lets the expanded notification show the whole message, while
        // setContentText gives the collapsed one-line view.
        final NotificationCompat.BigTextStyle bigTextStyle =
                new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(context.getString(R.string.app_name));
        bigTextStyle.bigText(message);


        // Auto-cancel removes the notification when it is tapped. The light blinks 500 ms on and
        // 500 ms off.
        final NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_push_heart)
                        .setAutoCancel(true)
                        .setLights(ContextCompat.getColor(context, android.R.color.white), 500, 500)
                        .setColor(ContextCompat.getColor(context, R.color.cyan))
                        .setCategory("recommendation")
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(message)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setStyle(bigTextStyle)
                        .setContentIntent(pendingIntent);


        final Notification notification = notificationBuilder.build();
        // Sound is ORed into the defaults after building, which adds the default sound and keeps
        // any default bits already set.
        notification.defaults |= Notification.DEFAULT_SOUND;
        return notification;
    }
}
