/*
 * Base class that feeds camera frames to barcode detection and keeps latency and result counters.
 * processImage converts a CameraX ImageProxy to an InputImage and calls detectAsync, which runs
 * the scanner held by the BarcodeProcessor subclass and attaches success and failure listeners on
 * a TaskExecutor wrapping the main thread. The constructor starts a one-second fixed-rate
 * LatencyTimerTask; BarcodeProcessor.release later cancels it and resets several counters.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.scannerjava;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;

import androidx.camera.core.ImageProxy;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;
import java.util.Timer;

import vision.DetectFailureListener;
import vision.DetectSuccessListener;
import vision.LatencyTimerTask;
import vision.TaskExecutor;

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
     * Starts at Long.MAX_VALUE so any first measured value is no larger.
     */
    public long minLatency = Long.MAX_VALUE;
    public long lastLatency = 0L;
    public long lastFinishTime = 0L;
    public long minFinishTime = Long.MAX_VALUE;
    public int successCount = 0;
    public int failureCount = 0;

    public final void processImage(ImageProxy image, GraphicOverlays graphicOverlay) {
        long requestTime = SystemClock.elapsedRealtime();

        // Once stopped, each frame is closed at once and dropped, which still lets the camera
        // deliver the next one.
        if (stopped) {
            image.close();
            return;
        }
        graphicOverlay.getContext();
        InputImage inputImage = InputImage.fromMediaImage(image.getImage(), image.getImageInfo().getRotationDegrees());
        // The frame is closed only when detection completes, by success or failure, because the
        // InputImage reads from its underlying media image until then.
        detectAsync(inputImage, graphicOverlay, true, requestTime, false)
                .addOnCompleteListener(task -> image.close());
    }

    public final Task<List<Barcode>> detectAsync(InputImage inputImage, GraphicOverlays graphicOverlay, boolean showLatency, long requestTime, boolean showFinishTime) {
        // This local shadows the startTime field; it marks when detection began, while requestTime
        // marks frame arrival, and both go to the success listener.
        long startTime = SystemClock.elapsedRealtime();

        // Requires this to be a BarcodeProcessor, whose scanner client runs the detection.
        BarcodeScanner scanner = ((BarcodeProcessor) this).scanner;
        Task<List<Barcode>> resultTask = scanner.process(inputImage)
                .addOnSuccessListener(this.taskExecutor, new DetectSuccessListener(this, requestTime, startTime, graphicOverlay, showLatency, showFinishTime));
        resultTask.addOnFailureListener(this.taskExecutor, new DetectFailureListener(this, graphicOverlay));
        return resultTask;
    }

    public VisionProcessor(FragmentActivity context) {
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.taskExecutor = new TaskExecutor(TaskExecutors.MAIN_THREAD);
        // Runs the task immediately and then every 1000 ms until release cancels the timer.
        this.timer.scheduleAtFixedRate(new LatencyTimerTask(this), 0L, 1000L);
    }

}
