/*
 * Runs a background job picked by the integer kind, and only kind 11 does anything. Kind 11 turns
 * a QRActivity's text into a QR bitmap of at least 500 by 500 pixels with zxing. It adds the code
 * as a PNG to the Paper "created_list" history. It then either hands the bitmap to the brochure
 * editor through Paper and a preference flag, or opens QRGeneratorActivity with the type, data and
 * optional drawable. Finishing and starting screens are posted to the UI thread with
 * runOnUiThread.
 */
package tasks

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import io.paperdb.Paper
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Hashtable
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.QRActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.QRGeneratorActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.getPreference
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.CreateModel
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.savePreference

// Shared runnable; [kind] selects the job, [target] is the screen it works for and [argument] its input.
class QrTaskRunnable(@JvmField val kind: Int, @JvmField val target: Any, @JvmField val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            11 -> {
                // Encodes the QR payload built by ActionClickListener3 action 2 off the UI thread.
                val activity = target as QRActivity
                val data = argument as String
                val hints = Hashtable<EncodeHintType, Any>()
                hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
                // A margin of 1 replaces zxing's default quiet zone of 4 modules, so more of the
                // 500 pixels go to the code itself.
                hints[EncodeHintType.MARGIN] = 1
                // Text too long for any QR version throws here, on this thread: the form stays open.
                val bitMatrix = try {
                    // zxing scales the code up to the requested size but never below the code's
                    // own module count, so the matrix can come out larger than 500; that is why
                    // width and height are read back from it.
                    QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, 500, 500, hints)
                } catch (ex: WriterException) {
                    Log.d("QRCreate", ex.toString())
                    return
                }
                val width = bitMatrix.width
                val height = bitMatrix.height
                val pixels = IntArray(width * height)
                for (y in 0 until height) {
                    for (x in 0 until width) {
                        // The matrix is indexed column first, while pixels is row-major, so with
                        // width 500 the module at x 3, y 2 lands at index 2 * 500 + 3 = 1003.
                        pixels[y * width + x] = if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
                    }
                }
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height)

                // The created code goes to the created history, newest last.
                val stream = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                // If the key is absent, the empty default list is returned, so the first created
                // code starts a new history.
                val createdList = Paper.book().read("created_list", ArrayList<CreateModel>())!!
                // The pattern uses an unpadded month and a 12-hour clock with an AM/PM marker.
                val timestamp = SimpleDateFormat("dd/M/yyyy hh:mm a").format(Date())
                createdList.add(CreateModel(activity.createInfo.create_type, stream.toByteArray(), data, activity.createInfo, timestamp))
                Paper.book().write("created_list", createdList)

                // "main" is the fallback when qrSource was never saved, so only a stored
                // "brochures" value takes this branch.
                if (getPreference(activity, "qrSource", "main") == "brochures") {
                    // The brochure editor picks the image up in its onResume.
                    Paper.book().write("code_img", bitmap)
                    // The flag is written after code_img, so anything that sees the flag finds the
                    // image already stored.
                    savePreference(activity, "qrSourceResponse", true)
                    activity.runOnUiThread { activity.finish() }
                } else {
                    val intent = Intent(activity, QRGeneratorActivity::class.java)
                    // A zero image_type adds no drawable extra at all, and the receiver sees the
                    // key as missing.
                    if (activity.createInfo.image_type != 0) {
                        intent.putExtra("drawable", activity.createInfo.image_type)
                    }
                    intent.putExtra("type", activity.createInfo.create_type)
                    intent.putExtra("data", data)
                    activity.runOnUiThread { activity.startActivity(intent) }
                }
            }
        }
    }
}
