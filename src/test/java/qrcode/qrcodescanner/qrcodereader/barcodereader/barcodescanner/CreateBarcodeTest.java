/*
 * Drives the barcode side of the create tab under Robolectric. A tile opens the barcode form, and
 * typed input plus Generate either raises a refusal toast or starts the save screen. The form's
 * bitmap, the Paper history entry under "created_list" and the PNG written to the media folder are
 * each decoded back with zxing. The CreateFlow helpers open the tab, wait for each started screen
 * and build it from its intent. History is wiped before every test so the size checks count from
 * zero.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import io.paperdb.Paper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.BarcodeActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.InterstitialContentCallback;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.InterstitialLoadCallback;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.MainActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.QRBarcodeSaveActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.CreateQRFragment;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.CreateModel;

/** Creating a barcode from the create tab, the input checks of each format, the save screen. */
@RunWith(RobolectricTestRunner.class)
public class CreateBarcodeTest {

    @Before
    public void clearHistory() {
        // Without this, entries left by an earlier test would break the exact history sizes
        // asserted below.
        Paper.book().delete("created_list");
    }

    /**
     * Clicks the tile, waits for the screen the main activity starts and builds it from that
     * intent, so the form gets the extras the tile set.
     */
    private static BarcodeActivity form(CreateQRFragment tab, View tile) {
        tile.performClick();
        return CreateFlow.open(CreateFlow.nextStarted(tab.requireActivity()));
    }

    /** Types the input, presses Generate and returns the save screen's intent. */
    private static Intent generate(BarcodeActivity form, String input) {
        // Generate either refuses with a toast or starts the save screen. In the refusal case
        // nextStarted gives up with a timeout error, so pass only input the format accepts.
        form.binding.input.setText(input);
        form.binding.generateBtn.performClick();
        return CreateFlow.nextStarted(form);
    }

    /**
     * EAN-13 check digit for 123456789012: the odd-place digits sum to 26 and the even-place
     * digits to 22, and 26 + 3 × 22 = 92, which needs 8 to reach 100. So the code reads
     * 1234567890128, while the save screen keeps the twelve typed digits.
     */
    @Test
    public void ean13BarcodeIsSavedToHistoryAndShownOnTheSaveScreen() {
        CreateQRFragment tab = CreateFlow.createTab();
        BarcodeActivity form = form(tab, tab.binding.barcodeEan13Img);
        assertEquals("EAN 13", form.binding.qrHeading.getText().toString());
        Intent saveIntent = generate(form, "123456789012");

        assertEquals("1234567890128", CreateFlow.decode(form.barcodeBitmap));
        List<CreateModel> created = Paper.book().read("created_list", new ArrayList<>());
        assertEquals(1, created.size());
        assertEquals("EAN 13", created.get(0).created_type);
        // qr_image holds PNG bytes, read here with the JVM's ImageIO, so the stored picture is
        // checked apart from the on-screen bitmap.
        assertEquals("1234567890128", CreateFlow.decode(CreateFlow.png(created.get(0).qr_image)));

        QRBarcodeSaveActivity save = CreateFlow.open(saveIntent);
        assertEquals(QRBarcodeSaveActivity.class.getName(), saveIntent.getComponent().getClassName());
        assertEquals("EAN 13", save.binding.heading.getText().toString());
        assertEquals("123456789012", save.binding.data.getText().toString());
    }

