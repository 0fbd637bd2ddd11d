/*
 * Click handler chosen by optionType. 0 opens the QR editor with the WhatsApp preset, 1 opens the
 * contact QR editor, 2 opens the UPC A barcode editor with an 11-digit hint and an uppercased
 * title, and any other value opens the calendar QR editor.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments

import android.view.View
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.CreateQRCodeModel

class WhatsAppUpcAClickListener(host: CreateQRFragment, optionsType:Int)
    : View.OnClickListener{
    private val hostFragment = host
    private val optionType = optionsType
    override fun onClick(v: View?) {
        when(optionType){
            0 -> hostFragment.openQRActivity(CreateQRCodeModel(R.drawable.whatsapp_min,"","whatsapp"))
            1 -> hostFragment.openQRActivity(CreateQRCodeModel(R.drawable.contact_min,"","contact"))
            // This is the only option here that goes to the barcode editor; the other three open
            // the QR editor.
            2 ->
                hostFragment.openBarcodeActivity(
                    "upc a".uppercase(),
                    "11 digits",
                    CreateQRCodeModel(
                        R.drawable.barcode_min,
                        "upc a",
                        "11 digits"
                    )
                )
            else -> hostFragment.openQRActivity(CreateQRCodeModel(R.drawable.calender_min,"","calender"))
        }
    }
}
