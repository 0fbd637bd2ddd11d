/*
 * A second multi-role callback. onActivityResult and then branch on kind, while onChanged and
 * onSuccess ignore it. Results continue an image save (10), a brochure pick-or-save step (11), a
 * card screen's exit check (12) or, by default, open AddToImageActivity with a picked Uri.
 * onChanged stores a camera provider and starts the camera only when the fragment is attached and
 * CAMERA is granted. onSuccess passes its value to a function target, and then releases a
 * CountDownLatch for kind 8.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

import androidx.lifecycle.Observer
import androidx.camera.lifecycle.ProcessCameraProvider
import java.util.concurrent.CountDownLatch


import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.AddToImageActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.BrochuresActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.CardActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.QRBarcodeSaveActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.ScannerFragment

class ResultAndCameraCallbacks(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : androidx.activity.result.ActivityResultCallback<Any?>,
    Continuation<Any?, Any?>,
    OnSuccessListener<Any?>, Observer<Any?> {

    override fun onActivityResult(result: Any?) {
        when (kind) {
            10 -> {
                val activity = target as AddToImageActivity
                // The non-null Boolean cast expects a permission request result, and a denial
                // leaves the image unsaved with no message.
                val hasPermission = result as Boolean
                if (hasPermission) {
                    activity.convertAndSaveImage()
                }
            }
            11 -> {
                val activity = target as BrochuresActivity
                val res = result as androidx.activity.result.ActivityResult
                if (res.resultCode == Activity.RESULT_OK) {
                    // The same OK result leads to one of two steps, chosen by the activity's
                    // isPickingImage flag at the moment the result arrives.
                    if (activity.isPickingImage) {
                        activity.imagePickerLauncher.launch("image/*")
                    } else {
                        activity.saveWithAd()
                    }
                }
            }
            12 -> {
                val activity = target as CardActivity
                val res = result as androidx.activity.result.ActivityResult
                // Only RESULT_OK lets the card screen stay open; cancelling the launched step, or
                // having it fail, finishes the screen.
                if (res.resultCode != Activity.RESULT_OK) {
                    activity.finish()
                }
            }
            else -> {
                val activity = target as QRBarcodeSaveActivity
                // The safe cast makes a null or non-Uri result a no-op.
                val uri = result as? Uri
                if (uri != null) {
                    val intent = Intent(activity, AddToImageActivity::class.java).apply {
                        putExtra("uri", uri.toString())
                    }
                    activity.startActivity(intent)
                }
            }
        }
    }

    override fun onChanged(result: Any?) {
        val outer = target as ScannerFragment
        // The provider is stored before the checks, so it is kept even when the camera is not
        // started now.
        outer.cameraProvider = result as ProcessCameraProvider
        if (outer.isAdded &&
            ContextCompat.checkSelfPermission(
                outer.requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            outer.startCamera()
        }
    }

    /**
     * The target must be a function of one argument, and its return value is discarded.
     */
    override fun onSuccess(p1: Any?) {
        @Suppress("UNCHECKED_CAST")
        val callback = target as (Any?) -> Any?
        callback.invoke(p1)
    }

    /**
     * Only kind 8 does anything. The latch is counted down whether the task succeeded or failed,
     * and null is returned in every case.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            8 -> {
                val latch = target as CountDownLatch
                latch.countDown()
                return null
            }
        }
        return null
    }
}
