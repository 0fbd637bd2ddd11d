package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments;

import android.app.Activity;
import android.util.Log;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.m0;

public final class ImageCaptureErrorLogger extends m0.i_2 {
    public final Activity activity;

    public ImageCaptureErrorLogger(Activity activity) {
        this.activity = activity;
    }

    /**
     * Capture failures are only written to the debug log, and nothing is shown to the user.
     */
    @Override
    public final void a(ImageCaptureException exc) {
        Log.d("123123", "-" + exc);
    }
}
