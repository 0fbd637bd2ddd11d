// Stand-in for CameraX's Camera (androidx.camera is not served here): the bound camera, as
// ProcessCameraProvider.bindToLifecycle returns it.
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();
}
