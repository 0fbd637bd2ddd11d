/*
 * Media scanner callback that only logs the scanned path once indexing finishes; the returned URI
 * is ignored.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Log.i("TAG", "Finished scanning " + path);
    }
}
