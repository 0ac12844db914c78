/*
 * Lists the gift wrap choices passed in by the caller and preselects the one whose id matches the
 * offer's current gift card id. The chosen wrap goes back as the activity result. That result is
 * built in finish, so the up button and any other path through finish return RESULT_OK with the
 * offer id and the selected wrap id.
 */
package de.dorrito.mall.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import de.dorrito.mall.R;
import de.dorrito.mall.adapters.GiftCardAdapter;
import de.dorrito.mall.models.GiftCardWrap;
import de.dorrito.mall.models.Offer;
import de.dorrito.mall.views.TeaserSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

public class GiftCardWrapSelectionActivity extends android.support.v7.app.AppCompatActivity {

    private GiftCardAdapter adapter;
    private Offer offer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_card_wrap_selection);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final android.support.v7.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(R.string.title_gift_card_style);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        final Intent intent = getIntent();
        // The offer's selected gift card id drives the preselection below, and its id is echoed
        // back in the result.
        offer = intent.getParcelableExtra("de.dorrito.mall.SELECTED_OFFER");
        final int selectedGiftCardId = offer.getSelectedGiftCardId();
        final ArrayList<GiftCardWrap> wraps = intent.getParcelableArrayListExtra("de.dorrito.mall.GIFT_WRAPS");

        // Copying into a new list means a missing wraps extra gives an empty list instead of null.
        final List<GiftCardWrap> giftCardWraps = new ArrayList<>();
        if(wraps != null) {
            giftCardWraps.addAll(wraps);
        }

        // -1 means no match. For example, wraps with ids 3, 7 and 9 and a selected id of 7 give
        // index 1, while a selected id of 5 leaves -1.
        int selected = -1;

        for(int i = 0; i < giftCardWraps.size(); i++) {
            final GiftCardWrap wrap = giftCardWraps.get(i);
            if(wrap.getId() == selectedGiftCardId) {
                selected = i;
                break;
            }
        }

        final RecyclerView recyclerView = (RecyclerView)findViewById(R.id.gift_wrap_selection_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new TeaserSpacingDecoration(this));

        adapter = new GiftCardAdapter(this, giftCardWraps);
        adapter.select(selected);
        recyclerView.setAdapter(adapter);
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

    @Override
    public void finish() {
        final int selectedIndex = adapter.getSelectedIndex();
        // No selection maps to wrap id 0 in the result, and a missing offer maps to offer id -1.
        final GiftCardWrap wrap = selectedIndex == -1 ? null : adapter.getItems().get(selectedIndex);
        final int selectedGiftCardId = wrap == null ? 0 : wrap.getId();

        final Intent result = new Intent();
        result.putExtra("de.dorrito.mall.SELECTED_OFFER", offer != null ? offer.getId() : -1);
        result.putExtra("de.dorrito.mall.SELECTED_GIFT_CARD_WRAP_ID", selectedGiftCardId);
        setResult(Activity.RESULT_OK, result);
        super.finish();
    }
}
