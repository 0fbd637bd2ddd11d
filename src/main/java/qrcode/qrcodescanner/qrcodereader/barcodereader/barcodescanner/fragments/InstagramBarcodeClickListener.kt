/*
 * Click handler for one option on the create screen, chosen by optionType. 0 opens the QR editor
 * with the Instagram preset, 1 and 2 open the barcode editor for CODA and UPC E with their input
 * hints, and any other value opens the plain-text QR editor.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments

import android.view.View
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.CreateQRCodeModel

class InstagramBarcodeClickListener(host: CreateQRFragment, optionsType:Int)
    : View.OnClickListener{
    private val hostFragment = host
     private  val optionType = optionsType
    override fun onClick(v: View?) {
        when(optionType){
            0 -> hostFragment.openQRActivity(CreateQRCodeModel(R.drawable.instagram_min,"","insta"))
            1 -> hostFragment.openBarcodeActivity("CODA","Only digits",CreateQRCodeModel(
                R.drawable.barcode_min,
                "CODA",
                "Only digits"))
            // The title is passed uppercased, while the model keeps the lowercase name and the
            // shorter hint.
            2 ->
                hostFragment.openBarcodeActivity(
                    "upc e".uppercase(),
                    "7 digits and 1 check digit",
                    CreateQRCodeModel(
                        R.drawable.barcode_min,
                        "upc e",
                        "7 digits"
                    )
                )
            else -> hostFragment.openQRActivity(CreateQRCodeModel(R.drawable.text_min,"","text"))
        }
    }
}
