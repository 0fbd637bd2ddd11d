package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.AddToImageActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.CardActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.QRBarcodeSaveActivity

// Shared callback for several interfaces; [kind] selects the behaviour and [target] is the screen it acts on.
class PermissionResultCallback(@JvmField val target: Any, @JvmField val kind: Int) : androidx.activity.result.ActivityResultCallback<Any?> {
  override fun onActivityResult(result: Any?) {
    // Every code other than 9 and 10 goes to the last branch, so target must then be a
    // QRBarcodeSaveActivity.
    when (kind) {
      10 -> {
         val activity = target as CardActivity
         val granted = result as Boolean
         if (granted) {
            activity.onPermissionGranted()
         }
      }

      9 -> {
         val activity = target as AddToImageActivity
         val permissionResults = result as Map<*, *>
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

      else -> QRBarcodeSaveActivity.onPermissionResult(this.target as QRBarcodeSaveActivity, result as Boolean)
   }
  }
}
