/*
 * Drives the scan tab under Robolectric through ScanFlow. Each test builds MainActivity with a
 * generated PNG set as the camera's frame source and idles the main looper. It then checks the
 * started intents, the Paper keys written, and the shadows of the vibrator, tone generator and
 * dialogs. Paper's default book and the camera.frames system property are shared by all tests in
 * the JVM, so they are wiped before and cleared after every test. The gallery, torch and
 * permission tests drive ScannerFragment's views directly, facing a blank picture so the live
 * camera starts nothing on its own.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;

import java.io.File;
import java.util.ArrayList;

import io.paperdb.Paper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToneGenerator;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.MainActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.ResultActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.Splash;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.ScannerFragment;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.ScannerModel;

/** Live scan, gallery scan and torch, from the main screen's scan tab. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Before
    public void noStoredScans() {
        // Starts each test with an empty book, so keys such as historylist read as null until a
        // scan writes them.
        Paper.book().destroy();
    }

    @After
    public void noFrames() {
        // The property set by ScanFlow.mainScreenFacing is process-wide, and a leftover path would
        // feed the previous picture to the next test's camera.
        System.clearProperty("camera.frames");
    }

    @Test
    public void liveScanVibratesSavesHistoryAndOpensTheResult() throws Exception {
        MainActivity main = ScanFlow.mainScreenFacing(ScanFlow.codeImage("https://example.org/menu"));
        ScanFlow.frames();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Web URL", Paper.book().read("type"));
        assertEquals("https://example.org/menu", Paper.book().read("data"));
        // The fallback is true, so an absent key fails here; the scan must have written false
        // itself.
        assertFalse(Paper.book().read("history", true));
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // Exactly one tone: the beep is played once for the scan, not once for every frame in the
        // 500 ms.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        ArrayList<ScannerModel> history = Paper.book().read("historylist");
        assertEquals(1, history.size());
        assertEquals("Web URL", history.get(0).getType());
        // One result per scan: later frames of the same code open nothing more.
        ScanFlow.frames();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void frameWithoutCodeShowsNoResultAndSavesNothing() throws Exception {
        MainActivity main = ScanFlow.mainScreenFacing(ScanFlow.codeImage(null));
        ScanFlow.frames();

        assertNull(shadowOf(main).getNextStartedActivity());
        // Nothing was stored, so the key is still missing after the wipe in noStoredScans.
        assertNull(Paper.book().read("historylist"));
    }

    @Test
    public void historyAndSoundOffKeepTheScanOutOfHistoryAndSilent() throws Exception {
        // Both switches are written before the screen is built, so they are already in the book
        // for the first scan.
        Paper.book().write("Save_his_setting", false);
        Paper.book().write("Sound_setting", false);
        MainActivity main = ScanFlow.mainScreenFacing(ScanFlow.codeImage("plain words"));
        ScanFlow.frames();

        assertEquals(ResultActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(Paper.book().read("historylist"));
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
    }

    @Test
    public void galleryImageScansTheSameWay() throws Exception {
        File picture = ScanFlow.codeImage("WIFI:S:HomeNet;T:WPA;P:s3cret;;");
        // The camera faces a blank picture, so any result screen started here can only come from
        // the gallery path.
        MainActivity main = ScanFlow.mainScreenFacing(ScanFlow.codeImage(null));
        ScannerFragment scanner = ScanFlow.scanner(main);

        scanner.binding.gallery.performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent picked = new Intent().setData(Uri.fromFile(picture));
        // Hands the chooser a picked file URI with RESULT_OK, as if the user had chosen the code
        // picture; the idle below then runs whatever the result handling posted to the main
        // looper.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Wifi", Paper.book().read("type"));
        // The stored path is the URI's string form, not the plain file path.
        assertEquals(Uri.fromFile(picture).toString(), Paper.book().read("path"));
    }

    @Test
    public void torchTogglesOnTheCamera() throws Exception {
        MainActivity main = ScanFlow.mainScreenFacing(ScanFlow.codeImage(null));
        ScannerFragment scanner = ScanFlow.scanner(main);

        // Each click flips isFlashOn and swaps the icon, so two clicks bring both back to off.
        scanner.binding.ivFlash.performClick();
        assertTrue(scanner.isFlashOn());
        assertEquals(R.drawable.ic_baseline_flash_on_24, shadowOf(scanner.binding.ivFlash.getDrawable()).getCreatedFromResId());
        scanner.binding.ivFlash.performClick();
        assertFalse(scanner.isFlashOn());
        assertEquals(R.drawable.ic_baseline_flash_off_24, shadowOf(scanner.binding.ivFlash.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withoutCameraPermissionTheScannerOffersTheAppSettings() {
        // Cleared as ScanFlow does, but CAMERA is never granted here, so the scan tab opens with
        // the permission denied.
        Splash.interstitialAd = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.scanTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The latest dialog is the permission sheet shown when the scan tab opens.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.permission_settings).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Other activities may have been started on the way; the loop drops them until it reaches
        // the app-details settings intent. If none matches, next ends as null and the assertion
        // below fails.
        while (next != null && !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(next.getAction())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        // The settings screen is aimed at this app through a package: URI built from its own
        // package name.
        assertEquals("package:" + main.getPackageName(), next.getDataString());
        assertFalse(sheet.isShowing());
    }
}
