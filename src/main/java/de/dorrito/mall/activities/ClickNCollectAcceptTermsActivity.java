/*
 * Takes the order held in the shared CheckoutStore through checkout. If the order has no email, a
 * customer data form comes first; its result rebuilds the order with the name and email. The terms
 * view only enables the pay button while the checkbox is ticked. pay fetches a client token for
 * the current center, asks PayPalCheckout for a nonce, and places the order only when a nonce
 * comes back. A placed order opens the confirmation screen, and the cart is cleared for cart
 * purchases. Every other outcome re-enables the pay button and shows a message.
 */
package de.dorrito.mall.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import android.support.v4.app.Fragment;

import de.dorrito.mall.R;
import de.dorrito.mall.models.BraintreeClientToken;
import de.dorrito.mall.models.BraintreeOrder;
import de.dorrito.mall.models.BraintreeOrderResponse;
import de.dorrito.mall.models.Confirmation;
import de.dorrito.mall.models.MetaDataWrapper;
import de.dorrito.mall.repository.CheckoutStore;

import payment.PayPalCheckout;
import retrofit2.Response;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The checkout of the order being made: the customer's data when the order lacks it, then the
 * terms, which the customer accepts before paying with PayPal. A paid order is placed and
 * confirmed; an unpaid one places nothing.
 */
public class ClickNCollectAcceptTermsActivity extends BaseActivity implements ClickNCollectTermsClickListener {
    /**
     * Intent key under which the confirmation screen reads the Confirmation.
     */
    public static final String EXTRA_CONFIRMATION = "de.dorrito.mall.CONFIRMATION";

    /**
     * Filled by the injector that AppComponent builds for this class, the only injector given the
     * checkout store.
     */
    CheckoutStore checkout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setTitle(R.string.title_checkout);
        // On a fresh start, or on a recreation where the order already has an email, the content
        // is built here. The terms are inflated views rather than a fragment, so they are not
        // restored and have to be rebuilt. On a recreation without an email, the fragment manager
        // restores the customer data form by itself.
        if (savedInstanceState == null || !TextUtils.isEmpty(checkout.getOrder().getEmail())) {
            if (TextUtils.isEmpty(checkout.getOrder().getEmail())) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container_main, ClickNCollectCustomerDataFragment.newInstance(this))
                        .commit();
            } else {
                showTerms();
            }
        }
    }

    @Override
    public void onCustomerDataEntered(String fullName, String email) {
        final BraintreeOrder order = checkout.getOrder();
        // The order is rebuilt with the entered name and email and the other values it copies. The
        // two arguments passed as null are not carried over from the old order.
        checkout.setOrder(new BraintreeOrder(order.getDeviceId(), null, order.getShippingCosts(), email, fullName, order.getAmount(),
                order.getGreeting(), order.getShippingAddress(), null, order.getOrderItems(), order.getOfferItems(), order.isPurchaseCart()));
        showTerms();
    }

    private void showTerms() {
        final ViewGroup container = (ViewGroup) findViewById(R.id.container_main);
        final Fragment customerData = getSupportFragmentManager().findFragmentById(R.id.container_main);
        // The form is removed with commitNow so it is gone before the container's views are
        // cleared and the terms are inflated into it.
        if (customerData != null) {
            getSupportFragmentManager().beginTransaction().remove(customerData).commitNow();
        }
        container.removeAllViews();
        final View terms = LayoutInflater.from(this).inflate(R.layout.checkout_accept_terms, container, true);
        final Button payButton = (Button) terms.findViewById(R.id.checkout_pay_btn);
        // Disabled until the terms checkbox is ticked.
        payButton.setEnabled(false);
        ((CheckBox) terms.findViewById(R.id.checkout_accept_terms_cb)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                payButton.setEnabled(isChecked);
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled as soon as it is tapped so that one tap starts one payment; each
                // failure path below enables it again.
                payButton.setEnabled(false);
                pay();
            }
        });
    }

    private void pay() {
        final BraintreeOrder order = checkout.getOrder();
        // The center id from preferences is sent as a string. The chain runs on the IO scheduler
        // and delivers results on the main thread, because the subscriber touches views.
        apiRepository.fetchBraintreeClientTokenRx(String.valueOf(preferences.getCenterId()))
                .flatMap(new Func1<Response<MetaDataWrapper<BraintreeClientToken>>, Observable<Response<MetaDataWrapper<BraintreeOrderResponse>>>>() {
                    @Override
                    public Observable<Response<MetaDataWrapper<BraintreeOrderResponse>>> call(Response<MetaDataWrapper<BraintreeClientToken>> response) {
                        // A failed or empty token response becomes an error, which onError turns
                        // into the checkout error message.
                        if (!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                            return Observable.error(new IllegalStateException("no client token"));
                        }
                        final String nonce = PayPalCheckout.requestNonce(response.body().getData().getClientToken(), order.getAmount());
                        if (nonce == null) {
                            // A null nonce, meaning no payment was made, passes null downstream,
                            // and onNext reports it as not paid without placing an order.
                            return Observable.just(null);
                        }
                        // The nonce is set on the order read at the start of pay, and a copy
                        // without its local attributes is what gets sent.
                        order.setPaymentMethodNonce(nonce);
                        return apiRepository.placeBraintreeOrder(BraintreeOrder.getBraintreeOrderWithoutLocalAttributes(order));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<MetaDataWrapper<BraintreeOrderResponse>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        findViewById(R.id.checkout_pay_btn).setEnabled(true);
                        showMessageRes(R.string.checkout_error);
                    }

                    @Override
                    public void onNext(Response<MetaDataWrapper<BraintreeOrderResponse>> response) {
                        if (response == null) {
                            findViewById(R.id.checkout_pay_btn).setEnabled(true);
                            showMessageRes(R.string.checkout_not_paid);
                        } else if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                            // Example: transaction id "abc" fills the checkout_confirmation_text
                            // format. The Confirmation also carries the order for the customer
                            // name, the email and the sum.
                            final Intent intent = new Intent(ClickNCollectAcceptTermsActivity.this, ClickNCollectConfirmationActivity.class);
                            intent.putExtra(EXTRA_CONFIRMATION, new Confirmation(getString(R.string.checkout_confirmation_text,
                                    response.body().getData().getTransactionId()), order));
                            // The cart is only cleared for cart purchases, and only after the
                            // order was placed.
                            if (order.isPurchaseCart()) {
                                checkout.clearCart();
                            }
                            startActivity(intent);
                            finish();
                        } else {
                            findViewById(R.id.checkout_pay_btn).setEnabled(true);
                            showMessageRes(R.string.checkout_error);
                        }
                    }
                });
    }
}
