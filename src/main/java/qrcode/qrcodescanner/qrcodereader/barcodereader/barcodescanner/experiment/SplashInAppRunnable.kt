/*
 * Delayed fallback for the ZERO splash path, posted 7000 ms after navigate, that starts language,
 * welcome or in-app depending on the in-app counter.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.experiment

import android.content.Context
import android.content.Intent
import android.util.Log
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.InappActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.SelectLanguageActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.WelcomeActivity

class SplashInAppRunnable(private val context: Context, private val languageFirst: Boolean) : Runnable {
    private val languageClass = SelectLanguageActivity::class.java
    private val inAppClass = InappActivity::class.java
    private val welcomeClass = WelcomeActivity::class.java
    /**
     * Picks language when languageFirst is set, otherwise welcome once the count reaches
     * sequencerCount, else in-app. For example, count 1 with "3" gives in-app.
     */
    override fun run() {
        Log.i("ExperimentTools", "navigateFromSplashToOnwards: from handler in-case 7000 timeout")
        // Unlike SplashCounterRunnable, languageFirst is checked before the counter, so language
        // is chosen even while in-app is still below sequencerCount; the counter is read when this
        // runs, not when it is posted.
        context.startActivity(
            Intent(
                context,
                if (languageFirst) languageClass
                else if (inAppShowTimeCounter >= sequencerCount.toLong()) welcomeClass
                else inAppClass
            )
        )
    }
}
