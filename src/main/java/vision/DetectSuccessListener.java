package vision;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.SystemClock;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.barcode.common.Barcode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.paperdb.Paper;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.ResultActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.ScannerFragment;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.ScannerModel;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.scannerjava.BarcodeGraphic;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.scannerjava.BarcodeProcessor;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.scannerjava.GraphicOverlays;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.scannerjava.VisionProcessor;

/**
 * The found-code step. Every detection redraws the overlay; while the scanner is active the first
 * code found stops it, vibrates (VibrationHelper reads Vib_setting), beeps unless Sound_setting is
 * off, is handed to ResultActivity through the Paper keys it reads, is added to historylist unless
 * Save_his_setting is off, and opens the result screen.
 */
public final class DetectSuccessListener implements OnSuccessListener<List<Barcode>> {
    public final VisionProcessor<?> processor;
    public final long requestTime;
    public final long startTime;
    public final GraphicOverlays graphicOverlay;
    public final boolean showLatency;
    public final boolean showFinishTime;

    public DetectSuccessListener(VisionProcessor<?> processor, long requestTime, long startTime, GraphicOverlays graphicOverlay, boolean showLatency, boolean showFinishTime) {
        this.processor = processor;
        this.requestTime = requestTime;
        this.startTime = startTime;
        this.graphicOverlay = graphicOverlay;
        this.showLatency = showLatency;
        this.showFinishTime = showFinishTime;
    }

    @Override
    public void onSuccess(List<Barcode> barcodes) {
        long endTime = SystemClock.elapsedRealtime();
        processor.lastLatency = endTime - startTime;
        processor.totalLatency += processor.lastLatency;
        processor.minLatency = Math.min(processor.minLatency, processor.lastLatency);
        processor.lastFinishTime = endTime - requestTime;
        processor.successCount++;
        processor.pendingCount++;
        synchronized (graphicOverlay.lock) {
            graphicOverlay.graphics.clear();
            for (Barcode barcode : barcodes) {
                graphicOverlay.graphics.add(new BarcodeGraphic(graphicOverlay, barcode));
            }
        }
        graphicOverlay.postInvalidate();

        if (barcodes.isEmpty() || !ScannerFragment.scannerActive) {
            return;
        }
        // One result per scan: later frames are ignored until the scanner screen resumes.
        ScannerFragment.scannerActive = false;
        BarcodeProcessor barcodeProcessor = (BarcodeProcessor) processor;
        Activity activity = barcodeProcessor.activity;
        barcodeProcessor.vibrationHelper.vibrate(activity);
        // A short beep unless Sound_setting is off (an unset key counts as on).
        if (Paper.book().read("Sound_setting", true)) {
            new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME).startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }

        Barcode barcode = barcodes.get(0);
        String type = typeName(barcode.getValueType());
        String data = barcode.getRawValue();
        // The gallery image the code came from; camera frames have none.
        String path = ScannerFragment.uri != null ? ScannerFragment.uri.toString() : null;
        ScannerFragment.uri = null;
        String timestamp = new SimpleDateFormat("dd/M/yyyy hh:mm a").format(new Date());

        Paper.book().write("type", type);
        Paper.book().write("data", data);
        Paper.book().write("barcode", barcode);
        // Paper stores no null: a missing path is a deleted key, which reads back as null.
        if (path != null) {
            Paper.book().write("path", path);
        } else {
            Paper.book().delete("path");
        }
        Paper.book().write("timestamp", timestamp);
        Paper.book().write("history", false);
        if (Paper.book().read("Save_his_setting", true)) {
            ArrayList<ScannerModel> historyList = Paper.book().read("historylist", new ArrayList<>());
            historyList.add(new ScannerModel(type, data, false, barcode, path != null ? path : "", timestamp));
            Paper.book().write("historylist", historyList);
        }
        // A result screen still open for an earlier code closes on this value.
        ScannerFragment.resultLiveData.postValue(1);
        activity.startActivity(new Intent(activity, ResultActivity.class));
    }

    /**
     * The type names ResultActivity and the history list switch on; other kinds (ISBN, product,
     * driver licence, unknown) are shown and searched as text.
     */
    public static String typeName(int valueType) {
        switch (valueType) {
            case Barcode.TYPE_SMS:
                return "SMS";
            case Barcode.TYPE_EMAIL:
                return "Email";
            case Barcode.TYPE_GEO:
                return "Geo point";
            case Barcode.TYPE_CONTACT_INFO:
                return "Contact";
            case Barcode.TYPE_PHONE:
                return "Phone";
            case Barcode.TYPE_URL:
                return "Web URL";
            case Barcode.TYPE_WIFI:
                return "Wifi";
            case Barcode.TYPE_CALENDAR_EVENT:
                return "Calender Event";
            default:
                return "Text";
        }
    }
}
