/*
 * Intercepts every startActivity(Intent) call made by its subclasses. When the "purchase"
 * preference is true, a WelcomeActivity target is sent to MainActivity instead. Otherwise, when
 * finishAfterLoad is set, the current screen is closed before the next one starts.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.experiment

import android.content.ComponentName
import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.getPreference
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.MainActivity

abstract class BaseExperimentActivity: AppCompatActivity() {
    /**
     * Set by the navigate helpers; when true, the next start of a non-ad activity finishes this
     * activity.
     */
    var finishAfterLoad = false
    override fun startActivity(intent: Intent?) {
        if (intent?.component?.className == "qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.WelcomeActivity") {
            val purchased = this.getPreference("purchase", false) as Boolean
            if (purchased) {
                intent.component = ComponentName(this,
                    MainActivity::class.java)
                super.startActivity(intent)
                // Returning here skips the finishAfterLoad check, so this screen stays open after
                // the redirect to MainActivity.
                return
            }
        }
        if (finishAfterLoad) {
            // Ad screens are excluded, so showing an ad does not close the current activity.
            if (intent?.component?.className != "com.google.android.gms.ads.AdActivity") {
                val name = intent?.component?.className
                Log.i("BaseActivity", "Finishing activity $localClassName due to load next activity as  "+name+" ")
                this.finish()
            }
        }
        super.startActivity(intent)
    }
}
