package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.ads.AdsClass
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.storeCurrentTime

class SplashAdCallback(private val activity: Activity,private val splash: Splash) : FullScreenContentCallback() {
    override fun onAdClicked() {
        // Called when a click is recorded for an ad.
    }

    /**
     * Clears the shared ad so it cannot be shown twice, and records the time before leaving the
     * splash.
     */
    override fun onAdDismissedFullScreenContent() {
        Splash.interstitialAd = null
        AdsClass.setInterstitialVisible(false)
        activity.storeCurrentTime()

        // Called when ad is dismissed.
        Log.d("Interstitial", "Ad dismissed fullscreen content.")
        splash.goToNextScreen()
    }

    /**
     * A failed show still moves on, so an ad error does not hold the user on the splash.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)

        // Called when ad fails to show.
        // The ad is dropped so it is not shown again.
        Splash.interstitialAd = null
        splash.goToNextScreen()
    }

    override fun onAdShowedFullScreenContent() {
        // Called when ad is shown.
        Log.d("Interstitial", "Ad showed fullscreen content.")
        AdsClass.setInterstitialVisible(true)
    }
}
