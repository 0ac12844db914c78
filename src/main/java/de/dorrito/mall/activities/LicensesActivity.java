package de.dorrito.mall.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import de.dorrito.mall.R;

/**
 * Shows the library licenses in content_frame below a fixed toolbar.
 */
public class LicensesActivity extends android.support.v7.app.c_2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_fix_toolbar);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);

        android.support.v7.app.a_2 ab = b();
        if (ab != null) {
            ab.b(true);
            ab.a(true);
        }
        setTitle(R.string.licenses_title);

        // R.string.class.getFields() hands the builder every string resource field of the app by
        // reflection.
        com.mikepenz.aboutlibraries.ui.a_2 fragment = new com.mikepenz.aboutlibraries.d_2()

                .a(com.mikepenz.aboutlibraries.c_2.a_2.LIGHT)
                .a(R.string.class.getFields())

                .a(true)
                .a();

        getSupportFragmentManager()
                .a()
                .b(R.id.content_frame, fragment)
                .c();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;

        switch (item.getItemId()) {
            // Up only finishes, returning to whichever screen started this one.
            case android.R.id.home:
                finish();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }

        return retValue;
    }

}
