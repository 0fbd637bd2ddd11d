/*
 * Starts SelectLanguageActivity or WelcomeActivity by languageFirst. The ONE splash path posts it
 * 3000 ms ahead for purchased users or those not shown the language screen.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.experiment

import android.content.Context
import android.content.Intent
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.SelectLanguageActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.WelcomeActivity

class SplashImmediateRunnable(private val context: Context, private val languageFirst: Boolean) : Runnable {
    private val languageClass = SelectLanguageActivity::class.java
    private val welcomeClass = WelcomeActivity::class.java
    override fun run() {
        // If context is a BaseExperimentActivity, this start goes through its override, so
        // WelcomeActivity may be swapped for MainActivity.
        context.startActivity(
            Intent(
                context,
                if (languageFirst) languageClass
                else welcomeClass
            )
        )
    }
}
