/*
 * Click handler that only closes the given dialog; every value of kind reaches the same dismiss
 * call, so kind changes nothing.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner

import android.app.Dialog

class DismissDialogClickListener(val dialog: Dialog, val kind: Int) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {

        when(kind) {
            0 -> {
                dialog.dismiss()
            }

            else -> {
                dialog.dismiss()
            }
        }

    }
}
