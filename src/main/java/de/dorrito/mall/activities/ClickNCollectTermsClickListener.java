package de.dorrito.mall.activities;

/**
 * The customer entered the data that an order needs.
 */
public interface ClickNCollectTermsClickListener {
    void onCustomerDataEntered(String fullName, String email);
}
