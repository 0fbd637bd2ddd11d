/*
 * Handles a failed detection. It counts the failure on the processor, empties the overlay's
 * graphic list under the overlay lock, and requests a redraw with postInvalidate, so boxes from
 * the last success disappear. The error is only logged.
 */
package vision;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.scannerjava.GraphicOverlays;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.scannerjava.VisionProcessor;

/**
 * A failed detection clears the overlay and is only logged.
 */
public final class DetectFailureListener implements OnFailureListener {
    public final VisionProcessor<?> processor;
    public final GraphicOverlays graphicOverlay;

    public DetectFailureListener(VisionProcessor<?> processor, GraphicOverlays graphicOverlay) {
        this.processor = processor;
        this.graphicOverlay = graphicOverlay;
    }

    @Override
    public void onFailure(Exception e) {
        processor.failureCount++;
        // This is the same lock the success listener holds while refilling the list, so a clear
        // cannot interleave with a refill.
        synchronized (graphicOverlay.lock) {
            graphicOverlay.graphics.clear();
        }
        graphicOverlay.postInvalidate();
        Log.d("VisionProcessor", "Failed to process. Error: " + e.getLocalizedMessage());
    }
}
