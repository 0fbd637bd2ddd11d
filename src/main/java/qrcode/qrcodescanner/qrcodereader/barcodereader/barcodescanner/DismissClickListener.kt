/*
 * Click handler whose kind picks the action: kinds 0 and 1 set the shared Ref.IntRef holder to 0
 * and close the dialog, and any other kind closes the dialog and finishes the QRActivity passed as
 * target.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner

import android.app.Dialog

import kotlin.jvm.internal.Ref

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.QRActivity

class DismissClickListener(val target: Any, val dialog: Dialog, val kind: Int) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {

        when(kind) {
            0 -> {
                (target as Ref.IntRef).element = 0
                dialog.dismiss()
            }

            1 -> {
                (target as Ref.IntRef).element = 0
                dialog.dismiss()
            }

            else -> {
                // For kinds other than 0 and 1, target must be a QRActivity, or this cast throws
                // ClassCastException.
                val actContext = target as QRActivity
                dialog.dismiss()
                actContext.finish()
            }
        }

    }
}