    /**
     * Rows with null in the refusal slot check only the accepted input. UPC-E has two rows, one
     * for length and one for the leading digit. EAN-8 appends a check digit too: for 1234567,
     * 3·(1+3+5+7) + (2+4+6) = 60, so 0 is added.
     */
    @Test
    public void eachFormatChecksItsInputAndSaves() {
        CreateQRFragment tab = CreateFlow.createTab();
        // tile, refused input, its message, accepted input, what the code reads back
        Object[][] cases = {
                {tab.binding.barcodeCode93Img, "", "Please complete the field first", "CODE93", "CODE93"},
                {tab.binding.barcodeAztecImg, null, null, "Aztec text", "Aztec text"},
                {tab.binding.barcodeCodaImg, null, null, "12345", "12345"},
                {tab.binding.barcodeCode128Img, null, null, "Hello-128", "Hello-128"},
                {tab.binding.barcodeDataMatrixImg, null, null, "Data Matrix", "Data Matrix"},
                {tab.binding.barcodeEan8Img, "12345678", "Must be 7 digits long", "1234567", "12345670"},
                {tab.binding.barcodeEan13Img, "123", "Must be 12 digits long", "123456789012", "1234567890128"},
                {tab.binding.barcodeUpcEImg, "01234567", "Must be 7 digits long", "0123456", "01234565"},
                {tab.binding.barcodeUpcEImg, "2123456", "First digit (check digit) should be either 1 or 0", "1234567", "12345670"},
                {tab.binding.barcodeItfImg, "12345", "Must be Even Number", "123456", "123456"},
                {tab.binding.barcodePdf417Img, null, null, "PDF 417 text", "PDF 417 text"},
                {tab.binding.barcodeUpcAImg, "123456789012", "Must be 11 digits long", "12345678901", "123456789012"},
        };
        for (int i = 0; i < cases.length; i++) {
            Object[] c = cases[i];
            BarcodeActivity form = form(tab, (View) c[0]);
            if (c[1] != null) {
                form.binding.input.setText((String) c[1]);
                form.binding.generateBtn.performClick();
                // Idling runs the work queued by the click so that the toast and any screen start
                // are in place before both checks.
                ShadowLooper.idleMainLooper();
                assertEquals(c[2], ShadowToast.getTextOfLatestToast());
                assertNull(CreateFlow.startedScreen(form));
            }
            Intent saveIntent = generate(form, (String) c[3]);
            assertEquals(QRBarcodeSaveActivity.class.getName(), saveIntent.getComponent().getClassName());
            assertEquals(c[4], CreateFlow.decode(form.barcodeBitmap));
        }
        // Each row saves once, from its accepted input, and refused inputs save nothing, so the
        // count equals the number of rows.
        assertEquals(cases.length, Paper.book().read("created_list", new ArrayList<CreateModel>()).size());
    }

    @Test
    public void saveScreenWritesThePngToTheGalleryFolderAndGoesHome() throws IOException {
        CreateQRFragment tab = CreateFlow.createTab();
        QRBarcodeSaveActivity save = CreateFlow.open(generate(form(tab, tab.binding.barcodeCode128Img), "Saved 128"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Nothing here empties the media folder, so the check is one file more than before, not an
        // exact total.
        int before = CreateFlow.savedPngs(save).length;

        save.binding.saveBtn.performClick();
        // waitFor idles the main looper and sleeps 10 ms per round, for at most 3000 rounds, until
        // this toast is the latest.
        CreateFlow.waitFor(() -> "Saved Image to gallery".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, CreateFlow.savedPngs(save).length);
        File[] files = CreateFlow.savedPngs(save);
        // File.listFiles gives no order, so the newest file is found by modification time; with >=
        // a later file in the listing wins a tie.
        File newest = files[0];
        for (File f : files) if (f.lastModified() >= newest.lastModified()) newest = f;
        assertEquals("Saved 128", CreateFlow.decode(CreateFlow.png(Files.readAllBytes(newest.toPath()))));

        save.binding.homeBtn.performClick();
        assertEquals(MainActivity.class.getName(), CreateFlow.startedScreen(save).getComponent().getClassName());
        assertTrue(save.isFinishing());
    }

    /**
     * No real ad is involved. The callbacks get a dialog that is already showing, and a failed
     * show with a null error must dismiss it and start the intent given to the load callback.
     */
    @Test
    public void anAdThatFailsToShowStillClosesTheDialogAndOpensTheSaveScreen() {
        CreateQRFragment tab = CreateFlow.createTab();
        BarcodeActivity form = form(tab, tab.binding.barcodeCode128Img);
        Dialog loading = new Dialog(form);
        loading.show();
        Intent next = new Intent(form, QRBarcodeSaveActivity.class);
        new InterstitialContentCallback(new InterstitialLoadCallback(form, loading, form, next))
                .onAdFailedToShowFullScreenContent(null);
        assertFalse(loading.isShowing());
        assertEquals(next, CreateFlow.startedScreen(form));
    }
}
