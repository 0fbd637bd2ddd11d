/*
 * Routes a logo tap. With multiSelect on, positions 4, 7, 8 and 10 to 12 need the "purchase" flag
 * in prefs; otherwise every tap goes straight to onLogoSelected.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters

import android.content.Context
import android.content.Intent
import android.view.View

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.InappActivity

internal class PremiumClickListener(
    private val host: LogoAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (host.multiSelect && (position == 4 || position == 7 || position == 8 || (position in 10..12))) {
            val prefs = host.activity.getSharedPreferences("prefs", Context.MODE_PRIVATE)
            // Without a purchase, position 11 for example opens the purchase screen with
            // inapp_type "main" and no selection is made. Position 9 is never gated.
            if (!prefs.getBoolean("purchase", false)) {
                val i = Intent(host.activity, InappActivity::class.java)
                i.putExtra("inapp_type", "main")
                host.activity.startActivity(i)
            } else {
                host.onLogoSelected.invoke(position)
            }
        } else {
            host.onLogoSelected.invoke(position)
        }
    }
}
