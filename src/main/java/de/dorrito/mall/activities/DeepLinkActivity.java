/*
 * Receives a view intent and checks its URI: it must use either plain http with the http deep link
 * host, or the custom scheme with the custom host. It then turns the query parameters t (type), i
 * (id), and centerId or c into an explicit intent for a detail screen. Until onboarding is done,
 * every recognized link leads to SplashActivity instead. Any link that cannot be routed opens
 * MainActivity, including one whose id or center id fails to parse as an int. Every branch starts
 * exactly one screen and then finishes this activity, which has no layout of its own.
 */
package de.dorrito.mall.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import de.dorrito.mall.App;
import de.dorrito.mall.R;
import de.dorrito.mall.data.AppState;
import de.dorrito.mall.models.ProductDataType;
import de.dorrito.mall.ui.coupon.CouponDetailActivity;
import de.dorrito.mall.helpers.CenterHelper;
import de.dorrito.mall.helpers.Prefs;

/**
 * Routes incoming deep links to the matching screen.
 */
public class DeepLinkActivity extends Activity {

    private static final String TAG = DeepLinkActivity.class.getSimpleName();

    AppState appState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs before handleIntent so that injected fields are set before any routing
        // happens.
        App.getComponent().inject(this);

        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A link delivered to an already existing instance goes through the same routing as one
        // that starts the activity.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Only ACTION_VIEW intents that carry a URI of a deep link host are routed. Any other intent
     * opens the main screen.
     */
    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        Uri uri = intent.getData();


