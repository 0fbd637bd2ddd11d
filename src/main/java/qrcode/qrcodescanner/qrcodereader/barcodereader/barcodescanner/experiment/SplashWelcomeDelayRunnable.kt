/*
 * Posted with a 3000 ms delay by the TWO splash path for purchased users or those not shown the
 * language screen; it then starts language or welcome by languageFirst.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.experiment

import android.content.Context
import android.content.Intent
import android.util.Log
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.SelectLanguageActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.WelcomeActivity

class SplashWelcomeDelayRunnable(private val context: Context, private val languageFirst: Boolean) : Runnable {
    private val languageClass = SelectLanguageActivity::class.java
    private val welcomeClass = WelcomeActivity::class.java
    override fun run() {
        Log.i("ExperimentTools", "navigateFromSplashToOnwards: from handler in-case 7000 timeout")
        // Goes through BaseExperimentActivity.startActivity when context is one, so purchased
        // users sent to welcome land on MainActivity.
        context.startActivity(
            Intent(
                context,
                if (languageFirst) languageClass
                else welcomeClass
            )
        )
    }
}
