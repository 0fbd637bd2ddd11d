package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities;

import android.util.Log;
import android.widget.TextView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

import billing.BillingSetupCallback;
import billing.PurchasesQueryCallback;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.UtilsKt;

public final class BillingSetupListener2 implements BillingSetupCallback {
    public final InappActivity activity;

    public BillingSetupListener2(InappActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.a == 0) {
            TextView textView = activity.findViewById(R.id.yearlyprice);

            List<String> skuType = new ArrayList<>();
            skuType.add(MyApp.subscriptionProductId);

            SkuDetailsParams.Builder params = new SkuDetailsParams.Builder();
            params.b = new ArrayList<>(skuType);
            params.a = "subs";
            ((MyApp) activity.getApplicationContext()).billingClient.loadSkuDetails(params.build(), new SkuPriceListener(activity, textView));
            Log.e("billingClient", "onBillingSetupFinished: ");

            ((MyApp) activity.getApplicationContext()).billingClient.loadPurchases(new PurchasesQueryCallback() {
                @Override
                public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                    UtilsKt.savePreference(activity, "purchase", false);
                    for (Purchase purchase : purchases) {
                        for (int i = 0; i < purchase.b().size(); i++) {
                            if (MyApp.subscriptionProductId.equals(purchase.b().get(i)) && purchase.a() == 1) {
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
