/*
 * Wraps the private "experiment" preferences file, which is opened lazily the first time
 * preferences is read.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.experiment

import android.content.Context
import android.content.SharedPreferences

class ExpSharedPreference(val context: Context) {
    val preferences: SharedPreferences by lazy { context.getSharedPreferences("experiment", Context.MODE_PRIVATE) }
}
