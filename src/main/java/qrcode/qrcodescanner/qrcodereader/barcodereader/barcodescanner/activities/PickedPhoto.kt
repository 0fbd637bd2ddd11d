package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

/**
 * Holds the photo picked or taken in the card editor until it is cropped.
 */
object PickedPhoto {
    var id: Uri? = null
}

/**
 * Opens the photo held in PickedPhoto.id in a crop editor, with read access to it.
 */
fun launchImageCrop(activity: Activity) {
    val intent = Intent("com.android.camera.action.CROP")
    intent.setDataAndType(PickedPhoto.id, "image/*")
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    activity.startActivity(intent)
}

/**
 * Writes the bitmap to cacheDir/images as a PNG named from the current time and returns its
 * FileProvider URI.
 */
fun saveImageToCacheAndGetUri(context: Context, bitmap: Bitmap): Uri {
    val cachePath = File(context.cacheDir, "images")
    cachePath.mkdirs()
    val file = File(cachePath, System.currentTimeMillis().toString() + ".png")
    val stream = FileOutputStream(file)
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
    stream.close()
    return FileProvider.getUriForFile(
        context,
        "qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fileprovider",
        file
    )
}
