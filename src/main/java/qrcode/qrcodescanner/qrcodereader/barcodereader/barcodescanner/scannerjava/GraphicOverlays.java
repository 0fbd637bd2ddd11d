/*
 * Custom view that draws a list of Graphic objects over a camera image, mapping image coordinates
 * to view coordinates. updateTransform computes a scale and crop offset that make the image fill
 * the view while keeping its aspect ratio, storing them in scale, xOffset and yOffset and in
 * transformMatrix. onDraw runs it under lock and then draws each graphic, which reads those values
 * through translateX or the matrix. The transform is recomputed only while transformPending is
 * true, so changes to image size or flipped take effect only after it is set again.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.scannerjava;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import vision.OverlayLayoutListener;

public
class GraphicOverlays extends View {
    /**
     * onDraw walks graphics inside this lock, so list edits made under the same lock cannot
     * interleave with a draw pass.
     */
    public final Object lock = new Object();
    public final ArrayList<Graphic> graphics = new ArrayList();
    public final Matrix transformMatrix = new Matrix();
    public int imageWidth;
    public int imageHeight;
    public float scale = 1.0F;
    public float xOffset;
    public float yOffset;
    public boolean flipped;
    public boolean transformPending = true;

    public GraphicOverlays(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.addOnLayoutChangeListener(new OverlayLayoutListener(this));
    }

    public int getImageHeight() {
        return this.imageHeight;
    }

    public int getImageWidth() {
        return this.imageWidth;
    }

    // Scales and centres the image so it fills the view, mirroring it when flipped
    public final void updateTransform() {
        // Does nothing until the image size is known; both dimensions must be positive or the
        // aspect ratio would divide by zero.
        if (this.transformPending && this.imageWidth > 0 && this.imageHeight > 0) {
            float viewAspectRatio = (float) this.getWidth() / this.getHeight();
            float imageAspectRatio = (float) this.imageWidth / this.imageHeight;
            this.xOffset = 0.0F;
            this.yOffset = 0.0F;
            // A relatively wider view fits its width and crops the overflowing height equally top
            // and bottom; otherwise height is fitted, e.g. view 1080×1920 and image 480×640 give
            // scale 3.0 and xOffset (1440 − 1080) / 2 = 180.
            if (viewAspectRatio > imageAspectRatio) {
                this.scale = (float) this.getWidth() / this.imageWidth;
                this.yOffset = (this.getWidth() / imageAspectRatio - this.getHeight()) / 2.0F;
            } else {
                this.scale = (float) this.getHeight() / this.imageHeight;
                this.xOffset = (this.getHeight() * imageAspectRatio - this.getWidth()) / 2.0F;
            }

            this.transformMatrix.reset();
            this.transformMatrix.setScale(this.scale, this.scale);
            this.transformMatrix.postTranslate(-this.xOffset, -this.yOffset);
            if (this.flipped) {
                // Mirrors about the view's vertical centre line after scaling and cropping,
                // matching the flip in translateX.
                this.transformMatrix.postScale(-1.0F, 1.0F, this.getWidth() / 2.0F, this.getHeight() / 2.0F);
            }

            this.transformPending = false;
        }

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Object overlayLock = this.lock;
        synchronized (overlayLock) {
            this.updateTransform();

            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }

    }

    public abstract static class Graphic {
        public GraphicOverlays overlays;

        public Graphic(GraphicOverlays overlays) {
            this.overlays = overlays;
        }

        public abstract void draw(Canvas canvas);

        /**
         * Maps an image x to a view x; e.g. scale 3 and xOffset 180 turn 100 into 120, or into
         * width − 120 when flipped.
         */
        public final float translateX(float x) {
            return this.overlays.flipped ? (float) this.overlays.getWidth() - (x * this.overlays.scale - this.overlays.xOffset) : x * this.overlays.scale - this.overlays.xOffset;
        }
    }
}
