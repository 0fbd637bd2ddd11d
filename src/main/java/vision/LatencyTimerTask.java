package vision;

import java.util.TimerTask;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.scannerjava.VisionProcessor;

/**
 * Runs once a second: starts a new count of the frames processed in the second.
 */
public final class LatencyTimerTask extends TimerTask {
    public final VisionProcessor<?> processor;

    public LatencyTimerTask(VisionProcessor<?> processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        processor.pendingCount = 0;
    }
}
