package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import androidx.activity.result.ActivityResultLauncher

/**
 * The brochure editor's document picker. The editor launches it with a list of MIME types, the
 * option listener and permission callbacks with a single one.
 */
class DocumentTypeLauncher(private val launcher: ActivityResultLauncher<Array<String>>) {
    fun launch(types: Array<String>) = launcher.launch(types)
    fun launch(type: String) = launcher.launch(arrayOf(type))
}
