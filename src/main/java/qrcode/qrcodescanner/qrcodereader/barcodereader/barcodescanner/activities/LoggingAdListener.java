/*
 * Ad listener that only logs load failures under a fixed tag; clicks are passed to the base class
 * and every other event keeps its default behaviour.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class LoggingAdListener extends AdListener {
    private static final String TAG = "5423434";

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        // String.valueOf logs the text "null" instead of throwing when the error is null.
        Log.d(TAG, String.valueOf(adError));
    }
}
