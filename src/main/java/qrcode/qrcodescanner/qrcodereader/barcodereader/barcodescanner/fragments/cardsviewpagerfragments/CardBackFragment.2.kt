package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.cardsviewpagerfragments

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.util.Log
import androidx.fragment.app.Fragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import databinding.CardBackBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Hashtable

class CardBackFragment : Fragment() {

    lateinit var binding: CardBackBinding

    var vCardText: String = ""

    var qrColor: Int = 0
    var bgColor: Int = 0

    lateinit var sharedPreferences: SharedPreferences


    /**
     * Encodes vCardText as a square QR bitmap of size pixels and shows it on the card chosen by
     * the saved position.
     */
    private suspend fun generator(
        qrCodeWriter: QRCodeWriter, size: Int, hintMap: Hashtable<EncodeHintType, Any>,
        times: Int
    ) {
        try {

            val data: String = vCardText

            val bitMatrix = qrCodeWriter.encode(
                data,
                BarcodeFormat.QR_CODE,
                size,
                size,
                hintMap
            )
            val rows = bitMatrix.height
            val columns = bitMatrix.width

            // RGB_565 has no alpha channel, so any alpha in qrColor or bgColor is dropped.
            val qrImage = Bitmap.createBitmap(
                columns, rows, Bitmap.Config.RGB_565
            )
            // times must be positive or step throws. With times 2 only every second column and row
            // is written, a quarter of the pixels. The rest stay as created.
            for (x in 0 until columns step times) {
                for (y in 0 until rows step times) {
                    qrImage.setPixel(x, y, if (bitMatrix.get(x, y)) qrColor else bgColor)
                }
            }

            // Views are only touched on the main thread. Encoding runs in the caller's context.
            withContext(Dispatchers.Main) {
                val cardPos = sharedPreferences.getInt("cardPosition", 0)
                // Positions outside 0 to 5 update no image.
                when (cardPos) {
                    0 -> {
                        binding.ivQrCode.setImageBitmap(qrImage)
                    }
                    1 -> {
                        binding.card1Qr.setImageBitmap(qrImage)
                    }
                    2 -> {
                        binding.card2Qr.setImageBitmap(qrImage)
                    }
                    3 -> {
                        binding.card3Qr.setImageBitmap(qrImage)
                    }
                    4 -> {
                        binding.card4Qr.setImageBitmap(qrImage)
                    }
                    5 -> {
                        binding.card5Qr.setImageBitmap(qrImage)
                    }
                }
            }

        } catch (ex: Exception) {
            // Encoding failures are only logged, and no image changes.
            Log.d("QRGen", ex.toString())
        }

    }



}
