/*
 * Exit-confirmation click handler that sets the shared check holder to 1 and logs an
 * exitDialogExitClicked analytics event. It then closes the dialog and finishes this activity
 * together with the activities below it in the task that share its affinity. Both kind branches
 * run identical steps, so kind has no effect on the outcome.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner

import android.app.Activity
import android.app.Dialog
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import kotlin.jvm.internal.Ref

class ExitConfirmClickListener(val check: Ref.IntRef, val activity: Activity, val dialog: Dialog, val kind: Int) : android.view.View.OnClickListener {

    override fun onClick(view: android.view.View) {

        when(kind) {
            0 -> {
                check.element = 1
                FirebaseAnalytics.getInstance(activity).logEvent("exitDialogExitClicked", Bundle().apply {
                    putString("exitDialogExitClicked", "exitDialogExitClicked")
                })
                // The dialog is dismissed before the activities finish so its window is not left
                // attached to a finishing activity.
                dialog.dismiss()
                activity.finishAffinity()
            }

            else -> {
                check.element = 1
                FirebaseAnalytics.getInstance(activity).logEvent("exitDialogExitClicked", Bundle().apply {
                    putString("exitDialogExitClicked", "exitDialogExitClicked")
                })
                dialog.dismiss()
                activity.finishAffinity()
            }
        }

    }
}
