/*
 * Bundles five unrelated callback roles into one object whose meaning depends on which interface
 * method is called. Only onActivityResult reads kind, choosing among a brochure image pick (13),
 * two ActivityResult checks (14 and the default) and a hand-off to QRBarcodeSaveActivity (15). The
 * other methods cast target straight to the type they need: a View for keyboard content commits, a
 * NativeAdFragment for loaded ads, a HistoryFragment for tab titles and a TaskCompletionSource for
 * task chaining. A target of the wrong type throws ClassCastException at the first cast.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.app.Activity
import android.content.ClipData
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

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.tabs.TabLayout


import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.BrochuresActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.CardActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.QRBarcodeSaveActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.SaveCardActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.HistoryFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.NativeAdFragment

// Shared callback holder; [kind] selects which call site's behaviour runs on [target].
class ResultAdAndTabCallbacks(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : InputConnectionCompat.OnCommitContentListener,
    Continuation<Any?, Any?>,
    androidx.activity.result.ActivityResultCallback<Any?>, NativeAd.OnNativeAdLoadedListener,
    com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy {


    /**
     * The input's type depends on the launcher that owns this callback: a nullable Uri for kind 13
     * and an ActivityResult for the others. Any kind other than 13, 14 or 15 is handled as a
     * SaveCardActivity result.
     */
    override fun onActivityResult(input: Any?) {
        when (kind) {

            // Adds the picked image as a new full-size layer on the brochure canvas, and earlier
            // layers stay in place beneath it.
            13 -> {
                val chosen = target as BrochuresActivity
                // A null Uri means nothing was picked, and nothing is added.
                val uri = input as Uri?
                if (uri != null) {
                    try {
                        // A failed load is only logged; no image view is added.
                        val bitmap = MediaStore.Images.Media.getBitmap(
                            chosen.contentResolver,
                            uri
                        )
                        // The view is built with the application context rather than the activity,
                        // and every layer gets the same touch listener object from the activity.
                        val image = ImageView(chosen.applicationContext)
                        image.setImageBitmap(bitmap)
                        image.setOnTouchListener(chosen.listener)
                        // MATRIX draws the bitmap through the view's image matrix instead of
                        // scaling it to fit, so at first it sits at its own size from the top-left
                        // corner.
                        image.scaleType = ImageView.ScaleType.MATRIX
                        // The image fills the canvas in both directions.
                        image.setLayoutParams(
                            ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
                        )
                        // addView appends the view last, so the newest image is drawn above the
                        // earlier ones.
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
                val activity = target as CardActivity
                val result = input as androidx.activity.result.ActivityResult
                // Any other result code is ignored.
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.launchmediamode()
                }
            }

            // Unlike kind 14 and the default, the result code is not checked here; the possibly
            // null result goes unchanged to handleSaveResult.
            15 -> {
                QRBarcodeSaveActivity.handleSaveResult(
                    target as QRBarcodeSaveActivity,
                    input as androidx.activity.result.ActivityResult?
                )
            }

            else -> {
                // Every kind not listed above lands here, so a callback created with an unexpected
                // kind fails at this cast unless its target is a SaveCardActivity.
                val activity = target as SaveCardActivity
                val result = input as androidx.activity.result.ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.onResultOk()
                }
            }

        }
    }

    /**
     * Turns content committed by a soft keyboard into a ContentInfoCompat and passes it to the
     * view's receive-content handling. It returns false early when the read grant cannot be
     * obtained.
     */
    override fun onCommitContent(inputContentInfoCompat: InputContentInfoCompat, i: Int, bundle: Bundle?): Boolean {
        // Shadowed as a var so the parameter can be replaced by a new or copied Bundle.
        var bundle = bundle
        val view = target as View
        // Read access is requested before the content is used, and failure rejects the commit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (i and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfoCompat.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            // On N_MR1 and later the compat wrapper unwraps to the platform InputContentInfo,
            // which is the object the extras carry.
            val inputContentInfo: InputContentInfo =
                inputContentInfoCompat.unwrap() as InputContentInfo
            if (bundle == null) {
                bundle = Bundle()
            } else {
                // Copied so the caller's bundle is not modified by the added extra.
                bundle = Bundle(bundle)
            }
            bundle!!.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }
        // A single-item ClipData made of the keyboard's description and its content URI.
        val clipData: ClipData =
            ClipData(
                inputContentInfoCompat.getDescription(),
                ClipData.Item(inputContentInfoCompat.getContentUri())
            )
        // API 31+ uses the platform-backed builder.
        val builder = androidx.core.view.ContentInfoCompat.Builder(clipData, androidx.core.view.ContentInfoCompat.SOURCE_INPUT_METHOD)
        // The link URI may be null, and it is passed on as is.
        builder.setLinkUri(inputContentInfoCompat.getLinkUri())
        // When the permission branch did not run (below N_MR1, or no read-grant flag), these are
        // the caller's own extras, possibly null, passed on without a copy.
        builder.setExtras(bundle)
        // True only when the view consumed all content, leaving nothing remaining.
        return androidx.core.view.ViewCompat.performReceiveContent(view, builder.build()) == null
    }


    /**
     * Builds a new ad view on every load, registers its asset views, fills them from the ad and
     * then swaps it into the fragment's ad container.
     */
    override fun onNativeAdLoaded(ad: NativeAd) {
        val fragment = target as NativeAdFragment
        // Nothing is inflated or shown unless isAdded is true.
        if (fragment.isAdded) {
            // Inflated with no parent, so the view only gets layout params from adContainer when
            // it is added at the end.
            val newAdView: NativeAdView = fragment.layoutInflater.inflate(
                R.layout.native_ad_layout,
                null
            ) as NativeAdView
            // Asset views are registered first because every later step reads them back through
            // the getters, which return null for an id the layout lacks.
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
            fragment.binding.adContainer.removeAllViews()
            fragment.binding.adContainer.addView(newAdView)
        }
    }




    /**
     * Called once per tab by a TabLayoutMediator to set that tab's title from the fragment's
     * string resources.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Only getString is needed, so the HistoryFragment is held as a plain Fragment.
        val fragment: Fragment = target as HistoryFragment
        // Only positions 0 to 2 get titles; any other tab is left untitled.
        if (position == 0) {
            tab.setText(fragment.getString(R.string.scanned))
        }
        if (position == 1) {
            tab.setText(fragment.getString(R.string.created))
        }
        if (position == 2) {
            tab.setText(fragment.getString(R.string.template))
        }
    }

    /**
     * Copies the task's outcome into the TaskCompletionSource held as target, so that source's
     * task completes with the same result or exception.
     */
    override fun then(task: Task<Any?>): Any? {
        val source = target as TaskCompletionSource<Any?>

        // A task that fails without an exception leaves the source unset.
        if (task.isSuccessful()) {
            // getResult is read only after isSuccessful, because it throws on a failed task.
            source.setResult(task.getResult())
        } else if (task.getException() != null) {
            source.setException(task.getException()!!)
        }

        // The continuation's own result is always null, so callers see the outcome through the
        // source's task instead.
        return null
    }
}
