/*
 * Runs when the billing client finishes connecting on the purchase screen. On success it starts
 * two async queries: the subscription's price details go to SkuPriceListener for the yearly price
 * view, and the owned subscriptions are used to refresh the stored "purchase" flag. A failed setup
 * or a disconnect does nothing.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities;

import android.util.Log;
import android.widget.TextView;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.UtilsKt;

public final class BillingSetupListener2 implements BillingClientStateListener {
    public final InappActivity activity;

    public BillingSetupListener2(InappActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // 0 is BillingResponseCode.OK; for any other code neither query runs, so the stored flag
        // keeps its previous value.
        if (billingResult.getResponseCode() == 0) {
            TextView textView = activity.findViewById(R.id.yearlyprice);

            List<String> skuType = new ArrayList<>();
            skuType.add(MyApp.subscriptionProductId);

            // "subs" asks for subscription products, the same type as the purchase query below.
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder().setSkusList(new ArrayList<>(skuType)).setType("subs");
            ((MyApp) activity.getApplicationContext()).billingClient.querySkuDetailsAsync(params.build(), new SkuPriceListener(activity, textView));
            Log.e("billingClient", "onBillingSetupFinished: ");

            ((MyApp) activity.getApplicationContext()).billingClient.queryPurchasesAsync("subs", new PurchasesResponseListener() {
                @Override
                public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                    // The flag is reset to false first and set back to true only if a matching
                    // purchase is found, so a subscription no longer returned here clears it.
                    UtilsKt.savePreference(activity, "purchase", false);
                    for (Purchase purchase : purchases) {
                        for (int i = 0; i < purchase.getSkus().size(); i++) {
                            // Purchase state 1 is PURCHASED, so pending purchases do not set the
                            // flag.
                            if (MyApp.subscriptionProductId.equals(purchase.getSkus().get(i)) && purchase.getPurchaseState() == 1) {
                                UtilsKt.savePreference(activity, "purchase", true);
                            }
                        }

                    }}
                });

        }
    }

    @Override
    public final void onBillingServiceDisconnected() { }
}
