package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.content.Intent
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Dismissal and show failure both open MainActivity and finish this screen, so back does not
 * return to it.
 */
class WelcomeAdCallback(private val activity: WelcomeActivity) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        super.onAdDismissedFullScreenContent()

        // Clears the shared splash ad once it has been seen, so it is not shown again.
        Splash.interstitialAd = null
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }

    override fun onAdClicked() {
        // Called when a click is recorded for an ad.
        super.onAdClicked()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Called when ad fails to show.
        super.onAdFailedToShowFullScreenContent(adError)

        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }

    override fun onAdImpression() {
        // Called when an impression is recorded for an ad.
        super.onAdImpression()

    }

    override fun onAdShowedFullScreenContent() {
        // Called when ad is shown.
        super.onAdShowedFullScreenContent()
    }
}
