/*
 * Closes the given dialog on click. Both mode values lead to the same dismiss.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters

import android.app.Dialog
import android.view.View

internal class DismissClickListener(
    private val dialog: Dialog,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
