/*
 * Reads the item id and the news or event type from the launch intent, titles the screen to match,
 * and hosts NewsEventsDetailFragment with those values and the push flag. When the screen came
 * from a deep link, the up button rebuilds the parent task; otherwise it finishes with any shared
 * element transition.
 */
package de.dorrito.mall.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.view.MenuItem;

import de.dorrito.mall.App;
import de.dorrito.mall.R;
import de.dorrito.mall.fragments.NewsEventsDetailFragment;

/**
 * Shows one news item or event. It passes the current center, centerId and calledViaDeeplink, which
 * it has from BaseActivity, on to the fragment.
 */
public class NewsEventsDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        App.getComponent().inject(this);

        Intent intent = getIntent();
        // A missing id defaults to 0. Any type other than news, including no type at all, gets the
        // event title.
        int id = intent.getIntExtra("de.dorrito.mall.NEWS_EVENT_ID", 0);
        String type = intent.getStringExtra("de.dorrito.mall.NEWS_EVENT_TYPE");
        if ("news".equals(type)) {
            setTitle(R.string.news);
        } else {
            setTitle(R.string.event);
        }

        // The push flag is the one DeepLinkActivity copies over when the incoming link came from a
        // push.
        boolean isPush = intent.getBooleanExtra("de.dorrito.Mall91.extra_is_push", false);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container_main, NewsEventsDetailFragment.newInstance(this, type, id, appState.getCenter(), centerId, calledViaDeeplink, isPush))
                .commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean retValue;
        switch (item.getItemId()) {
            case android.R.id.home:
                if (calledViaDeeplink) {
                    // Rebuild the back stack so "up" leads to the parent screen
                    Intent upIntent = android.support.v4.app.NavUtils.getParentActivityIntent(this);
                    TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent).startActivities();

                } else {
                    // Without a deep link there is a caller below in the stack, so
                    // finishAfterTransition closes the screen and runs a return transition where
                    // one is set.
                    android.support.v4.app.ActivityCompat.finishAfterTransition(this);
                }
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }

        return retValue;
    }

}
