/*
 * Runs 7000 ms after the ONE splash path has called navigate once in-app has reached
 * sequencerCount, then starts language or welcome by languageFirst.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.experiment

import android.content.Context
import android.content.Intent
import android.util.Log
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.SelectLanguageActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.WelcomeActivity

class SplashLanguageRunnable(private val context: Context, private val languageFirst: Boolean) : Runnable {
    private val languageClass = SelectLanguageActivity::class.java
    private val welcomeClass = WelcomeActivity::class.java
    override fun run() {
        Log.i("ExperimentTools", "navigateFromSplashToOnwards: from handler in-case 7000 timeout")
        // The counter is not checked again here; the choice rests only on languageFirst.
        context.startActivity(
            Intent(
                context,
                if (languageFirst) languageClass
                else welcomeClass
            )
        )
    }
}
