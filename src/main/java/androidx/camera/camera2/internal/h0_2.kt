package androidx.camera.camera2.internal

import android.content.ClipData
import android.database.Cursor
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.inputmethod.InputContentInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.SessionConfig
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import analytics.AnalyticsBridge
import bundles.BundleListener
import configsteps.ConfigActivationStep
import eventstore.CleanableStore
import eventstore.EventStore
import functions.Mapper
import futures.ResultWaiter
import guard.Guard
import inputcontent.CommitContentListener
import inputcontent.InputContent
import processor.SessionProcessorSurface
import remoteconfig.RemoteConfigClient
import scheduling.ContextRescheduler
import scheduling.InitRunner
import tasks.SuccessStep
import tasks.TaskContinuation
import tasks.TaskResult
import tasks.TaskSource
import tasks.TaskUtils

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler

import java.util.ArrayList
import java.util.Arrays

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.BrochuresActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.CardActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.QRBarcodeSaveActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.SaveCardActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.HistoryFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.NativeAdFragment

// Shared callback holder; [c] selects which call site's behaviour runs on [d].
class h0_2(
    @JvmField val d: Any,
    @JvmField val c: Int
) : ResultWaiter.Transform, CallbackToFutureAdapter.b_2, Mapper, CommitContentListener, Guard.Section,
    EventStore.Operation, BundleListener, TaskContinuation,
    SuccessStep,
    androidx.activity.result.b_2, NativeAd.OnNativeAdLoadedListener,
    com.google.android.material.tabs.e_2.b_2 {


    /**
     * c == 2 finishes opening a processing capture session; any other c records dropped-event
     * counts from a cursor. Both paths return null.
     */
    override fun apply(input: Any?): Any? {
        when (c) {
            2 -> {
                val captureSession = d as ProcessingCaptureSession

                val innerSession: CaptureSession = captureSession.d_3
                // Only valid while the session is still SESSION_INITIALIZED; the message carries
                // the actual state for diagnosis.
                androidx.activity.o_2.k(
                    androidx.activity.e_2.i("Invalid state state:").append(captureSession.j).toString(),
                    captureSession.j == ProcessingCaptureSession.ProcessorState.SESSION_INITIALIZED
                )
                val surfaces: MutableList<DeferrableSurface> =
                    captureSession.h.b()
                val convertedSurfaces: MutableList<SessionProcessorSurface?> =
                    ArrayList<SessionProcessorSurface?>()
                for (deferrableSurface in surfaces) {
                    // Every surface from h must be a SessionProcessorSurface, which the cast below
                    // relies on.
                    androidx.activity.o_2.k(
                        "Surface must be SessionProcessorSurface",
                        deferrableSurface is SessionProcessorSurface
                    )
                    convertedSurfaces.add(deferrableSurface as SessionProcessorSurface?)
                }

                // g wraps the inner session with the converted surfaces before the state moves to
                // ON_CAPTURE_SESSION_STARTED.
                captureSession.g = r0_2(innerSession, convertedSurfaces)

                captureSession.a_5.g()

                // Set before the pending repeating config and requests are replayed below, so
                // those calls run in the started state.
                captureSession.j = ProcessingCaptureSession.ProcessorState.ON_CAPTURE_SESSION_STARTED

                val repeatingRequestSessionConfig: SessionConfig? =
                    captureSession.f

                // A repeating config stored before start is applied now; null means none was
                // pending.
                if (repeatingRequestSessionConfig != null) {
                    captureSession.e(repeatingRequestSessionConfig)
                }

                if (captureSession.k != null) {
                    val requests = Arrays.asList(captureSession.k)
                    // Cleared before submission so the same pending requests are not replayed a
                    // second time.
                    captureSession.k = null
                    captureSession.c(requests)
                }
            }

            else -> {
                val store = d as EventStore
                val query = input as Cursor
                // Column 0 is the count and column 1 the backend name; each row is recorded with
                // MAX_RETRIES_REACHED. An empty cursor records nothing.
                while (query.moveToNext()) {
                    val count = query.getInt(0)
                    val backendName = query.getString(1)
                    store.recordDroppedEvent(count, LogEventDropped.Reason.MAX_RETRIES_REACHED, backendName)
                }
            }

        }
        return null
    }

    override fun b(input: Any?) {
        when (c) {

            13 -> {
                val chosen = d as BrochuresActivity
                // A null Uri means nothing was picked, and nothing is added.
                val uri = input as Uri?
                if (uri != null) {
                    try {
                        // A failed load is only logged; no image view is added.
                        val bitmap = MediaStore.Images.Media.getBitmap(
                            chosen.contentResolver,
                            uri
                        )
                        val image = ImageView(chosen.applicationContext)
                        image.setImageBitmap(bitmap)
                        image.setOnTouchListener(chosen.listener)
                        image.scaleType = ImageView.ScaleType.MATRIX
                        // -1 is MATCH_PARENT, so the image fills the canvas in both directions.
                        image.setLayoutParams(
                            ConstraintLayout.b_2(-1, -1)
                        )
                        chosen.baseCanvas.addView(image)
                        // Each added image gets a fresh Matrix, replacing the previous one on the
                        // activity.
                        val newAttacher = Matrix()
                        chosen.matrix = newAttacher
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            14 -> {
                val currentTrialActivity = d as CardActivity
                val result = input as androidx.activity.result.a_2
                // -1 is Activity.RESULT_OK; any other result code is ignored.
                if (result.c == -1) {
                    currentTrialActivity.onResultOk()
                }
            }

            15 -> {
                QRBarcodeSaveActivity.handleSaveResult(
                    d as QRBarcodeSaveActivity,
                    input as androidx.activity.result.a_2?
                )
            }

            else -> {
                val activity = d as SaveCardActivity
                val result = input as androidx.activity.result.a_2
                if (result.c == -1) {
                    activity.onResultOk()
                }
            }

        }
    }

    override fun onCommitContent(inputContentInfoCompat: InputContent, i: Int, bundle: Bundle?): Boolean {
        var bundle = bundle
        val view = d as View
        // Bit 1 is INPUT_CONTENT_GRANT_READ_URI_PERMISSION; read access is requested before the
        // content is used, and failure rejects the commit.
        if (Build.VERSION.SDK_INT >= 25 && (i and 1) != 0) {
            try {
                inputContentInfoCompat.info.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val inputContentInfo: InputContentInfo =
                inputContentInfoCompat.info.unwrap() as InputContentInfo
            if (bundle == null) {
                bundle = Bundle()
            } else {
                // Copied so the caller's bundle is not modified by the added extra.
                bundle = Bundle(bundle)
            }
            bundle!!.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }
        val clipData: ClipData =
            ClipData(
                inputContentInfoCompat.info.getDescription(),
                ClipData.Item(inputContentInfoCompat.info.getContentUri())
            )
        val builder: androidx.core.view.c_2.b_2
        // Source 2 is SOURCE_INPUT_METHOD; API 31+ uses the platform-backed builder.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = androidx.core.view.c_2.a_2(clipData, 2)
        } else {
            builder = androidx.core.view.c_2.c_3(clipData, 2)
        }
        builder.a(inputContentInfoCompat.info.getLinkUri())
        builder.setExtras(bundle)
        // True only when the view consumed all content, leaving nothing remaining.
        return androidx.core.view.z_2.j(view, builder.build()) == null
    }


    /**
     * Stores the completer so the owner can finish the future later; the returned string is only
     * its debug tag.
     */
    override fun d(completer: CallbackToFutureAdapter.a_2): String {
        when (c) {
            1 -> {
                (d as ResultWaiter).completer = completer
                return "waitFor3AResult"
            }

            else -> {
                (d as androidx.camera.view.e_2).k.set(completer)
                return "textureViewImpl_waitForNextFrame"
            }
        }
    }

    override fun runCleanup(): Any? {
        when (c) {


            5 -> {
                return (d as CleanableStore).cleanUp()
            }

            6 -> {
                (d as InitRunner).worker.run()
                return null
            }

            else -> {
                // Every stored context is scheduled again, each with 1 as the second argument.
                val rescheduler = d as ContextRescheduler

                for (context in rescheduler.store.loadContexts()) {
                    rescheduler.scheduler.schedule(context, 1)
                }

                return null
            }

        }
    }

    override fun transformResult(input: Any?): TaskResult<*> {
        when (c) {


            // Waits for both cache reads to finish, whether they succeed or fail, before
            // activation sees both tasks.
            11 -> {
                val client = d as RemoteConfigClient

                val firstTask = client.primaryCache.get()

                val secondTask = client.secondaryCache.get()

                return TaskUtils.whenAllComplete(firstTask, secondTask)
                    .continueWithTask(client.executor, ConfigActivationStep(client, firstTask, secondTask))
            }

            else -> {
                val response = d as ConfigFetchHandler.a_2

                // Wraps the response in an already-completed task.
                return TaskUtils.forResult(response)
            }
        }
    }


    override fun onNativeAdLoaded(ad: NativeAd) {
        val integer = d as NativeAdFragment
        // Nothing is inflated or shown unless t() is true.
        if (integer.t()) {
            val newAdView: NativeAdView = integer.l().inflate(
                R.layout.native_ad_layout,
                null
            ) as NativeAdView
            newAdView.setHeadlineView(newAdView.findViewById(R.id.ad_headline))
            newAdView.setBodyView(newAdView.findViewById(R.id.ad_body))
            newAdView.setCallToActionView(newAdView.findViewById(R.id.ad_call_to_action))
            newAdView.setIconView(newAdView.findViewById(R.id.ad_app_icon))
            // Views missing from the layout are skipped. Missing body and call-to-action text keep
            // their space (INVISIBLE), while a missing icon collapses (GONE).
            if (newAdView.getHeadlineView() != null) {
                (newAdView.getHeadlineView() as TextView).setText(ad.headline)
                (newAdView.getHeadlineView() as TextView).setSelected(true)
            }
            if (newAdView.getBodyView() != null) {
                if (ad.body == null) {
                    newAdView.getBodyView()!!.visibility = View.INVISIBLE
                } else {
                    newAdView.getBodyView()!!.visibility = View.VISIBLE
                    (newAdView.getBodyView() as TextView).setText(ad.body)
                }
            }
            if (newAdView.getCallToActionView() != null) {
                if (ad.callToAction == null) {
                    Log.d("wsxse-spl", "null")
                    newAdView.getCallToActionView()!!.visibility = View.INVISIBLE
                } else {
                    Log.d("wsxse-spl", "not null")
                    newAdView.getCallToActionView()!!.visibility = View.VISIBLE
                    (newAdView.getCallToActionView() as Button).setText(ad.callToAction)
                }
            }
            if (newAdView.getIconView() != null) {
                if (ad.icon == null) {
                    newAdView.getIconView()!!.visibility = View.GONE
                } else {
                    (newAdView.getIconView() as ImageView).setImageDrawable(
                        ad.icon?.drawable
                    )
                    newAdView.getIconView()!!.visibility = View.VISIBLE
                }
            }
            if (newAdView.getAdvertiserView() != null) {
                if (ad.advertiser != null) {
                    (newAdView.getAdvertiserView() as TextView).setText(ad.advertiser)
                }
                // The advertiser view is hidden whether or not its text was set.
                newAdView.getAdvertiserView()!!.visibility = View.GONE
            }
            // Called after all asset views are registered so the ad binds to them.
            newAdView.setNativeAd(ad)

            // Replaces any previously shown ad.
            integer.binding.adContainer.removeAllViews()
            integer.binding.adContainer.addView(newAdView)
        }
    }




    override fun dispatchBundle(bundle: Bundle?) {
        (d as AnalyticsBridge).receiver.onBundle(bundle)
    }


    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val ss: Fragment = d as HistoryFragment
        // Only positions 0 to 2 get titles; any other tab is left untitled.
        if (position == 0) {
            tab.setText(ss.getString(R.string.scanned))
        }
        if (position == 1) {
            tab.setText(ss.getString(R.string.created))
        }
        if (position == 2) {
            tab.setText(ss.getString(R.string.template))
        }
    }

    override fun then(task: TaskResult<*>): Any? {
        val source = d as TaskSource

        // A task that fails without an exception leaves the source unset.
        if (task.isSuccessful()) {
            source.setResult(task.getResult())
        } else if (task.getException() != null) {
            source.setException(task.getException())
        }

        return null
    }
}
