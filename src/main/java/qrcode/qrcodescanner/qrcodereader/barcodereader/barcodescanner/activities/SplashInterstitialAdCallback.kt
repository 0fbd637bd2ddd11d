package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.ads.AdsClass
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.storeCurrentTime

/**
 * Moves the splash screen on once the interstitial is gone. Both dismissal and a failed show call
 * launchActivityAfterAd.
 */
class SplashInterstitialAdCallback(
    private val activity: Activity,
    private val splash: Splash
) : FullScreenContentCallback() {

        override fun onAdDismissedFullScreenContent() {

            Log.d("Interstitial", "Ad was dismissed.")
            // The dismissed ad is dropped and visibility cleared before moving on.
            Splash.interstitialAd = null
            AdsClass.setInterstitialVisible(false)

            // storeCurrentTime runs only after a dismissal. The failure path skips it and leaves
            // interstitialAd null, so that the ad is not shown again.
            storeCurrentTime(activity)
            Splash.launchActivityAfterAd(splash)

        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            Log.d("Interstitial", "Ad failed to show.")
            Splash.interstitialAd = null
            Splash.launchActivityAfterAd(splash)

        }

        override fun onAdShowedFullScreenContent() {
            AdsClass.setInterstitialVisible(true)



            Log.d("Interstitial", "Ad showed fullscreen content.")
        }

    }
