/*
 * Shows the open source license list under a fixed toolbar, built by AboutLibraries' LibsBuilder
 * as a support fragment in content_frame; the up button closes the screen.
 */
package de.dorrito.mall.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import de.dorrito.mall.R;

public class LicensesActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_fix_toolbar);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        android.support.v7.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
        setTitle(R.string.licenses_title);

        // withFields passes every field of the generated R.string class, which the library uses to
        // find library definitions kept as string resources. withLicenseShown adds each library's
        // license text.
        com.mikepenz.aboutlibraries.ui.LibsSupportFragment fragment = new com.mikepenz.aboutlibraries.LibsBuilder()

                .withActivityStyle(com.mikepenz.aboutlibraries.Libs.ActivityStyle.LIGHT)
                .withFields(R.string.class.getFields())

                .withLicenseShown(true)
                .supportFragment();

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;

        switch (item.getItemId()) {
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
