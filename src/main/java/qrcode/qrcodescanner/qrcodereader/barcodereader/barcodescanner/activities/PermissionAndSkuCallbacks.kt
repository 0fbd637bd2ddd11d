/*
 * Bundles four callback interfaces into one object, and each callback casts target to the receiver
 * it serves. Billing SKU details update a Splash screen. Activity results either start a brochure
 * image pick or save, or swap in a scanner fragment. A Uri observer shows a result image and
 * appends a scan record to history stored through Paper. A task continuation forwards another
 * task's outcome into a completion source. Every cast is unchecked, so an instance must only be
 * used for the callback that matches its target, or the call throws ClassCastException.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import androidx.fragment.app.FragmentActivity
import android.graphics.Bitmap
import android.net.Uri

import com.bumptech.glide.Glide

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsResponseListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

import com.android.billingclient.api.SkuDetails

import io.paperdb.Paper

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.BrochuresActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.MainActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.ResultActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.Splash
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.ScannerFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.ScannerModel

// Shared callback holder; [kind] selects which call site's behaviour runs on [target].
class PermissionAndSkuCallbacks(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Continuation<Any?, Any?>,
    androidx.activity.result.ActivityResultCallback<Any?>,
    androidx.lifecycle.Observer<Any?>,
    SkuDetailsResponseListener {


    override fun onSkuDetailsResponse(billingResult: BillingResult, list: List<SkuDetails>?) {
        val splash: Splash = target as Splash
        // Response code 0 is the Play Billing OK code. Each SKU overwrites splash.freeTrialPeriod,
        // so the last entry wins: with SKUs whose trials are "P1W" then "P3D", the field ends as
        // "P3D".
        if (billingResult.responseCode == 0 && list != null) {
            for (purchase in list) {
                purchase as SkuDetails
                val sku: String = purchase.sku
                val price: String = purchase.price
                splash.freeTrialPeriod = purchase.freeTrialPeriod

            }
        }
    }

    override fun onActivityResult(result: Any?) {
        when (kind) {


            // For kind 8 the result is cast to a map whose values are permission-granted flags.
            8 -> {
                val mbrochure = target as BrochuresActivity
                val map = result as Map<*, *>
                var count = 0

                // The picker or saveWithAd runs once, however many entries are granted.
                for (entry in map.entries) {
                    // The unchecked Boolean cast throws if any value is not a Boolean.
                    if (entry.value as Boolean) {
                        // Acts on the first granted permission (from Android 11 only one is asked).
                        if (count == 0) {
                            if (mbrochure.isPickingImage) {
                                mbrochure.imagePickerLauncher.launch("image/*")
                            } else {
                                mbrochure.saveWithAd()
                            }
                        }
                        count++
                    }
                }
            }

            else -> {
                // Every kind other than 8 lands here. A null result makes granted!! throw
                // NullPointerException.
                val activity: FragmentActivity = target as MainActivity
                val granted = result as Boolean?
                if (granted!!) {
                    val scaner = ScannerFragment()
                    val fragmentManager = activity.supportFragmentManager
                    val fragmentTransaction =
                        fragmentManager.beginTransaction()
                    // Replaces whatever fragment sits in nav_fragment with a new scanner; commit
                    // schedules the change rather than running it immediately.
                    fragmentTransaction.replace(R.id.nav_fragment, scaner, null)
                    fragmentTransaction.commit()
                }
            }

        }
    }

    /**
     * Does nothing unless ds.showImage is set, so a hidden-image result never touches history.
     */
    override fun onChanged(value: Any?) {
        val ds = target as ResultActivity

        val note = value as Uri?

        if (ds.showImage) {
            try {
                val requestManager = Glide.with(ds)
                val requestBuilder = requestManager.asBitmap().load(note)
                val futureTarget = requestBuilder.submit()
                // get() blocks until Glide finishes loading. Any failure, such as a null Uri,
                // falls to the catch, which tries setImageURI directly.
                val bitmap = futureTarget.get() as Bitmap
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
                    ds.binding.resultImage.setImageURI(note)
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
                e.printStackTrace()
            }

            if (note != null) {
                Paper.book().write("path", note.toString())
                // A set "history" flag, or an intent without the "add" extra, skips the append.
                // The flag is cleared here, so one set flag suppresses exactly one append.
                if (Paper.book().read("history", false)!!
                    || !ds.intent.getBooleanExtra("add", false)
                ) {
                    Paper.book().write("history", false)
                    return
                }
                // "Save_his_setting" defaults to true, so records are kept unless the setting was
                // explicitly turned off.
                if (!Paper.book().read("Save_his_setting", true)!!) {
                    return
                }
                ds.historyList = ArrayList()
                try {
                    // If the read throws, historyList stays the empty list, and the write at the
                    // end then replaces the stored history with just this one record.
                    ds.historyList = Paper.book().read("historylist", ds.historyList)!!
                } catch (ignored: Exception) {
                }
                // Day padded to two digits, month unpadded, 12-hour clock with an AM/PM marker, in
                // the default locale.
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
                // A null Uri skips the "history" and "add" checks and records an empty image path.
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
            // Reached only when neither branch returned early, and it persists the whole list, not
            // just the new record.
            Paper.book().write("historylist", ds.historyList)
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val source = target as TaskCompletionSource<Any?>

        // trySetResult and trySetException do nothing if the source is already complete.
        if (task.isSuccessful()) {
            source.trySetResult(task.getResult())
        } else if (task.getException() != null) {
            source.trySetException(task.getException()!!)
        }

        // The continuation's own result is always null; callers observe the completion source
        // instead.
        return null
    }
}
