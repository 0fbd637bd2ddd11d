/*
 * Dispatches a numbered action for BrochuresActivity. Actions 0 and 1 open the QR creator for
 * phone and insta, and any value other than 0, 1 or 2 opens it for contact. Action 2 starts a save
 * through saveWithAd, going through a storage permission check when the platform version calls for
 * it.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.os.Build
import android.view.View
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.hasStoragePermission
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.CreateQRCodeModel

class BrochuresPhoneClickListener(
    private val activity: BrochuresActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.openQrCreator(CreateQRCodeModel(R.drawable.phone_min, "", "phone"))


            }
            1 -> {
                activity.openQrCreator(CreateQRCodeModel(R.drawable.instagram_min, "", "insta"))


            }
            2 -> {

                // The flag is cleared before requestStoragePermission can run, so it reads false
                // for this save; the image pick in BrochuresPickerClickListener sets it true
                // instead.
                activity.isPickingImage = false
                // Strictly above TIRAMISU, saveWithAd runs with no permission check; at TIRAMISU
                // or below, hasStoragePermission decides between saving now and asking first.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    activity.saveWithAd()
                } else if (activity.hasStoragePermission()) {
                    activity.saveWithAd()
                } else {
                    activity.requestStoragePermission()
                }


            }
            else -> {
                activity.openQrCreator(CreateQRCodeModel(R.drawable.contact_min, "", "contact"))


            }
        }

    }

}
