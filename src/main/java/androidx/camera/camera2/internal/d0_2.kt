package androidx.camera.camera2.internal

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.hardware.camera2.CaptureRequest
import android.net.Uri
import android.util.Log

import androidx.camera.core.CameraControl
import androidx.camera.core.CameraX
import androidx.concurrent.futures.CallbackToFutureAdapter

import com.google.firebase.abt.AbtException

import java.util.Collections
import java.util.HashSet
import java.util.concurrent.CountDownLatch

import org.json.JSONArray
import org.json.JSONException

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.AddToImageActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.BrochuresActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.CardActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.QRBarcodeSaveActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.ScannerFragment

class d0_2(
    @JvmField val d_3: Any,
    @JvmField val c: Int
) : CallbackToFutureAdapter.b_2<Any?>, androidx.camera.core.b0_2.a_2, n.a_2<Any?, Any?>, i4.a_2.a_3<Any?>,
    h4.p_2.a_2<Any?, Any?>, x7.a_2.a_3<Any?>, n5.b_2<Any?, Any?>, androidx.activity.result.b_2<Any?>,
    n5.f_2<Any?>, androidx.lifecycle.q_2<Any?> {

    override fun apply(o: Any?): Any? {
        when (c) {
            4 -> {
                // Binds the CameraX instance to the shared camera provider
                val context = d_3 as Context
                val cameraX = o as CameraX
                val provider = androidx.camera.lifecycle.d.f
                provider.e = cameraX
                androidx.camera.core.impl.utils.e_2.a(context)
                return provider
            }
            else -> {
                // Groups the cursor rows into sets keyed by the id in column 0
                @Suppress("UNCHECKED_CAST")
                val map = d_3 as MutableMap<Long, MutableSet<Any>>
                val cursor = o as Cursor
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    var set = map[id]
                    if (set == null) {
                        set = HashSet()
                        map[id] = set
                    }
                    set.add(h4.p_2.b_2(cursor.getString(1), cursor.getString(2)))
                }
                return null
            }
        }
    }

    override fun d(cb: CallbackToFutureAdapter.a_2<Any?>): String {
        when (c) {
            0 -> {
                val outer = d_3 as f0.a_2
                val sessionConfigAdapter: p1_2 = outer.a.h
                if (!sessionConfigAdapter.c) {
                    cb.b(
                        CameraControl.OperationCanceledException(
                            "Camera is not active."
                        )
                    )
                } else {
                    val builder = androidx.camera.core.impl.e_2.a_2()
                    builder.c = sessionConfigAdapter.d
                    builder.e = true
                    val configBuilder = androidx.camera.core.impl.m_2.z()
                    configBuilder.C(q.a_2.y(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER), CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START)
                    builder.c(q.a_2(androidx.camera.core.impl.n_2.y(configBuilder)))
                    builder.b(o1_2(cb))
                    sessionConfigAdapter.a.t(Collections.singletonList(builder.d()))
                }
                outer.b.b = true
                return "AePreCapture"
            }
            1 -> {
                val outer = d_3 as v.c_2
                outer.d.execute(o_2(2, outer, cb))
                return "addCaptureRequestOptions"
            }
            else -> {
                val outer = d_3 as y.j_2
                synchronized(outer.b) {
                    outer.i = cb
                }
                return "YuvToJpegProcessor-close"
            }
        }
    }

    override fun b(o: Any?) {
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
                val res = o as androidx.activity.result.a_2
                if (res.c == Activity.RESULT_OK) {
                    if (activity.isPickingImage) {
                        activity.imagePickerLauncher.launch("image/*")
                    } else {
                        activity.saveWithAd()
                    }
                }
            }
            12 -> {
                val activity = d_3 as CardActivity
                val res = o as androidx.activity.result.a_2
                if (res.c != Activity.RESULT_OK) {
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

    override fun a() {
    }

    override fun c(k: androidx.camera.core.k1_2) {
        val outer = d_3 as androidx.camera.core.b0_2.a_2
        outer.c(k)
    }

    override fun e(): Any? {
        return (d_3 as h4.c_2).c()
    }

    override fun f(future: x7.b_2<Any?>) {
        val outer = d_3 as g7.b_2
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        outer.b.set(future.get() as g7.a_2)
    }

    override fun g(o: Any?) {
        val outer = d_3 as ScannerFragment
        outer.cameraProvider = o as androidx.camera.lifecycle.d
        if (outer.t() &&
            q0.a_2.a(
                outer.Q(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            outer.startCamera()
        }
    }

    override fun onSuccess(p1: Any?) {
        @Suppress("UNCHECKED_CAST")
        val callback = d_3 as e9.l_2<Any?, Any?>
        callback.invoke(p1)
    }

    override fun then(task: n5.h_2<Any?>): Any? {
        when (c) {
            8 -> {
                val latch = d_3 as CountDownLatch
                latch.countDown()
                return null
            }
            else -> {
                val wrapper = d_3 as e8.e_2
                val activated: Boolean
                if (task.n()) {
                    val configStorage = wrapper.d
                    synchronized(configStorage) {
                        configStorage.c = n5.k_2.e(null)
                    }
                    val storageClient = configStorage.b
                    synchronized(storageClient) {
                        storageClient.a.deleteFile(storageClient.b)
                    }
                    if (task.k() != null) {
                        val experiments: JSONArray = (task.k() as f8.f_2).d
                        if (wrapper.b != null) {
                            try {
                                val list = e8.e_2.d(experiments)
                                wrapper.b.c(list)
                            } catch (e: JSONException) {
                                Log.e(
                                    "FirebaseRemoteConfig",
                                    "Could not parse ABT experiments from the JSON response.", e
                                )
                            } catch (e: AbtException) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                            }
                        }
                    } else {
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
                    }
                    activated = true
                } else {
                    activated = false
                }
                return activated
            }
        }
    }
}
