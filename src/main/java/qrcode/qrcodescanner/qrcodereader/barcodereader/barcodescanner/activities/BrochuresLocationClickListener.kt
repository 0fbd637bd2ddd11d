/*
 * Maps a numbered action to a step on BrochuresActivity. Actions 0, 1 and 2 open the QR creator
 * for location, youtube and whatsapp. Any other value swaps the visible group instead of opening a
 * form.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.view.View
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.CreateQRCodeModel

class BrochuresLocationClickListener(
    private val activity: BrochuresActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.openQrCreator(CreateQRCodeModel(R.drawable.location_min, "", "location"))

            }
            1 -> {
                activity.openQrCreator(CreateQRCodeModel(R.drawable.youtube_min, "", "youtube"))

            }
            2 -> {
                activity.openQrCreator(CreateQRCodeModel(R.drawable.whatsapp_min, "", "whatsapp"))

            }
            else -> {
                // Any action other than 0, 1 or 2 lands here, negative ones included; textGroup is
                // hidden and locationGroup is shown on the activity's binding.
                activity.binding.textGroup.visibility= View.GONE
                activity.binding.locationGroup.visibility=View.VISIBLE
            }
        }
    }
}
