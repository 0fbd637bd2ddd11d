package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.scannerjava;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;
import android.os.SystemClock;

import androidx.camera.camera2.internal.n0_2;
import androidx.camera.core.k1_2;
import androidx.fragment.app.FragmentActivity;

import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Timer;

import n5.h_2;
import n5.j_2;
import n5.k_2;
import n5.u_2;

import vision.DetectFailureListener;
import vision.DetectSuccessListener;
import vision.LatencyTimerTask;
import vision.TaskExecutor;

import w4.n_2;

/**
 * Base for frame processors. It turns camera frames into detector input, runs detection and tracks
 * latency. detectAsync casts to BarcodeProcessor, so no other subclass can use it.
 */
public abstract
class VisionProcessor<T> {
    public final ActivityManager activityManager;
    public final TaskExecutor taskExecutor;
    public boolean stopped;
    public final Timer timer = new Timer();
    public int pendingCount = 0;
    public long startTime = 0L;
    public long totalLatency = 0L;
    /**
     * Starts at MAX_VALUE so any measured value is lower.
     */
    public long minLatency = Long.MAX_VALUE;
    public long lastLatency = 0L;
    public long lastFinishTime = 0L;
    public long minFinishTime = Long.MAX_VALUE;
    public int successCount = 0;
    public int failureCount = 0;

    public final void processImage(k1_2 image, GraphicOverlays graphicOverlay) {
        long requestTime = SystemClock.elapsedRealtime();

        // Frames that arrive after release are closed at once, not held.
        if (stopped) {
            image.close();
            return;
        }
        graphicOverlay.getContext();
        Image mediaImage = image.v();
        int rotationDegrees = image.f.d();

        long captureTime = SystemClock.elapsedRealtime();
        n_2.i(mediaImage, "Please provide a valid image");
        p8.a_2.b(rotationDegrees);
        // 256 is ImageFormat.JPEG and 35 is ImageFormat.YUV_420_888.
        n_2.a("Only JPEG and YUV_420_888 are supported now", mediaImage.getFormat() == 256 || mediaImage.getFormat() == 35);
        Image.Plane[] planes = mediaImage.getPlanes();
        int bufferSize;
        p8.a_2 inputImage;
        if (mediaImage.getFormat() == 256) {
            bufferSize = mediaImage.getPlanes()[0].getBuffer().limit();
            n_2.a("Only JPEG is supported now", mediaImage.getFormat() == 256);
            Image.Plane[] jpegPlanes = mediaImage.getPlanes();
            if (jpegPlanes == null || jpegPlanes.length != 1) {
                throw new IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane");
            }
            // Rewound so the whole JPEG is read even if the buffer position was moved earlier.
            ByteBuffer byteBuffer = jpegPlanes[0].getBuffer();
            ((Buffer) byteBuffer).rewind();

            int remaining = byteBuffer.remaining();
            byte[] bytes = new byte[remaining];
            byteBuffer.get(bytes);
            Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, remaining);
            int currentWidth = decoded.getWidth();
            int currentHeight = decoded.getHeight();
            Bitmap rotated;
            // Rotation is applied to the bitmap itself, so the detector gets an upright image.
            if (rotationDegrees == 0) {
                rotated = Bitmap.createBitmap(decoded, 0, 0, currentWidth, currentHeight);
            } else {
                Matrix rotationMatrix = new Matrix();
                rotationMatrix.postRotate(rotationDegrees);
                rotated = Bitmap.createBitmap(decoded, 0, 0, currentWidth, currentHeight, rotationMatrix, true);
            }
            inputImage = new p8.a_2(rotated);
        } else {
            // YUV planes are rewound and passed unrotated, with the rotation given as a separate
            // value.
            for (Image.Plane plane : planes) {
                if (plane.getBuffer() != null) {
                    ((Buffer) plane.getBuffer()).rewind();
                }
            }

            inputImage = new p8.a_2(mediaImage, mediaImage.getWidth(), mediaImage.getHeight(), rotationDegrees);
            // Frame size estimate: plane 0 plus half again for the two chroma planes. For example,
            // a 307200-byte plane 0 gives 460800.
            bufferSize = mediaImage.getPlanes()[0].getBuffer().limit() * 3 / 2;
        }

        p8.a_2.c(mediaImage.getFormat(), 5, mediaImage.getHeight(), mediaImage.getWidth(), bufferSize, rotationDegrees, captureTime);
        detectAsync(inputImage, graphicOverlay, true, requestTime, false)
                .c(new n0_2(image, 14));
    }

    public final h_2 detectAsync(p8.a_2 inputImage, GraphicOverlays graphicOverlay, boolean showLatency, long requestTime, boolean showFinishTime) {
        long startTime = SystemClock.elapsedRealtime();

        // Throws ClassCastException for any subclass other than BarcodeProcessor.
        BarcodeScannerImpl scanner = ((BarcodeProcessor) this).scanner;
        u_2 task;
        // Three outcomes: a closed detector fails with code 14, an image under 32 on either side
        // fails with code 3, and otherwise detection is queued.
        synchronized (scanner) {
            if (scanner.c.get()) {
                MlKitException exception = new MlKitException("This detector is already closed!", 14);
                task = k_2.d(exception);
            } else if (inputImage.c >= 32 && inputImage.d >= 32) {
                task = scanner.d.a(scanner.g, new q8.e_2(scanner, inputImage), scanner.f.a);
            } else {
                MlKitException exception = new MlKitException("InputImage width and height should be at least 32!", 3);
                task = k_2.d(exception);
            }
        }

        u_2 resultTask = task.q(new o8.b_2(scanner, inputImage.c, inputImage.d))
                .e(this.taskExecutor, new DetectSuccessListener(this, requestTime, startTime, graphicOverlay, showLatency, showFinishTime));
        // Both listeners run on taskExecutor. The failure listener is on the returned task, so
        // failures from every earlier step reach it.
        resultTask.d(this.taskExecutor, new DetectFailureListener(this, graphicOverlay));
        return resultTask;
    }

    public VisionProcessor(FragmentActivity context) {
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.taskExecutor = new TaskExecutor(j_2.a);
        // Fires every second from construction until release cancels the timer.
        this.timer.scheduleAtFixedRate(new LatencyTimerTask(this), 0L, 1000L);
    }

}
