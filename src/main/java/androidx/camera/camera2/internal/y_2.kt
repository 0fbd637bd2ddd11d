package androidx.camera.camera2.internal

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.net.HttpURLConnection
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.AddToImageActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.CardActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.QRBarcodeSaveActivity

// Shared callback for several interfaces; [c] selects the behaviour and [d] holds its target.
class y_2(@JvmField val d: Any, @JvmField val c: Int) : androidx.lifecycle.q_2, CallbackToFutureAdapter.b_2, androidx.camera.core.b1_2.e_2, n5.g_2, androidx.activity.result.b_2 {
  override fun b(o: Any?) {
    // Every code other than 9 and 10 goes to the last branch, so d must then be a
    // QRBarcodeSaveActivity.
    when (c) {
      10 -> {
         val activity = d as CardActivity
         val granted = o as Boolean
         if (granted) {
            activity.onPermissionGranted()
         }
      }

      9 -> {
         val activity = d as AddToImageActivity
         val permissionResults = o as Map<*, *>
         // Runs convertAndSaveImage once per granted entry, so two grants call it twice; an empty
         // map or all denials call nothing.
         val iterator = permissionResults.entries.iterator()
         while (iterator.hasNext()) {
            val isGranted = iterator.next().value as Boolean
            if (isGranted) {
               activity.convertAndSaveImage()
            }
         }
      }

      else -> QRBarcodeSaveActivity.onPermissionResult(this.d as QRBarcodeSaveActivity, o as Boolean)
   }
  }

  override fun d(completer: CallbackToFutureAdapter.a_2): String {
    when (c) {
      2 -> {
         val control = d as v.c_2
         // The clearing work is queued on the control's executor; the label returns at once.
         control.d.execute(u_2(3, control, completer))
         return "clearCaptureRequestOptions"
      }

      else -> {
         val future = d as com.google.common.util.concurrent.l_2
         x.f_2.g(false, future, completer, androidx.activity.o_2.z())
         return "nonCancellationPropagating[$future]"
      }
   }
  }

  override fun f(o: Any?): n5.h_2 {
    val connection = d as HttpURLConnection
    val installIdToken = o as y7.e_2
    // The header must be set before the connection opens; the task returned is already complete
    // with null.
    connection.setRequestProperty("X-Goog-Firebase-Installations-Auth", installIdToken.a())
    return n5.k_2.e(null)
  }

  override fun g(o: Any?) {
    (d as z_2.a_2).j(o)
  }
}
