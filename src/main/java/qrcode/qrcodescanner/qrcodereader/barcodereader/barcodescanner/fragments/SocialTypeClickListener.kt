/*
 * Maps a fixed option index to one entry of CreateQRFragment. Options 0 and 3 open the QR flow
 * with the fb and location models, and options 1 and 2 open the barcode flow for Aztec and EAN 13
 * with their input hints. Any other index opens the QR flow with the youtube model.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments

import android.view.View
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.CreateQRCodeModel

class SocialTypeClickListener(val fragment: CreateQRFragment, val option: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(option){
            0->{
                fragment.openQRActivity(CreateQRCodeModel(R.drawable.facebook_min, "Social", "fb"))

            }
            1->{
                // Aztec is given an empty hint, both as the argument and in the model.
                fragment.openBarcodeActivity("Aztec", "", CreateQRCodeModel(R.drawable.barcode_min, "Aztec", ""))
            }
            2->{
                fragment.openBarcodeActivity("EAN 13", "12 digits", CreateQRCodeModel(R.drawable.barcode_min, "EAN 13", "12 digits"))

            }
            3->{
                fragment.openQRActivity(CreateQRCodeModel(R.drawable.location_min, "", "location"))
            }
            else->{
                // Every option outside 0..3, including negative values, ends here.
                fragment.openQRActivity(CreateQRCodeModel(R.drawable.youtube_min, "", "youtube"))
            }
        }
    }
}
