package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.graphics.Bitmap
import android.os.Bundle
import android.text.InputType
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.interstitial.InterstitialAd
import databinding.ActivityBarcodeBinding
import io.paperdb.Paper
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.CreateQRCodeModel

/**
 * Form for one barcode format. The create tab passes the display name as the extra "heading", the
 * zxing format name as "type", and the model through the Paper entry "createQRModel".
 * ActionClickListener3 action 0 checks the input against the format and starts the encoding.
 */
class BarcodeActivity : AppCompatActivity() {
    lateinit var binding: ActivityBarcodeBinding
    lateinit var qrModel: CreateQRCodeModel
    @JvmField
    var barcodeBitmap: Bitmap? = null
    @JvmField
    var interstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBarcodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        MyApp.isAdEnabled = true
        val heading = intent.getStringExtra("heading")
        qrModel = Paper.book().read<CreateQRCodeModel>("createQRModel")!!
        // The input checks and the created history go by the model's heading, which the tiles
        // leave unset.
        if (qrModel.qr_heading == null) {
            qrModel.qr_heading = heading
        }
        binding.qrHeading.text = heading
        binding.input.hint = hintFor(intent.getStringExtra("type").toString())
        if (intent.getStringExtra("type") in listOf("EAN_8", "EAN_13", "UPC_A", "UPC_E", "ITF")) {
            binding.input.inputType = InputType.TYPE_CLASS_NUMBER
        }
        binding.generateBtn.setOnClickListener(ActionClickListener3(this, 0))
        binding.backBtn.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    /** What the format takes; the counts are those ActionClickListener3 checks. */
    private fun hintFor(type: String): String {
        return when (type) {
            "EAN_8" -> "7 digits"
            "EAN_13" -> "12 digits"
            "UPC_A" -> "11 digits"
            "UPC_E" -> "7 digits, the first 0 or 1"
            "ITF" -> "Even number of digits"
            "CODABAR" -> "Digits and - \$ : / . +"
            "CODE_93", "CODE_128" -> "Letters, digits and symbols"
            else -> "Text"
        }
    }
}
