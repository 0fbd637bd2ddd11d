/*
 * Receives a SKU details query result and shows the price of its first entry in the TextView given
 * at construction.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities;

import android.widget.TextView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Writes the subscription's price into the premium screen's price view.
 */
public final class SkuPriceListener implements SkuDetailsResponseListener {
    public final InappActivity activity;
    public final TextView textView;

    public SkuPriceListener(InappActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        // Response code 0 is BillingResponseCode.OK; on any error, a null list or an empty list,
        // the view keeps its current text.
        if (billingResult.getResponseCode() == 0 && list != null && !list.isEmpty()) {
            textView.setText(list.get(0).getPrice());
        }
    }
}
