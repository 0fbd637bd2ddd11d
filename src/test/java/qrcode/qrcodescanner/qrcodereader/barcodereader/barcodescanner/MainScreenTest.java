package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.MainActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.Splash;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.CreateQRFragment;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.HistoryFragment;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.ScannerFragment;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.SettingsFragment;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.TemplateFragment;

/** J5: the main screen's bottom tabs and its exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void reset() {
        Splash.interstitialAd = null;
    }

    static Fragment tab(MainActivity main, View tab) {
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_fragment);
    }

    @Test
    public void eachTabOpensItsFragmentAndBackOffersExit() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(tab(main, main.binding.createQrTab) instanceof CreateQRFragment);
        assertTrue(tab(main, main.binding.historyTab) instanceof HistoryFragment);
        assertTrue(tab(main, main.binding.templateTab) instanceof TemplateFragment);
        assertTrue(tab(main, main.binding.settingsTab) instanceof SettingsFragment);
        assertEquals(SettingsFragment.class.getName(), main.getCurrentTag());
        assertTrue(tab(main, main.binding.scanTab) instanceof ScannerFragment);

        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.confirmButton).performClick();
        assertTrue(main.isFinishing());
    }
}
