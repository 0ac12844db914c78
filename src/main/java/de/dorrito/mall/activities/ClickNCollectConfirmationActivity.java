/*
 * Fills three text views from the Confirmation that ClickNCollectAcceptTermsActivity passes under
 * its EXTRA_CONFIRMATION key: the confirmation text, the customer name and email, and the sum
 * formatted as a price.
 */
package de.dorrito.mall.activities;

import android.os.Bundle;
import android.widget.TextView;

import de.dorrito.mall.R;
import de.dorrito.mall.helpers.OfferLabelHelper;
import de.dorrito.mall.models.Confirmation;

/**
 * The confirmation of a placed order: its text, the customer and the sum.
 */
public class ClickNCollectConfirmationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_confirmation);
        setTitle(R.string.title_checkout_confirmation);
        // The only start of this screen in the shown code is the successful checkout, which always
        // puts this extra.
        final Confirmation confirmation = getIntent().getParcelableExtra(ClickNCollectAcceptTermsActivity.EXTRA_CONFIRMATION);
        ((TextView) findViewById(R.id.confirmation_text_tv)).setText(confirmation.getText());
        ((TextView) findViewById(R.id.confirmation_customer_tv)).setText(
                getString(R.string.checkout_confirmation_customer, confirmation.getCustomerName(), confirmation.getCustomerEmail()));
        ((TextView) findViewById(R.id.confirmation_sum_tv)).setText(
                getString(R.string.checkout_confirmation_sum, OfferLabelHelper.formatPrice(this, confirmation.getSum())));
    }
}
