// Stand-in for CameraX's UseCase: what ProcessCameraProvider binds to the camera.
package androidx.camera.core;

public abstract class UseCase {
}
