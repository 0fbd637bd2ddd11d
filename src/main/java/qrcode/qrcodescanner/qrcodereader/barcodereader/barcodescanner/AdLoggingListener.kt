/*
 * Ad callback listener that writes each ad load failure to the debug log and leaves click handling
 * to the default AdListener behaviour.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner

import android.util.Log

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdLoggingListener: AdListener() {

    override fun onAdClicked() {
        super.onAdClicked()

    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.d("5423434", adError.toString())
    }

}
