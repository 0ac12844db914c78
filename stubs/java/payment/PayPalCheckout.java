/*
 * Stand-in for the PayPal checkout through Braintree (a billing service, not rebuilt here). The
 * user's payment is not asked for: it answers unpaid, and only a test's own call to setPaid makes
 * it answer with a payment nonce.
 */
package payment;

import java.math.BigDecimal;

public final class PayPalCheckout {
    private static volatile boolean paid;

    private PayPalCheckout() {
    }

    /** For tests: whether the next checkouts are paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * The nonce of the payment of the amount, or null when it is not paid.
     */
    public static String requestNonce(String clientToken, BigDecimal amount) {
        return paid && clientToken != null ? "nonce-" + clientToken + "-" + amount.toPlainString() : null;
    }
}