        if (Intent.ACTION_VIEW.equals(action) && uri != null) {

            // The scheme comparison is exact, so a link with any scheme other than http or the
            // custom one, such as https, falls through to the main screen.
            boolean schemeHttp = "http".equals(uri.getScheme()) && getString(R.string.http_deeplink_host).equals(uri.getHost());
            boolean schemeCustom = getString(R.string.custom_deeplink_scheme).equals(uri.getScheme()) && getString(R.string.custom_deeplink_host).equals(uri.getHost());


            if (schemeHttp || schemeCustom) {
                timber.log.Timber.d("process uri '%s'", uri.toString());

                // A missing or empty t leaves productDataType null, and the check further down
                // then sends the user to the main screen.
                final String type = uri.getQueryParameter("t");
                timber.log.Timber.d("type '%s'", type);

                ProductDataType productDataType = null;
                if (!TextUtils.isEmpty(type)) {
                    productDataType = ProductDataType.fromString(type);
                }

                String id = uri.getQueryParameter("i");

                // The long name centerId takes precedence over the short c when a link carries
                // both.
                String centerId = uri.getQueryParameter("centerId");
                if (centerId == null) {
                    centerId = uri.getQueryParameter("c");
                }

                // Before onboarding the parsed values are dropped and the splash screen is opened
                // instead of the target.
                if (!Prefs.getInstance().isOnboardingDone()) {
                    startScreenAndFinish(new Intent(getApplicationContext(), SplashActivity.class));
                } else {
                    // Without a center in the link, the current center from CenterHelper is used.
                    // It is turned into a string so it goes through the same parse as a value from
                    // the link.
                    if (TextUtils.isEmpty(centerId)) {
                        centerId = String.valueOf(CenterHelper.getCenterId());
                    }

                    // VOUCHER is the only type that may come without an id. A VOUCHER link with no
                    // i still routes, while an OFFER link with no i opens the main screen.
                    if (productDataType == null || (TextUtils.isEmpty(id) && ProductDataType.VOUCHER != productDataType)) {

                        timber.log.Timber.d("productDataType is null '%s'", productDataType);
                        openMainScreen();

                    } else {


                        // Each id-based case parses id and centerId with Integer.parseInt. A
                        // non-numeric value, or one outside the int range, throws
                        // NumberFormatException, which is handled in the catch below.
                        try {
                            Intent nextIntent;
                            int idInt;
                            int centerIdInt;
                            switch (productDataType) {
                                case OFFER:
                                    timber.log.Timber.d("OFFER");
                                    idInt = Integer.parseInt(id);
                                    centerIdInt = Integer.parseInt(centerId);
                                    nextIntent = new Intent(getApplicationContext(), OfferDetailActivity.class);
                                    nextIntent.putExtra("de.dorrito.Mall91.OFFER_ID", idInt);
                                    nextIntent.putExtra("de.dorrito.mall.CENTER_ID", centerIdInt);
                                    nextIntent.putExtra("de.dorrito.mall.CALLED_VIA_DEEPLINK", true);

                                    break;
                                case COUPON:
                                    timber.log.Timber.d("COUPON");
                                    idInt = Integer.parseInt(id);
                                    centerIdInt = Integer.parseInt(centerId);
                                    nextIntent = new Intent(getApplicationContext(), CouponDetailActivity.class);
                                    nextIntent.putExtra("de.dorrito.Mall91.COUPON_ID", idInt);
                                    nextIntent.putExtra("de.dorrito.mall.CENTER_ID", centerIdInt);
                                    nextIntent.putExtra("de.dorrito.mall.CALLED_VIA_DEEPLINK", true);

                                    break;

                                // EVENT and NEWS share one case. The type extra is taken from the
                                // enum key: news when the key is news, event for any other key.
                                case EVENT:
                                case NEWS:
                                    timber.log.Timber.d("NEWS");
                                    idInt = Integer.parseInt(id);
                                    centerIdInt = Integer.parseInt(centerId);
                                    nextIntent = new Intent(getApplicationContext(), NewsEventsDetailActivity.class);
                                    nextIntent.putExtra("de.dorrito.mall.NEWS_EVENT_TYPE", "news".equals(productDataType.getKey()) ? "news" : "event");
                                    nextIntent.putExtra("de.dorrito.mall.NEWS_EVENT_ID", idInt);
                                    nextIntent.putExtra("de.dorrito.mall.CENTER_ID", centerIdInt);
                                    nextIntent.putExtra("de.dorrito.mall.CALLED_VIA_DEEPLINK", true);

                                    break;

                                // Both click-and-collect types open the offer detail screen,
                                // marked by the IS_CNC flag.
                                case CLICK_AND_COLLECT:
                                case CLICK_AND_COLLECT_VOUCHER:
                                    timber.log.Timber.d("CLICK_AND_COLLECT | CLICK_AND_COLLECT_VOUCHER");
                                    idInt = Integer.parseInt(id);
                                    centerIdInt = Integer.parseInt(centerId);
                                    nextIntent = new Intent(getApplicationContext(), OfferDetailActivity.class);
                                    nextIntent.putExtra("de.dorrito.Mall91.IS_CNC", true);
                                    nextIntent.putExtra("de.dorrito.Mall91.OFFER_ID", idInt);
                                    nextIntent.putExtra("de.dorrito.mall.CENTER_ID", centerIdInt);
                                    nextIntent.putExtra("de.dorrito.mall.CALLED_VIA_DEEPLINK", true);
                                    break;
                                // VOUCHER uses neither id nor center and only asks MainActivity to
                                // switch to the voucher section.
                                case VOUCHER:
                                    timber.log.Timber.d("VOUCHER");
                                    nextIntent = new Intent(getApplicationContext(), MainActivity.class);
                                    nextIntent.putExtra("de.dorrito.Mall91.SWITCH_TO_VOUCHER", true);
                                    break;
                                // Any other type gets a plain MainActivity intent, to which only
                                // the push flag below may be added.
                                default:                                    nextIntent = new Intent(getApplicationContext(), MainActivity.class);
                            }
                            // The push flag is copied only when the incoming intent carries it as
                            // true, so the target screen can tell a link opened from a push apart
                            // from others.
                            if (intent.hasExtra("de.dorrito.Mall91.extra_is_push") && intent.getBooleanExtra("de.dorrito.Mall91.extra_is_push", false)) {
                                nextIntent.putExtra("de.dorrito.Mall91.extra_is_push", true);
                            }
                            startScreenAndFinish(nextIntent);
                        } catch (NumberFormatException nfe) {
                            timber.log.Timber.e(nfe, "parameter id or centerId could not be parsed.");
                            openMainScreen();
                        }
                    }
                }
            } else {
                openMainScreen();
            }
        } else {
            openMainScreen();
        }
    }

    private void openMainScreen() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startScreenAndFinish(intent);
    }

    /**
     * Finishing right after starting removes this routing activity from the back stack, so back
     * from the target screen does not return here.
     */
    private void startScreenAndFinish(Intent intent) {
        startActivity(intent);
        finish();
    }
}
