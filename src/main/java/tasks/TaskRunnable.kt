package tasks

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.Toast
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import java.util.Hashtable
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.BarcodeActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.BarcodeSaveTask

// Shared runnable; [kind] selects the job, [target] is the screen it works for and [argument] its input.
class TaskRunnable(@JvmField val kind: Int, @JvmField val target: Any, @JvmField val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            12 -> {
                // Encodes the checked input in the format of the barcode tile (the "type" extra,
                // a zxing format name such as "EAN_13"), then saves it on the UI thread.
                val activity = target as BarcodeActivity
                val data = argument as String
                try {
                    val format = BarcodeFormat.valueOf(activity.intent.getStringExtra("type").toString())
                    // Two-dimensional formats are drawn square, the others wide.
                    val square = format == BarcodeFormat.AZTEC || format == BarcodeFormat.DATA_MATRIX
                    val width = if (square) 500 else 600
                    val height = if (square) 500 else 300
                    val hints = Hashtable<EncodeHintType, Any>()
                    hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
                    if (!square) {
                        // Linear codes need a wide quiet zone, or readers miss their edges (UPC E).
                        hints[EncodeHintType.MARGIN] = 10
                    }
                    val bitMatrix = MultiFormatWriter().encode(data, format, width, height, hints)
                    val pixels = IntArray(bitMatrix.width * bitMatrix.height)
                    for (y in 0 until bitMatrix.height) {
                        for (x in 0 until bitMatrix.width) {
                            pixels[y * bitMatrix.width + x] = if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
                        }
                    }
                    val bitmap = Bitmap.createBitmap(bitMatrix.width, bitMatrix.height, Bitmap.Config.ARGB_8888)
                    bitmap.setPixels(pixels, 0, bitMatrix.width, 0, 0, bitMatrix.width, bitMatrix.height)
                    activity.barcodeBitmap = bitmap
                    activity.runOnUiThread(BarcodeSaveTask(activity, data))
                } catch (ex: WriterException) {
                    activity.runOnUiThread { Toast.makeText(activity, ex.message ?: "Invalid input", Toast.LENGTH_SHORT).show() }
                } catch (ex: IllegalArgumentException) {
                    // zxing refuses characters the format can't hold, e.g. letters in EAN 13.
                    activity.runOnUiThread { Toast.makeText(activity, ex.message ?: "Invalid input", Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }
}
