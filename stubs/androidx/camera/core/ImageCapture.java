// Stand-in for CameraX's ImageCapture: only the capture callback type the app extends
// (fragments.ImageCaptureErrorLogger). The stand-in camera takes no pictures.
package androidx.camera.core;

public final class ImageCapture {
    private ImageCapture() {
    }

    public abstract static class OnImageCapturedCallback {
        public void onError(ImageCaptureException exception) {
        }
    }
}
