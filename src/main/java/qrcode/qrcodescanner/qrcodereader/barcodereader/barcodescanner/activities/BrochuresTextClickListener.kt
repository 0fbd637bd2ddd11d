/*
 * Routes a numbered tap on BrochuresActivity. Action 0 opens the text creator, 1 the fb creator
 * under Social, and 2 goes back through onBackPressed. Any other value opens the url creator under
 * General.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.view.View
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.CreateQRCodeModel

class BrochuresTextClickListener
    (
    private val activity: BrochuresActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {

                activity.openQrCreator(CreateQRCodeModel(R.drawable.text_min, "", "text"))

            }
            1 -> {

                // Only fb and url pass a non-empty second string; text passes an empty one.
                activity.openQrCreator(CreateQRCodeModel(R.drawable.facebook_min, "Social", "fb"))

            }
            2 ->{
                activity.onBackPressed()
            }

            else -> {
                activity.openQrCreator(CreateQRCodeModel(R.drawable.url_min, "General", "url"))

            }

        }
    }
}
