/*
 * Click handler chosen by optionType. 0 opens the QR editor with the Twitter preset, 1 opens the
 * Data Matrix barcode editor, 2 opens the PDF 417 barcode editor, and any other value opens the
 * email QR editor. Both barcode options pass an empty hint.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments

import android.view.View
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.CreateQRCodeModel

class TwitterDataMatrixClickListener(host: CreateQRFragment, optionsType:Int)
    : View.OnClickListener{
    private val hostFragment = host
    private  val optionType = optionsType
    override fun onClick(v: View?) {
        when(optionType){
            0 -> hostFragment.openQRActivity(CreateQRCodeModel(R.drawable.twitter_min,"","twitter"))
            1 -> hostFragment.openBarcodeActivity("Data Matrix","",CreateQRCodeModel(R.drawable.barcode_min,"Data Matrix",""))
            2 ->  hostFragment.openBarcodeActivity("PDF 417".uppercase(),"",
                CreateQRCodeModel(R.drawable.barcode_min,"PDF 417","")
            )
            else -> hostFragment.openQRActivity(CreateQRCodeModel(R.drawable.email_min,"","email"))
        }
    }
}
