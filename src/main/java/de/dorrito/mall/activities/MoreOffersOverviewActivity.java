/*
 * Shows an offers overview of a given type and id in OffersOverviewFragment. When a name was
 * passed, it reports a screen view to analytics each time the activity starts. Callers build the
 * launch intent with createIntent, whose extras onCreate reads back. The name stored in a field
 * there is later used by onStart to build the tracked path.
 */
package de.dorrito.mall.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import de.dorrito.mall.App;
import de.dorrito.mall.R;
import de.dorrito.mall.fragments.OffersOverviewFragment;
import de.dorrito.mall.helpers.AnalyticsTracker;
import de.dorrito.mall.helpers.UrlBuilder;

public class MoreOffersOverviewActivity extends BaseActivity {
    private int overviewType;
    private String name;

    /**
     * The name is put only when non-null, so hasExtra in onCreate tells whether one was given.
     */
    public static Intent createIntent(Context context, int overviewType, int id, String name) {
        Intent intent = new Intent(context, MoreOffersOverviewActivity.class);
        intent.putExtra("de.dorrito.mall.OVERVIEW_TYPE", overviewType);
        intent.putExtra("de.dorrito.mall.ID", id);
        if (name != null) {
            intent.putExtra("de.dorrito.mall.NAME", name);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        App.getComponent().inject(this);
        setTitle(R.string.title_offers);

        name = null;
        // Missing extras default to 0 for both the overview type and the id.
        overviewType = getIntent().getIntExtra("de.dorrito.mall.OVERVIEW_TYPE", 0);
        int id = getIntent().getIntExtra("de.dorrito.mall.ID", 0);
        if (getIntent().hasExtra("de.dorrito.mall.NAME")) {
            name = getIntent().getStringExtra("de.dorrito.mall.NAME");
        }

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container_main, OffersOverviewFragment.newInstance(this, id, overviewType))
                .commit();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Screens without a name are not tracked at all, whatever their type.
        if (!TextUtils.isEmpty(name)) {
            String path;
            switch (overviewType) {
                case OffersOverviewFragment.TYPE_CATEGORY:
                    // The %1$s placeholder takes the sanitized name, so a category path becomes
                    // offers/ followed by that name. Fixed paths such as offers/new have no
                    // placeholder, and the name argument is ignored for them.
                    path = "offers/%1$s";
                    break;
                case OffersOverviewFragment.TYPE_NEW:
                    path = "offers/new";
                    break;
                case OffersOverviewFragment.TYPE_OLD:
                    path = "offers/old";
                    break;
                case OffersOverviewFragment.TYPE_EXCLUSIVE:
                    path = "offers/exclusive";
                    break;
                case OffersOverviewFragment.TYPE_CARD:
                    path = "card";
                    break;
                case OffersOverviewFragment.TYPE_LIKED:
                    path = "offers/liked";
                    break;
                default:
                    // Every type not listed above is tracked as a shop overview, with the
                    // sanitized name in the path.
                    path = "offers/shop/%1$s";
                    break;
            }
            // The formatting locale comes from the current resource configuration.
            AnalyticsTracker.getInstance(this).trackScreen(String.format(getResources().getConfiguration().locale, path, UrlBuilder.sanitizeForUrl(name)));
        }
    }
}
