/*
 * Turns a numbered tap into a QR creator launch on BrochuresActivity. Action 0 opens the wifi
 * form, 1 the clipboard form, and any other value the twitter form. Each is passed to
 * openQrCreator as a CreateQRCodeModel with an icon, an empty string and a type key.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.view.View
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.CreateQRCodeModel

class BrochuresConnectClickListener(
    private val activity: BrochuresActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.openQrCreator(CreateQRCodeModel(R.drawable.wifi_min, "", "wifi"))

            }
            1 -> {
                activity.openQrCreator(CreateQRCodeModel(R.drawable.clipboard_min, "", "clipboard"))

            }
            else -> {
                activity.openQrCreator(CreateQRCodeModel(R.drawable.twitter_min, "", "twitter"))

            }
        }
    }
}
