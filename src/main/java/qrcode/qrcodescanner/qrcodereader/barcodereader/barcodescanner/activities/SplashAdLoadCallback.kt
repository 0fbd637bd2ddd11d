/*
 * Stores a loaded splash interstitial in Splash's shared interstitialAd and attaches
 * SplashAdCallback, after first cancelling everything pending on the experiment delay handler. It
 * calls goToNextScreen only when the splash screen is at least RESUMED and otherwise only stores
 * the ad.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.app.Activity
import android.util.Log
import androidx.lifecycle.Lifecycle
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.experiment.getExperimentDelayHandler

class SplashAdLoadCallback(
    private val activity: Activity,
    private val splash: Splash
) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        Log.d("interstitialAd_splash", "Ad was loaded.")
        getExperimentDelayHandler().removeCallbacksAndMessages(null)
        Splash.interstitialAd = ad
        ad.fullScreenContentCallback = SplashAdCallback(activity, splash)

        if (splash.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            splash.goToNextScreen()
        }
    }

}
