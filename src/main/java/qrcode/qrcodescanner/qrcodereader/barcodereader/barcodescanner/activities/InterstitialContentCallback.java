/*
 * Full-screen callbacks for the ad loaded by InterstitialLoadCallback, reading that callback's
 * dialog, activities and intent. When the ad is dismissed or fails to show, it closes the loading
 * dialog, clears the ad stored on the activity, and starts the pending save-screen intent. Showing
 * the ad only logs.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialContentCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback loadCallback;

    public InterstitialContentCallback(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Log.d("Interstitial", "Ad was dismissed.");
        // The dialog is dismissed only while the host is still alive, because its window belongs
        // to that activity.
        if (loadCallback.loadingDialog != null && !loadCallback.hostActivity.isFinishing()) {
            loadCallback.loadingDialog.dismiss();
        }

        // A used ad cannot be shown again; clearing the field lets BarcodeSaveTask load a fresh
        // one on the next save, since it loads only when this field is null.
        loadCallback.barcodeActivity.interstitialAd = null;
        if (loadCallback.launchIntent != null) {
            loadCallback.hostActivity.startActivity(loadCallback.launchIntent);
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        Log.d("Interstitial", "Ad failed to show.");
        // These are the same steps as on dismissal, so the user still reaches the save screen when
        // the ad cannot be shown.
        loadCallback.barcodeActivity.interstitialAd = null;
        if (loadCallback.loadingDialog != null && !loadCallback.hostActivity.isFinishing()) {
            loadCallback.loadingDialog.dismiss();
        }
        if (loadCallback.launchIntent != null) {
            loadCallback.hostActivity.startActivity(loadCallback.launchIntent);
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        Log.d("Interstitial", "Ad showed fullscreen content.");
    }
}
