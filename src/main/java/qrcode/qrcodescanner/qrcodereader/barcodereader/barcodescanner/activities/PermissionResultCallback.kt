package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.AddToImageActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.CardActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.QRBarcodeSaveActivity

// Shared callback for several interfaces; [c] selects the behaviour and [d] holds its target.
class PermissionResultCallback(@JvmField val d: Any, @JvmField val c: Int) : androidx.activity.result.ActivityResultCallback<Any?> {
  override fun onActivityResult(o: Any?) {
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
}
