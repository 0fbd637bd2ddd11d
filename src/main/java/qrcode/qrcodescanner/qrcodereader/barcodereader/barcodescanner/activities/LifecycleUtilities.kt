/*
 * Detaches an observer from ScannerFragment's shared result LiveData; after the call that observer
 * gets no further scan results.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.ScannerFragment

object LifecycleUtilities {
    /** Stops [owner]'s [observer] from receiving the scanner's result values. */
    fun destroyObserver(owner: LifecycleOwner, observer: Observer<Int>) {
        ScannerFragment.resultLiveData.removeObserver(observer)
    }
}
