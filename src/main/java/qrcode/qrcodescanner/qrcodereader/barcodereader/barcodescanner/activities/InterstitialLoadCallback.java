/*
 * Receives the result of the interstitial load started by BarcodeSaveTask. A loaded ad is stored
 * on the activity, shown at once, and given an InterstitialContentCallback that continues when the
 * ad closes. A failed load clears the stored ad, closes the loading dialog and starts the
 * save-screen intent immediately.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final BarcodeActivity barcodeActivity;
    public final Dialog loadingDialog;
    public final Activity hostActivity;
    public final Intent launchIntent;

    /**
     * BarcodeSaveTask passes the same activity for both parameters; one holds the ad field and the
     * other serves as the context for the dialog check and startActivity.
     */
    public InterstitialLoadCallback(BarcodeActivity barcodeActivity, Dialog loadingDialog, BarcodeActivity hostActivity, Intent launchIntent) {
        this.barcodeActivity = barcodeActivity;
        this.loadingDialog = loadingDialog;
        this.hostActivity = hostActivity;
        this.launchIntent = launchIntent;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // The message is logged before any cleanup, and the user then continues without an ad.
        Log.d("Interstitial", loadAdError.getMessage());
        this.barcodeActivity.interstitialAd = null;
        if (this.loadingDialog != null && !this.hostActivity.isFinishing()) {
            this.loadingDialog.dismiss();
        }
        if (this.launchIntent != null) {
            this.hostActivity.startActivity(this.launchIntent);
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        Log.d("Interstitial", "Ad was loaded.");
        barcodeActivity.interstitialAd = interstitialAd;
        // The content callback is attached right after show; it is what dismisses the dialog and
        // starts the intent when the ad finishes.
        interstitialAd.show(hostActivity);
        barcodeActivity.interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(this));
    }
}
