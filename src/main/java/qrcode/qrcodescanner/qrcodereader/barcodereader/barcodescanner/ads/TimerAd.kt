package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.ads

import android.app.Activity
import android.content.Intent
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.canShowAds

/**
 * The tab interstitial on a timer: AdsClass's counted interstitial is asked for only once
 * adIntervalMillis have passed since the last ad was seen (canShowAds). The intent, if any, starts
 * either way.
 */
object TimerAd {
    @JvmStatic
    fun showInterstitial(activity: Activity, intent: Intent?) {
        if (canShowAds(activity)) MyApp.adsClass.showInterstialAdd(activity)
        if (intent != null) activity.startActivity(intent)
    }
}
