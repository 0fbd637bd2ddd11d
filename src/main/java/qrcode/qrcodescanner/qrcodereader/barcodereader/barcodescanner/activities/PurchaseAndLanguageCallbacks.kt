/*
 * Holds three callbacks over one untyped target [c], which each call casts to its own screen. The
 * purchases query on Splash records whether the subscription is active. The permission answer on
 * BrochuresActivity resumes the picker or the save. selectLanguage on SelectLanguageActivity marks
 * one language. A call made with a target of the wrong type throws ClassCastException at the cast.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesResponseListener

import com.android.billingclient.api.Purchase

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.BrochuresActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.SelectLanguageActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.Splash
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters.LanguageAdapter
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.appendPurchaseRecord
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.savePreference
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.logOncePerValue

class PurchaseAndLanguageCallbacks(
    @JvmField val c: Any
) : PurchasesResponseListener, androidx.activity.result.ActivityResultCallback<Any?>,
    LanguageAdapter.SelectionCallback {

    /**
     * Each matching purchase writes the "purchase" preference in turn, so with several the last
     * one processed decides the stored value; an empty list logs the empty-list case and stores
     * false.
     */
    override fun onQueryPurchasesResponse(billingResult: BillingResult, result: List<Purchase>) {
        val outer = c as Splash
        if (result.size == 0) {
            appendPurchaseRecord(outer, "size_0_splash_sublist.\n")
            savePreference(outer, "purchase", false)
            logOncePerValue(outer, "size_0_splash_sublist")
        } else {
            for (purchase in result) {
                val numProducts = purchase.skus.size
                for (i in 0 until numProducts) {
                    // Only a purchased (state 1) entry of the app's subscription product is
                    // evaluated; other SKUs and states leave the preference as it was.
                    if (MyApp.subscriptionProductId == purchase.skus[i] &&
                        purchase.purchaseState == 1
                    ) {
                        var trialMillis = 0L
                        val time =
                            purchase.purchaseTime
                        val durationStr = outer.trialDuration
                        // toLong throws NumberFormatException when trialDuration is not a whole
                        // number, e.g. "7 days"; nothing here catches it.
                        val durationNum = durationStr.toLong()
                        // The selector is the constant "days", so the period is counted in days: a
                        // duration of 7 gives 7 × 86,400,000 = 604,800,000 ms added to the
                        // purchase time.
                        trialMillis = when ("days".lowercase()) {
                            "days" -> durationNum * 24 * 60 * 60 * 1000
                            "weeks" -> durationNum * 7 * 24 * 60 * 60 * 1000
                            "months" -> durationNum * 30 * 24 * 60 * 60 * 1000
                            "years" -> durationNum * 365 * 24 * 60 * 60 * 1000
                            else -> 0L
                        }
                        val renewTime = time + trialMillis
                        val nowMillis = System.currentTimeMillis()
                        val purchaseState = purchase.purchaseState
                        if (nowMillis > renewTime && purchaseState == 2) {
                            savePreference(outer, "purchase", false)
                            appendPurchaseRecord(outer, "trial_expired_splash.\n")
                            logOncePerValue(outer, "trial_expired_splash")
                        } else if (purchaseState == 1) {
                            savePreference(outer, "purchase", true)
                            appendPurchaseRecord(outer, "purchased_splash.\n")
                            logOncePerValue(outer, "purchased_splash")
                        } else if (purchaseState == 0) {
                            savePreference(outer, "purchase", false)
                            appendPurchaseRecord(outer, "purchased_unspecified_splash.\n")
                            logOncePerValue(outer, "purchased_unspecified_splash")
                        } else {
                            appendPurchaseRecord(outer, "not_purchased_splash.\n")
                            savePreference(outer, "purchase", false)
                            logOncePerValue(outer, "not_purchased_splash")
                        }
                    }
                }
            }
        }
    }

    /**
     * Permission answer for the brochure editor. On a grant it resumes whichever action asked: the
     * image picker when isPickingImage is set, saveWithAd otherwise. A refusal does nothing.
     */
    override fun onActivityResult(result: Any?) {
        val outer = c as BrochuresActivity
        val hasPermission = result as Boolean
        if (hasPermission) {
            if (outer.isPickingImage) {
                outer.imagePickerLauncher.launch("image/*")
            } else {
                outer.saveWithAd()
            }
        }
    }

    /**
     * Leaves exactly one entry selected, stores its key in the shared static selectedLanguage and
     * redraws the whole list. A pos outside languages throws IndexOutOfBoundsException after the
     * clearing has already happened.
     */
    fun selectLanguage(pos: Int) {
        val activity = c as SelectLanguageActivity
        // Deselect all
        for (model in activity.languages) {
            model.setSelected(false)
        }
        activity.languages[pos].setSelected(true)
        SelectLanguageActivity.selectedLanguage = activity.languages[pos].getKey()
        activity.languageAdapter.notifyDataSetChanged()
    }
}
