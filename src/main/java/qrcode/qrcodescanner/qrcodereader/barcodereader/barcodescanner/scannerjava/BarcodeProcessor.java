/*
 * Barcode-specific VisionProcessor that owns the ML Kit barcode scanner client which the base
 * class's detectAsync runs on each frame. It also stores the activity, context, vibration helper
 * and zoom seek bar, which are not read here.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.scannerjava;

import android.app.Activity;
import android.content.Context;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;

import java.util.List;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.VibrationHelper;

public final
class BarcodeProcessor extends VisionProcessor<List<Barcode>> {
    public Activity activity;
    public Context context;
    public VibrationHelper vibrationHelper;
    public SeekBar zoomSeekBar;
    public final BarcodeScanner scanner;


    public BarcodeProcessor(FragmentActivity context, FragmentActivity activity, VibrationHelper vibrationHelper, SeekBar zoomSeekBar) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.vibrationHelper = vibrationHelper;
        this.zoomSeekBar = zoomSeekBar;
        this.scanner = BarcodeScanning.getClient();
    }

    /**
     * Stops all further work: processImage drops frames once stopped is set, the latency timer is
     * cancelled (a cancelled Timer cannot be rescheduled) and the scanner client closed.
     */
    public final void release() {
        taskExecutor.shutdown.set(true);
        stopped = true;
        pendingCount = 0;
        startTime = 0L;
        lastLatency = 0L;
        timer.cancel();
        this.scanner.close();
    }
}
