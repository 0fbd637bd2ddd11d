package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.MainActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.CreateQRFragment;

/** Steps shared by the create-tab tests: open the tab, follow started screens, decode codes. */
final class CreateFlow {
    private CreateFlow() {
    }

    /** Main screen with the create tab open, for a purchased user (no ads in the way). */
    static CreateQRFragment createTab() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("purchase", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.createQrTab.performClick();
        ShadowLooper.idleMainLooper();
        while (startedScreen(main) != null) {
            // screens the main screen opened itself are not the create tab's
        }
        CreateQRFragment fragment = (CreateQRFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_fragment);
        assertNotNull(fragment);
        return fragment;
    }

    /** Runs the main looper (and waits for worker threads) until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 3000; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** The next screen of the app started since the last look, skipping system requests. */
    static Intent startedScreen(Activity from) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) return next;
        }
        return null;
    }

    /** The next screen of the app the given one starts, waiting for it. */
    static Intent nextStarted(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = startedScreen(from)) != null);
        return next[0];
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** What zxing reads from ARGB pixels. */
    static String decode(int[] pixels, int width, int height) {
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(bitmap, hints).getText();
        } catch (NotFoundException e) {
            hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
            try {
                return new MultiFormatReader().decode(bitmap, hints).getText();
            } catch (NotFoundException e2) {
                throw new AssertionError("no code found", e2);
            }
        }
    }

    static String decode(android.graphics.Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return decode(pixels, w, h);
    }

    /** Reads PNG bytes with the JVM's own decoder (no Android graphics needed). */
    static BufferedImage png(byte[] bytes) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            assertNotNull("not an image", image);
            return image;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static String decode(BufferedImage image) {
        int w = image.getWidth();
        int h = image.getHeight();
        return decode(image.getRGB(0, 0, w, h, null, 0, w), w, h);
    }

    /** The PNG files in the app's media folder. */
    static File[] savedPngs(Activity activity) {
        File[] files = UtilsKt.getSaveDirectory(activity).listFiles((dir, name) -> name.endsWith(".png"));
        return files == null ? new File[0] : files;
    }
}
