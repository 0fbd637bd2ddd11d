/*
 * Ends the interstitial shown before a brochure is saved. Whether the ad is dismissed or fails to
 * show, it clears the visible flag, dismisses the waiting dialog, drops the stored ad and then
 * calls saveBrochure, so saving follows either way.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.app.Activity
import android.app.Dialog
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import kotlin.jvm.internal.Ref
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.ads.AdsClass

class DialogAdCallback(
    private val activity: Activity,
    private val dialogRef: Ref.ObjectRef<Dialog?>,
    private val brochuresActivity: BrochuresActivity
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Log.d("Interstitial", "Ad was dismissed.")
        AdsClass.setInterstitialVisible(false)
        // Only a dismissed ad resets MyApp.adShownCount, while a failed show leaves the count as
        // it was.
        MyApp.adShownCount = 0
        // The dialog is read from the shared reference when the callback fires. Dismissing is
        // skipped once the activity is finishing, when its window may already be gone.
        if (dialogRef.element != null && !activity.isFinishing) {
            dialogRef.element?.dismiss()
        }
        brochuresActivity.interstitialAd = null
        brochuresActivity.saveBrochure()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Called when fullscreen content failed to show.
        Log.d("Interstitial", "Ad failed to show.")
        AdsClass.setInterstitialVisible(false)
        if (dialogRef.element != null && !activity.isFinishing) {
            dialogRef.element?.dismiss()
        }
        brochuresActivity.interstitialAd = null
        brochuresActivity.saveBrochure()
    }

    override fun onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        Log.d("Interstitial", "Ad showed fullscreen content.")

    }
}
