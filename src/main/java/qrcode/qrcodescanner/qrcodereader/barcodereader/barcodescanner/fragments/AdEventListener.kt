/*
 * Ad listener that hands clicks on to the base AdListener and writes the text of each failed ad
 * load to the debug log.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdEventListener(): AdListener() {
    override fun onAdClicked() {
        super.onAdClicked()
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.d("5423434",adError.toString())
    }
}
