/*
 * Receives the result of loading the interstitial for a brochure save. A loaded ad is stored on
 * the activity and shown at once, with DialogAdCallback handling its end. A failed load dismisses
 * the dialog and saves the brochure directly.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.app.Activity
import android.app.Dialog
import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlin.jvm.internal.Ref
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.ads.AdsClass

class DialogAdLoadCallback(
    private val activity: Activity,
    private val dialogRef: Ref.ObjectRef<Dialog?>,
    private val brochuresActivity: BrochuresActivity
) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        Log.d("Interstitial", "Ad was loaded.")
        brochuresActivity.interstitialAd = ad
        ad.show(activity)
        AdsClass.setInterstitialVisible(true)
        // The callback is set through the activity's field, which was just assigned ad, so it
        // lands on the same object that show was called on.
        brochuresActivity.interstitialAd?.fullScreenContentCallback =
            DialogAdCallback(activity, dialogRef, brochuresActivity)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Log.d("Interstitial", loadAdError.message)
        brochuresActivity.interstitialAd = null
        if (dialogRef.element != null && !activity.isFinishing) {
            dialogRef.element?.dismiss()
        }
        brochuresActivity.saveBrochure()
    }
}
