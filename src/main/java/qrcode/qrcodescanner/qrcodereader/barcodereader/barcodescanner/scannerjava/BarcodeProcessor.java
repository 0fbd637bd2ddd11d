package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.scannerjava;

import android.app.Activity;
import android.content.Context;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.mlkit_vision_barcode.ng;
import com.google.mlkit.common.sdkinternal.g_2;
import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl;

import java.util.List;
import java.util.concurrent.Executor;

import m8.a_2;
import o8.f_2;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.VibrationHelper;

public final
class BarcodeProcessor extends VisionProcessor<List<a_2>> {
    public Activity activity;
    public Context context;
    public VibrationHelper callback;
    public SeekBar zoomSeekBar;
    public final BarcodeScannerImpl scanner;


    public BarcodeProcessor(FragmentActivity context, FragmentActivity activity, VibrationHelper callback, SeekBar zoomSeekBar) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.callback = callback;
        this.zoomSeekBar = zoomSeekBar;
        o8.c_2 component = g_2.c().a(o8.c_2.class);
        l8.b_2 options = BarcodeScannerImpl.s;
        // The scanner is built from the shared component registry. The string passed to ng.R
        // depends on o8.a_2.c().
        BarcodeScannerImpl bar = new BarcodeScannerImpl((f_2) component.a.g(options), (Executor) component.b.a.get(),
                ng.R(!o8.a_2.c() ? "play-services-mlkit-barcode-scanning" : "barcode-scanning"));

        this.scanner = bar;
    }

    /**
     * One-way shutdown. Later frames are closed without processing, counters are reset, the
     * latency timer is cancelled and the scanner is closed. A cancelled Timer cannot be scheduled
     * again.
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
