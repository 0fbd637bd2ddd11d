/*
 * Dismisses the dialog through cancel() whatever button was pressed, so its cancel listeners also
 * run.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments

import android.content.DialogInterface

class DialogCancelListener  : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
