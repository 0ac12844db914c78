/*
 * Reacts to two broadcasts. After device boot it restarts geofencing through
 * GeofencingActivationService when the preference allows it. For a voucher-expiry broadcast it
 * reads the voucher details from the intent extras, loads the center on an IO thread and posts a
 * notification on the main thread. The notification text names the center when one is found, and
 * falls back to a text without the center when the lookup fails or yields null. Any other action
 * is ignored.
 */
package de.dorrito.mall.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.dorrito.mall.App;
import de.dorrito.mall.R;
import de.dorrito.mall.helpers.Prefs;
import de.dorrito.mall.helpers.PushHelper;
import de.dorrito.mall.models.Center;
import de.dorrito.mall.models.CenterConfig;
import de.dorrito.mall.models.ProductDataType;
import de.dorrito.mall.service.GeofencingActivationService;

import timber.log.Timber;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class EventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String action = intent.getAction();

        // Broadcasts without an action cannot match any case and return early here; switching on a
        // null String would throw NullPointerException.
        if (action == null) return;

        switch (action) {

            case Intent.ACTION_BOOT_COMPLETED:
                final Prefs prefs = Prefs.getInstance();
                // Geofencing is re-armed only when the user had it enabled. The current center
                // config from the app state goes to the service as an extra, together with an
                // enable flag.
                if (prefs.isGeofenceEnabled()) {
                    CenterConfig centerConfig = App.getInstance().getAppState().getCenterConfig();
                    Intent geofencingActivation = new Intent(context, GeofencingActivationService.class);
                    geofencingActivation.putExtra("de.dorrito.Mall91.EXTRA_CENTER_CONFIG", centerConfig);
                    geofencingActivation.putExtra("de.dorrito.Mall91.EXTRA_ENABLE_GEOFENCING", true);
                    context.startService(geofencingActivation);
                }
                break;
            case "de.dorrito.mall.receiver.NOTIFICATION_VOUCHER_EXPIRE":
                // Create notification to remember expiry and navigate to voucher on click
                final int voucherId = intent.getIntExtra("de.dorrito.mall.receiver.NOTIFICATION_VOUCHER_ID", -1);
                final String voucherTitle = intent.getStringExtra("de.dorrito.mall.receiver.NOTIFICATION_VOUCHER_TITLE");
                final String voucherDate = intent.getStringExtra("de.dorrito.mall.receiver.NOTIFICATION_VOUCHER_DATE");
                // When extras are absent, the voucher id defaults to -1 and the center id to 0,
                // and the title and date become null.
                final int centerId = intent.getIntExtra("de.dorrito.mall.receiver.NOTIFICATION_CENTER_ID", 0);
                Timber.d("centerId = %d", centerId);

                // The center lookup runs on an IO thread and results are handled on the main
                // thread, where the notification is built. Each emitted center posts or replaces
                // the notification.
                App.getInstance().getCenterRepository().observeCenter(centerId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Center>() {

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.e(e);
                                // A failed lookup still notifies the user, using the fallback text
                                // that leaves out the center name.
                                showVoucherExpireNotification(null, context, voucherTitle, voucherDate, centerId, voucherId);
                            }

                            @Override
                            public void onNext(Center center) {
                                // A null center still produces a notification, because
                                // showVoucherExpireNotification switches to the fallback text.
                                onCenterFound(center);
                            }

                            private void onCenterFound(Center center) {
                                Timber.d("Center found %s", center != null ? center.getTitle() : "null");
                                showVoucherExpireNotification(center, context, voucherTitle, voucherDate, centerId, voucherId);
                            }
                        });
        }

    }

    private void showVoucherExpireNotification(final Center center, final Context context, final String voucherTitle, final String voucherDate, final int centerId, final int voucherId) {
        // Picks the text by whether center is non-null, then posts the notification under
        // voucherId as its id. A later notice for the same voucher therefore replaces the earlier
        // one; for example, two broadcasts for voucher 12 leave one notification.
        String tickerText;
        if (center != null) {
            tickerText = context.getString(R.string.voucher_expire_warning, voucherTitle, voucherDate, center.getTitle());
        } else {
            tickerText = context.getString(R.string.voucher_expire_warning_fallback, voucherTitle, voucherDate);
        }
        Timber.d(tickerText);

        // Request code 0 with FLAG_UPDATE_CURRENT updates the extras of a matching existing
        // PendingIntent instead of creating a new one. A tap launches the intent from
        // PushHelper.createProductIntent for this center and the VOUCHER data type.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, PushHelper.createProductIntent(context, centerId, ProductDataType.VOUCHER), PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = PushHelper.createNotification(context, tickerText, pendingIntent);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(voucherId, notification);
    }

}
