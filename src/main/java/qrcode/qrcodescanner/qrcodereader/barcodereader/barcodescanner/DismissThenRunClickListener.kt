/*
 * Click handler that closes the dialog first and then runs the supplied function within the same
 * click.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner

import android.app.Dialog

class DismissThenRunClickListener(val dialog: Dialog, val func: () -> Unit) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        dialog.dismiss()
        func()
    }

}
