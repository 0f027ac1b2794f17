package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's billing client over Google Play Billing (not served by Maven Central;
 * purchases are an outside service). There is no store: no product details come, so no price
 * is given (the callers show their own), and every purchase fails with "billing unavailable",
 * so nothing is ever bought and the user stays unpaid.
 */
public class BillingManager {
    /** Google Play Billing's response code for a device without the billing service. */
    public static final int BILLING_UNAVAILABLE = 3;

    private final List<PurchaseListener> listeners = new ArrayList<>();

    public interface PurchaseListener {
        void onError(int code, String errorMsg);
    }

    public String getPrice(String productId, String offerId) {
        return null;
    }

    public String getMonthlyPrice(String productId, String offerId, double months) {
        return null;
    }

    public String priceOf(String productId, String offerId) {
        return null;
    }

    public String discountedPriceOf(String productId, String offerId, double factor) {
        return null;
    }

    public void addListener(PurchaseListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setListener(PurchaseListener listener) {
        listeners.clear();
        listeners.add(listener);
    }

    public void purchase(Activity activity, String productId, String offerId, String inAppId, String subId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (PurchaseListener listener : new ArrayList<>(listeners)) {
                listener.onError(BILLING_UNAVAILABLE, "Billing unavailable");
            }
        });
    }

    public void launchPurchase(Activity activity, String productId, String offerId, String promoCode, String source) {
        purchase(activity, productId, offerId, promoCode, source);
    }
}
