/*
 * Receives the results of acknowledgement requests from InappActivity and ignores them, so a
 * failed acknowledgement gets no feedback or retry.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public final class PurchaseAcknowledgeListener implements AcknowledgePurchaseResponseListener {
    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) { }

}
