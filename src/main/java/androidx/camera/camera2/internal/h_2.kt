package androidx.camera.camera2.internal

import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.net.Uri

import androidx.camera.core.impl.DeferrableSurface
import androidx.concurrent.futures.CallbackToFutureAdapter

import billing.SkuDetailsListener
import eventstore.EventStore
import executors.CallbackExecutors
import requests.RepeatingRequestMonitor
import rewards.RewardCallback
import tasks.TaskContinuation
import tasks.TaskResult
import tasks.TaskSource

import com.android.billingclient.api.SkuDetails
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

import io.paperdb.Paper

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.BrochuresActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.MainActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.ResultActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.Splash
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.ads.`AdsClass$rewardedinterstitialloader$1`
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.ScannerFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.ScannerModel

// Shared callback holder; [c] selects which call site's behaviour runs on [d].
class h_2(
    @JvmField val d: Any,
    @JvmField val c: Int
) : CallbackToFutureAdapter.b_2, RepeatingRequestMonitor.Listener, androidx.camera.core.m0.h_2.b_2,
    EventStore.Operation, TaskContinuation,
    androidx.activity.result.b_2,
    androidx.lifecycle.q_2,
    SkuDetailsListener, OnUserEarnedRewardListener {


    override fun onSkuDetailsResponse(billingResult: com.android.billingclient.api.c_2, list: ArrayList<*>?) {
        val splash: Splash = d as Splash
        // Response code 0 with a non-null list is the only case handled; freeTrialPeriod is
        // overwritten per item, so the last SKU's value wins.
        if (billingResult.a == 0 && list != null) {
            for (purchase in list) {
                purchase as SkuDetails
                val sku: String = purchase.b.optString("productId")
                val price: String = purchase.b.optString("price")
                splash.freeTrialPeriod = purchase.b.optString("freeTrialPeriod")

            }
        }
    }

    override fun b(result: Any?) {
        when (c) {


            8 -> {
                val mbrochure = d as BrochuresActivity
                val map = result as Map<*, *>
                var count = 0

                // With three granted entries, the picker or onPermissionsGranted runs twice.
                for (entry in map.entries) {
                    if (entry.value as Boolean) {
                        // Acts only from the second granted permission onward.
                        if (count > 0) {
                            if (mbrochure.fromGallery) {
                                mbrochure.imagePicker.launch("image/*")
                            } else {
                                mbrochure.onPermissionsGranted()
                            }
                        }
                        count++
                    }
                }
            }

            else -> {
                val activity: androidx.fragment.app.FragmentActivity = d as MainActivity
                val granted = result as Boolean?
                if (granted!!) {
                    val scaner = ScannerFragment()
                    val fragmentManager = activity.supportFragmentManager
                    val fragmentTransaction =
                        fragmentManager.beginTransaction()
                    fragmentTransaction.replace(R.id.nav_fragment, scaner, null)
                    fragmentTransaction.commit()
                }
            }

        }
    }

    override fun d(completer: CallbackToFutureAdapter.a_2): String {
        when (c) {
            0 -> {
                val sessionConfigs = d as q_2
                // The completer is handed to work run on executor c rather than completed here.
                sessionConfigs.c.execute(n_2(0, sessionConfigs, completer))
                return "updateSessionConfigAsync"
            }

            2 -> {
                val processingCaptureSession = d as RepeatingRequestMonitor

                processingCaptureSession.startCompleter = completer
                return "WaitForRepeatingRequestStart[" + processingCaptureSession + "]"
            }

            3 -> {
                val image = d as androidx.camera.core.x_2
                // The completer is stored under lock h, so code holding the same lock sees it.
                synchronized(image.h) {
                    image.k = completer
                    return "CaptureProcessorPipeline-close"
                }
            }

            else -> {
                val repository = d as DeferrableSurface
                // Stored under lock a for the same reason; the tag includes the surface's
                // toString.
                synchronized(repository.a) {
                    repository.d = completer
                }
                return "DeferrableSurface-termination(" + repository + ")"
            }
        }
    }

    override fun g(value: Any?) {
        val ds = d as ResultActivity

        val note = value as Uri?

        if (ds.showImage) {
            try {
                val requestManager = com.bumptech.glide.b_2.b(ds).r.c(ds)
                val requestBuilder = com.bumptech.glide.i_2<Bitmap>(
                    requestManager.c,
                    requestManager,
                    Bitmap::class.java,
                    requestManager.d
                ).o(com.bumptech.glide.j_2.w).s(note)
                // get() blocks the calling thread until the Glide load finishes or fails.
                val futureTarget = com.bumptech.glide.request.d<Bitmap>()
                requestBuilder.r(futureTarget, futureTarget, CallbackExecutors.direct)
                val bitmap = futureTarget.get() as Bitmap
                // Scaled to exactly 250x250 without filtering, ignoring the aspect ratio.
                ds.binding.resultImage.setImageBitmap(
                    Bitmap.createScaledBitmap(
                        bitmap,
                        250,
                        250,
                        false
                    )
                )
            } catch (e: Exception) {
                try {
                    // Falls back to loading the Uri straight into the view if the bitmap path
                    // fails.
                    ds.binding.resultImage.setImageURI(note)
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
                e.printStackTrace()
            }

            if (note != null) {
                Paper.book().write("path", note.toString())
                // No entry is added when the "history" flag is set (it is cleared here) or the
                // intent lacks a true "add" extra.
                if (Paper.book().read("history", false)!!
                    || !ds.intent.getBooleanExtra("add", false)
                ) {
                    Paper.book().write("history", false)
                    return
                }
                // History saving defaults to on when the setting was never written.
                if (!Paper.book().read("Save_his_setting", true)!!) {
                    return
                }
                ds.historyList = ArrayList()
                try {
                    // Falls back to an empty list when the stored list cannot be read.
                    ds.historyList = Paper.book().read("historylist", ds.historyList)!!
                } catch (ignored: Exception) {
                }
                // Day, month without zero padding, year, then 12-hour time with an AM/PM marker.
                val sdf = SimpleDateFormat("dd/M/yyyy hh:mm a")
                val currentDateandTime = sdf.format(Date())
                ds.historyList.add(
                    (ScannerModel(
                        ds.scanText,
                        ds.scanType,
                        false,
                        ds.scanFormat,
                        note.toString(),
                        currentDateandTime
                    ))
                )
            } else {
                // With no Uri, an entry is stored with an empty path, and neither the "history"
                // flag nor the "add" extra is checked.
                if (!Paper.book().read("Save_his_setting", true)!!) {
                    return
                }
                ds.historyList = ArrayList()
                try {
                    ds.historyList = Paper.book().read("historylist", ds.historyList)!!
                } catch (ignored: Exception) {
                }
                val sdf = SimpleDateFormat("dd/M/yyyy hh:mm a")
                val currentDateandTime = sdf.format(Date())
                ds.historyList.add(
                    (ScannerModel(
                        ds.scanText,
                        ds.scanType,
                        false,
                        ds.scanFormat,
                        "",
                        currentDateandTime
                    ))
                )
            }
            // The whole list is rewritten each time; nothing is written when showImage is false.
            Paper.book().write("historylist", ds.historyList)
        }
    }

    override fun apply(input: Any?): Any? {
        val store: EventStore = d as EventStore
        val database: SQLiteDatabase = input as SQLiteDatabase

        // Clears all dropped-event counts, then stamps the upload time from the store's clock.
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        database.compileStatement(
            "UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()
        ).execute()
        return null
    }

    override fun onUserEarnedReward(item: RewardItem) {
        `AdsClass$rewardedinterstitialloader$1`.onRewardEarned(d as RewardCallback, item)
    }

    override fun then(task: TaskResult<*>): Any? {
        val source = d as TaskSource

        // A task that fails without an exception leaves the source untouched.
        if (task.isSuccessful()) {
            source.trySetResult(task.getResult())
        } else if (task.getException() != null) {
            source.trySetException(task.getException())
        }

        return null
    }
}
