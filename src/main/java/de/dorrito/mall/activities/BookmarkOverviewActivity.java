/*
 * Shows the bookmark list by putting a BookmarkFragment into the shared container layout, and
 * closes when the user presses Up.
 */
package de.dorrito.mall.activities;

import android.os.Bundle;
import android.view.MenuItem;

import de.dorrito.mall.R;
import de.dorrito.mall.fragments.BookmarkFragment;

/**
 * The user's bookmarks: the bookmarked offers and news and events.
 */
public class BookmarkOverviewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // Added only on the first creation; after a recreation the fragment manager restores the
        // fragment, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_main, BookmarkFragment.newInstance(this))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up in the action bar only finishes this screen; it does not navigate to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
