package androidx.camera.camera2.internal

import androidx.concurrent.futures.CallbackToFutureAdapter

import com.android.billingclient.api.Purchase

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.BrochuresActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.SelectLanguageActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.Splash
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters.LanguageAdapter
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.appendPurchaseRecord
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.savePreference
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.logOncePerValue

class e1_2(
    @JvmField val c: Any
) : u0_2.a_2, CallbackToFutureAdapter.b_2<Any?>, i7.b_2, androidx.activity.result.b_2<Any?>,
    LanguageAdapter.SelectionCallback, a3.g_2 {

    override fun a(billingResult: com.android.billingclient.api.c_2, result: List<Purchase>) {
        val outer = c as Splash
        if (result.size == 0) {
            appendPurchaseRecord(outer, "size_0_splash_sublist.\n")
            savePreference(outer, "purchase", false)
            logOncePerValue(outer, "size_0_splash_sublist")
        } else {
            for (purchase in result) {
                val numProducts = purchase.b().size
                for (i in 0 until numProducts) {
                    if (MyApp.subscriptionProductId == purchase.b()[i] &&
                        purchase.a() == 1
                    ) {
                        var trialMillis = 0L
                        val time =
                            purchase.c.optLong("purchaseTime")
                        val durationStr = outer.trialDuration
                        val durationNum = durationStr.toLong()
                        trialMillis = when ("days".lowercase()) {
                            "days" -> durationNum * 24 * 60 * 60 * 1000
                            "weeks" -> durationNum * 7 * 24 * 60 * 60 * 1000
                            "months" -> durationNum * 30 * 24 * 60 * 60 * 1000
                            "years" -> durationNum * 365 * 24 * 60 * 60 * 1000
                            else -> 0L
                        }
                        val renewTime = time + trialMillis
                        val nowMillis = System.currentTimeMillis()
                        val purchaseState = purchase.a()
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

    override fun b(o: Any?) {
        val outer = c as BrochuresActivity
        val hasPermission = o as Boolean
        if (hasPermission) {
            if (outer.isPickingImage) {
                outer.imagePickerLauncher.launch("image/*")
            } else {
                outer.saveWithAd()
            }
        }
    }

    override fun c(event: i7.a_2) {
        val outer = c as f7.a_2
        synchronized(outer) {
            if (outer.b is i7.c_2) {
                outer.c.add(event)
            }
            outer.b.c(event)
        }
    }

    override fun d(cb: CallbackToFutureAdapter.a_2<Any?>): String {
        val reader = c as androidx.camera.core.b1_2
        synchronized(reader.a) {
            reader.k = cb
            return "ProcessingImageReader-close"
        }
    }

    override fun selectLanguage(pos: Int) {
        val activity = c as SelectLanguageActivity
        // Deselect all
        for (model in activity.languages) {
            model.setSelected(false)
        }
        activity.languages[pos].setSelected(true)
        SelectLanguageActivity.selectedLanguage = activity.languages[pos].getKey()
        activity.languageAdapter.notifyDataSetChanged()
    }

    override fun f(image: z1) {
        b2_2.w(c as b2_2, image)
    }
}
