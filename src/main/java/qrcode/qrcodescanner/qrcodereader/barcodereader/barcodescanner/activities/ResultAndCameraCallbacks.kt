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
    @JvmField val d_3: Any,
    @JvmField val c: Int
) : androidx.activity.result.ActivityResultCallback<Any?>,
    Continuation<Any?, Any?>,
    OnSuccessListener<Any?>, Observer<Any?> {

    override fun onActivityResult(o: Any?) {
        when (c) {
            10 -> {
                val activity = d_3 as AddToImageActivity
                val hasPermission = o as Boolean
                if (hasPermission) {
                    activity.convertAndSaveImage()
                }
            }
            11 -> {
                val activity = d_3 as BrochuresActivity
                val res = o as androidx.activity.result.ActivityResult
                if (res.resultCode == Activity.RESULT_OK) {
                    if (activity.isPickingImage) {
                        activity.imagePickerLauncher.launch("image/*")
                    } else {
                        activity.saveWithAd()
                    }
                }
            }
            12 -> {
                val activity = d_3 as CardActivity
                val res = o as androidx.activity.result.ActivityResult
                if (res.resultCode != Activity.RESULT_OK) {
                    activity.finish()
                }
            }
            else -> {
                val activity = d_3 as QRBarcodeSaveActivity
                val uri = o as? Uri
                if (uri != null) {
                    val intent = Intent(activity, AddToImageActivity::class.java).apply {
                        putExtra("uri", uri.toString())
                    }
                    activity.startActivity(intent)
                }
            }
        }
    }

    override fun onChanged(o: Any?) {
        val outer = d_3 as ScannerFragment
        outer.cameraProvider = o as ProcessCameraProvider
        if (outer.isAdded &&
            ContextCompat.checkSelfPermission(
                outer.requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            outer.startCamera()
        }
    }

    override fun onSuccess(p1: Any?) {
        @Suppress("UNCHECKED_CAST")
        val callback = d_3 as (Any?) -> Any?
        callback.invoke(p1)
    }

    override fun then(task: Task<Any?>): Any? {
        when (c) {
            8 -> {
                val latch = d_3 as CountDownLatch
                latch.countDown()
                return null
            }
        }
        return null
    }
}
