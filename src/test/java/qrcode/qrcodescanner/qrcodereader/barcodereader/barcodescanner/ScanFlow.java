package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.MainActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.ResultActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.Splash;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.ScannerFragment;

/** Shared steps of the scan tests: a code image made with zxing, shown to the camera stand-in. */
final class ScanFlow {
    private ScanFlow() {
    }

    /** A PNG of a QR code holding text (null: a blank white picture), written with plain Java. */
    static File codeImage(String text) throws IOException, WriterException {
        int size = 240;
        BitMatrix matrix = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                image.setRGB(x, y, matrix != null && matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("frame", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Opens the main screen with the camera allowed, the camera looking at the given picture. */
    static MainActivity mainScreenFacing(File frame) {
        Splash.interstitialAd = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        System.setProperty("camera.frames", frame.getPath());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static ScannerFragment scanner(MainActivity main) {
        return (ScannerFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_fragment);
    }

    /** Lets the camera run for a few frames. */
    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Scans a code of the given text from the scan tab and opens the result screen it asks for. */
    static ResultActivity scanToResult(String text) throws Exception {
        MainActivity main = mainScreenFacing(codeImage(text));
        frames();
        Intent result = shadowOf(main).getNextStartedActivity();
        assertNotNull("the result screen is opened", result);
        return Robolectric.buildActivity(ResultActivity.class, result).setup().get();
    }
}
