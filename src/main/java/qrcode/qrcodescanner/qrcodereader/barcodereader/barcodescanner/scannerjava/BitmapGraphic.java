/*
 * Overlay graphic that draws a whole bitmap through the overlay's transformMatrix, so it gets the
 * same scale, crop offset and mirroring as other graphics.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.scannerjava;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final
class BitmapGraphic extends GraphicOverlays.Graphic {
    public final Bitmap bitmap;

    public BitmapGraphic(GraphicOverlays overlay, Bitmap bitmap) {
        super(overlay);
        this.bitmap = bitmap;
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawBitmap(this.bitmap, this.overlays.transformMatrix, null);
    }
}
