/*
 * Overlay graphic that outlines one detected barcode and labels it with its display value on a
 * white strip above the box. The bounding box, given in image coordinates, is mapped to view
 * coordinates through the owning GraphicOverlays' scale, offsets and flip state, which onDraw
 * refreshes via updateTransform before drawing any graphic.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.scannerjava;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.mlkit.vision.barcode.common.Barcode;

public final
class BarcodeGraphic extends GraphicOverlays.Graphic {
    public final Paint boxPaint;
    public final Paint textPaint;
    public final Barcode barcode;
    public final Paint backgroundPaint;

    public BarcodeGraphic(GraphicOverlays overlay, Barcode barcode) {
        super(overlay);
        this.barcode = barcode;

        boxPaint = new Paint();
        boxPaint.setColor(Color.WHITE);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(4.0F);

        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(54.0F);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Skips drawing entirely when there is no barcode or no display value, since the label
        // needs text to measure.
        if (this.barcode != null && this.barcode.getDisplayValue() != null) {
            RectF rect = new RectF(this.barcode.getBoundingBox());
            float left = this.translateX(rect.left);
            float right = this.translateX(rect.right);
            // translateX mirrors coordinates when flipped, which can put the mapped left edge to
            // the right of the mapped right edge, so min and max restore a positive-width
            // rectangle.
            rect.left = Math.min(left, right);
            rect.right = Math.max(left, right);
            GraphicOverlays graphicOverlays = this.overlays;
            float scale = graphicOverlays.scale;
            // Vertical mapping never mirrors; e.g. top 100 with scale 2 and yOffset 30 becomes
            // 170.
            rect.top = rect.top * scale - graphicOverlays.yOffset;
            rect.bottom = rect.bottom * scale - graphicOverlays.yOffset;
            canvas.drawRect(rect, this.boxPaint);

            float textWidth = this.textPaint.measureText(this.barcode.getDisplayValue());
            float x = rect.left;
            float y = rect.top;

            float padding = 8.0F;
            // Label background runs from 4 px left of the box to 8 px past the text width, and 62
            // px (8 × 7.75) up from the box top, covering 54 px text drawn 4 px above the box.
            canvas.drawRect(x - (padding / 2), y - (padding * 7.75f), x + textWidth + padding, y, backgroundPaint);
            canvas.drawText(this.barcode.getDisplayValue(),
                    rect.left, rect.top - 4.0F, this.textPaint);
        }

    }
}
