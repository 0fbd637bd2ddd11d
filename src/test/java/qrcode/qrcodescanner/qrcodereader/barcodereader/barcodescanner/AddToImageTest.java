/*
 * Drives the create flow end to end. It picks the Code 128 tile, enters text, generates, and on
 * the save screen taps add-to-image. It answers the gallery picker with an app drawable, then
 * drags and pinches the code in AddToImageActivity. Finally it saves and checks the new PNG file.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.AddToImageActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.BarcodeActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.QRBarcodeSaveActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.CreateQRFragment;

/** Putting the created code onto a picked photo, moving and pinching it, saving the result. */
@RunWith(RobolectricTestRunner.class)
public class AddToImageTest {

    /**
     * Builds one pointer per x,y pair, with ids counting up from 0; for example,
     * touch(ACTION_MOVE, 0, 0, 200, 0) gives two pointers at (0,0) and (200,0). An odd trailing
     * number is dropped by the integer division.
     */
    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    /**
     * Copies the 3 by 3 matrix into nine row-major floats, read through indices such as
     * Matrix.MSCALE_X and Matrix.MTRANS_X.
     */
    private static float[] values(Matrix matrix) {
        float[] v = new float[9];
        matrix.getValues(v);
        return v;
    }

    @Test
    public void codeIsPlacedMovedPinchedAndSavedOnThePickedPhoto() throws IOException {
        CreateQRFragment tab = CreateFlow.createTab();
        tab.binding.barcodeCode128Img.performClick();
        BarcodeActivity form = CreateFlow.open(CreateFlow.nextStarted(tab.requireActivity()));
        form.binding.input.setText("Photo 128");
        form.binding.generateBtn.performClick();
        QRBarcodeSaveActivity save = CreateFlow.open(CreateFlow.nextStarted(form));

        // The permission is granted before the tap, so the button's result does not depend on a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        save.binding.addToImageBtn.performClick();
        ShadowActivity.IntentForResult picker;
        // The save screen may start other activities before the picker. The loop skips them until
        // it finds a GET_CONTENT intent or the queue is empty, and an empty queue fails the
        // assertNotNull.
        do {
            picker = shadowOf(save).getNextStartedActivityForResult();
        } while (picker != null && !Intent.ACTION_GET_CONTENT.equals(picker.intent.getAction()));
        assertNotNull(picker);
        // A picked image the test host can open without native image decoding.
        Uri photo = Uri.parse("android.resource://" + save.getPackageName() + "/" + R.drawable.qr_bg1);
        // Delivers RESULT_OK with the photo URI as data, as if the user had picked it from the
        // gallery.
        shadowOf(save).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo));

        AddToImageActivity editor = CreateFlow.open(CreateFlow.nextStarted(save));
        assertNotNull(editor.binding.image.getDrawable());
        assertNotNull(editor.binding.qr.getDrawable());

        View qr = editor.binding.qr;
        // Scale and x translation are read before any touch, as baselines for the two checks
        // below.
        float scale = values(editor.getImageMatrix())[Matrix.MSCALE_X];
        float x = values(editor.getImageMatrix())[Matrix.MTRANS_X];
        qr.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        qr.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 40));
        qr.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 60, 40));
        // The drag runs from (10,10) to (60,40), so x grows by 50; translation must follow the
        // finger one to one.
        assertEquals(x + 50, values(editor.getImageMatrix())[Matrix.MTRANS_X], 0.01);
        qr.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        // The pointer index shift puts index 1 in the action, so the second finger lands 100
        // pixels from the first.
        qr.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 100, 0));
        qr.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, 200, 0));
        // The gap between the fingers grows from 100 to 200 pixels, a ratio of 2, so the scale
        // must double.
        assertEquals(2 * scale, values(editor.getImageMatrix())[Matrix.MSCALE_X], 0.01);

        // Counting first means the check is on the difference, whatever files earlier runs left
        // behind.
        int before = CreateFlow.savedPngs(editor).length;
        editor.binding.saveBtn.performClick();
        // Saving finishes asynchronously, so the test waits for the confirmation toast before
        // reading files.
        CreateFlow.waitFor(() -> "Saved Image to gallery".equals(ShadowToast.getTextOfLatestToast()));
        File[] files = CreateFlow.savedPngs(editor);
        assertEquals(before + 1, files.length);
        File newest = files[0];
        // The newest file is chosen by modification time, and >= lets a later file in the array
        // win a tie.
        for (File f : files) if (f.lastModified() >= newest.lastModified()) newest = f;
        BufferedImage saved = CreateFlow.png(Files.readAllBytes(newest.toPath()));
        // The image must match imageLayout's size, so the whole composed layout is saved rather
        // than the photo alone.
        assertEquals(editor.binding.imageLayout.getWidth(), saved.getWidth());
        assertEquals(editor.binding.imageLayout.getHeight(), saved.getHeight());
        assertTrue(editor.isFinishing());
    }
}
