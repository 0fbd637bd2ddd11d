/*
 * Click handler chosen by optionType. 0 opens the QR editor with the Play Store preset, 1 opens
 * the Code 128 barcode editor with its allowed-character hint, 2 opens the ITF barcode editor, and
 * any other value opens the phone QR editor.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments

import android.view.View
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.CreateQRCodeModel

class PlayStoreCode128ClickListener(host: CreateQRFragment, optionsType:Int)
    : View.OnClickListener{
    private val hostFragment = host
    private  val optionType = optionsType
    override fun onClick(v: View?) {
        when(optionType){
            0 -> hostFragment.openQRActivity(CreateQRCodeModel(R.drawable.playstore_min,"","playstore"))
            1 -> hostFragment.openBarcodeActivity("Code 128","Only A-Z, digits, -, ., space, $, /, %, *",
                CreateQRCodeModel(R.drawable.barcode_min,"Code 128","Only A-Z, digits, -, ., space, $, /, %, *")
            )
            // ITF is handed over as an uppercased title with the even-digit hint, while the model
            // keeps the lowercase name.
            2 ->
                hostFragment.openBarcodeActivity(
                    "itf".uppercase(),"even number of digits",
                    CreateQRCodeModel(R.drawable.barcode_min,"itf","even number of digits")
                )
            else -> hostFragment.openQRActivity(CreateQRCodeModel(R.drawable.phone_min,"","phone"))
        }
    }
}
