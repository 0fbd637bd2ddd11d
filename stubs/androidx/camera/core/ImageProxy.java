// Stand-in for CameraX's ImageProxy: one camera frame handed to an ImageAnalysis.Analyzer. The
// analyzer must close it; the stand-in camera sends the next frame only after that.
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {
    Image getImage();

    ImageInfo getImageInfo();

    @Override
    void close();
}
