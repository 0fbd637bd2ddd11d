package vision;

import android.view.View;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.scannerjava.GraphicOverlays;

/**
 * A new layout size needs a new image-to-view transform on the next draw.
 */
public final class OverlayLayoutListener implements View.OnLayoutChangeListener {
    public final GraphicOverlays overlays;

    public OverlayLayoutListener(GraphicOverlays overlays) {
        this.overlays = overlays;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        overlays.transformPending = true;
    }
}
