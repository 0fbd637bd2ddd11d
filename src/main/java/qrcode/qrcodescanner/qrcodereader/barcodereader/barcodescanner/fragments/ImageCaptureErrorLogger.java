/*
 * Capture callback whose only override logs a failed capture's exception at debug level, under a
 * fixed tag and prefixed with a dash.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments;

import android.app.Activity;
import android.util.Log;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

public final class ImageCaptureErrorLogger extends ImageCapture.OnImageCapturedCallback {
    public final Activity activity;

    public ImageCaptureErrorLogger(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(ImageCaptureException exc) {
        Log.d("123123", "-" + exc);
    }
}
