/*
 * Handles results from the subscription purchase flow. On OK it acknowledges each purchase of the
 * subscription product that is in the purchased state, then saves the "purchase" flag and asks the
 * activity for a restart dialog. An already-owned result is treated as a restore. Every other
 * response code only shows a toast and leaves the flag unchanged.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities;

import android.widget.Toast;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.UtilsKt;

public final class PurchaseUpdateListener implements PurchasesUpdatedListener {
    public final InappActivity activity;

    public PurchaseUpdateListener(InappActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // The codes follow BillingResponseCode: 0 OK, 7 ITEM_ALREADY_OWNED, 3 BILLING_UNAVAILABLE,
        // 6 ERROR, -1 SERVICE_DISCONNECTED, -3 SERVICE_TIMEOUT, 2 SERVICE_UNAVAILABLE, 1
        // USER_CANCELED.
        if (billingResult.getResponseCode() == 0) {
            // An OK result with no qualifying purchase, such as a null or empty list or only
            // pending purchases, shows "not completed" and leaves the flag as it was.
            boolean purchased = false;
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    if (isSubscriptionPurchased(purchase)) {
                        activity.acknowledgePurchase(purchase);
                        purchased = true;
                    }
                }
            }
            if (purchased) {
                Toast.makeText(activity, "Successfully Remove ads", Toast.LENGTH_LONG).show();
                UtilsKt.savePreference(activity, "purchase", true);
                activity.showRestartDialog();
            } else {
                Toast.makeText(activity, "Billing not Completed..!", Toast.LENGTH_SHORT).show();
            }
        } else if (billingResult.getResponseCode() == 7) {
            if (purchases != null) {
                // The restore path acknowledges every returned purchase without the product and
                // state check used for OK, and it sets the flag even when the list is null.
                for (Purchase purchase : purchases) {

                    activity.acknowledgePurchase(purchase);
                }
            }
            Toast.makeText(activity, "Purchases Restored...", Toast.LENGTH_LONG).show();
            UtilsKt.savePreference(activity, "purchase", true);
            activity.showRestartDialog();
        } else if (billingResult.getResponseCode() == 3) {
            Toast.makeText(activity, "Billing Unavailable..!", Toast.LENGTH_SHORT).show();

        } else if (billingResult.getResponseCode() == 6) {
            Toast.makeText(activity, "Billing Error..!", Toast.LENGTH_SHORT).show();

        } else if (billingResult.getResponseCode() == -1) {
            Toast.makeText(activity, "Service Disconnected..!", Toast.LENGTH_SHORT).show();

        } else if (billingResult.getResponseCode() == -3) {
            Toast.makeText(activity, "Service Timeout..!", Toast.LENGTH_SHORT).show();

        } else if (billingResult.getResponseCode() == 2) {
            Toast.makeText(activity, "Service Unavailable..!", Toast.LENGTH_SHORT).show();

        } else if (billingResult.getResponseCode() == 1) {
            // A user cancel shows the same message as an OK result that had no qualifying
            // purchase.
            Toast.makeText(activity, "Billing not Completed..!", Toast.LENGTH_SHORT).show();

        } else {
            // Any code not listed above, for example 4 (ITEM_UNAVAILABLE), ends up here.
            Toast.makeText(activity, "Billing Error..!", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Returns true as soon as any SKU on the purchase equals the subscription id while the state
     * is 1 (PURCHASED); a purchase listing several SKUs needs only one match.
     */
    private static boolean isSubscriptionPurchased(Purchase purchase) {
        for (int i = 0; i < purchase.getSkus().size(); i++) {
            if (MyApp.subscriptionProductId.equals(purchase.getSkus().get(i)) && purchase.getPurchaseState() == 1) {
                return true;
            }
        }
        return false;
    }
}
