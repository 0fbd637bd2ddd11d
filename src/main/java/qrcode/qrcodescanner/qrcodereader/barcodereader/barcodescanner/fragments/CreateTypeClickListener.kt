/*
 * Maps a fixed option index to one creation entry of CreateQRFragment. Options 0 and 3 open the QR
 * flow with the url and wifi models, and options 1 and 2 open the barcode flow for Code 93 and EAN
 * 8. Any other index opens the QR flow with the clipboard model.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments

import android.view.View
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.CreateQRCodeModel

class CreateTypeClickListener(val fragment: CreateQRFragment, val option: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(option){
            0->{
                fragment.openQRActivity(CreateQRCodeModel(R.drawable.url_min, "General", "url"))
            }
            1->{
                // The format name and input hint are passed both as arguments and inside the
                // model.
                fragment.openBarcodeActivity("Code 93", "Only digits", CreateQRCodeModel(R.drawable.barcode_min, "Code 93", "Only digits"))
            }
            2->{
                fragment.openBarcodeActivity("EAN 8", "7 digits", CreateQRCodeModel(R.drawable.barcode_min, "EAN 8", "7 digits"))
            }
            3->{
                fragment.openQRActivity(CreateQRCodeModel(R.drawable.wifi_min, "", "wifi"))

            }
            else->{
                // Every option outside 0..3, including negative values, ends here.
                fragment.openQRActivity(CreateQRCodeModel(R.drawable.clipboard_min, "", "clipboard"))

            }
        }
    }
}
