// Stand-in for CameraX's ProcessCameraProvider (androidx.camera is not served here). Binding use
// cases opens the stand-in camera device (androidx.camera.core.FrameFileCamera) for the
// lifecycle's life; getInstance's future is already complete.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FrameFileCamera;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public final class ProcessCameraProvider {
    private static ProcessCameraProvider instance;

    private FrameFileCamera camera;

    private ProcessCameraProvider() {
    }

    public static synchronized Future<ProcessCameraProvider> getInstance(Context context) {
        if (instance == null) {
            instance = new ProcessCameraProvider();
        }
        return CompletableFuture.completedFuture(instance);
    }

    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        unbindAll();
        camera = new FrameFileCamera(lifecycleOwner, useCases);
        return camera;
    }

    public void unbindAll() {
        if (camera != null) {
            camera.close();
            camera = null;
        }
    }
}
