/*
 * Robolectric tests that build MainActivity, switch its bottom tabs and drive the exit dialog that
 * a back press opens. Each test starts with no splash interstitial, and sets any permission or
 * preference it needs before the activity is built so that setup already sees it. It then clicks
 * views and idles the main looper so posted work finishes before the assertions run. Fragments are
 * looked up through the nav_fragment container, and tags are compared with fragment class names.
 * The rating case polls the prefs file for the flag that should hide the rating bar on the next
 * exit dialog.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.MainActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.Splash;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.CreateQRFragment;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.HistoryFragment;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.ScannerFragment;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.SettingsFragment;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.TemplateFragment;

/** The main screen's bottom tabs and its exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Static fields outlive each activity, so the interstitial is cleared here to keep an ad from
     * an earlier test out of this one.
     */
    @Before
    public void reset() {
        Splash.interstitialAd = null;
    }

    /**
     * Clicks a tab, runs everything queued on the main looper, then returns whatever fragment
     * nav_fragment holds; without the idle, work posted by the click would not have run before the
     * lookup.
     */
    static Fragment tab(MainActivity main, View tab) {
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_fragment);
    }

    @Test
    public void withCameraPermissionTheMainScreenOpensOnTheScanner() {
        // The permission is granted before the activity is built so the check made during setup
        // already sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Besides the scanner being the first fragment, the test expects setup to have left
        // MyApp.isFirstLaunch set to true.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.nav_fragment) instanceof ScannerFragment);
        assertTrue(MyApp.isFirstLaunch);
    }

    @Test
    public void eachTabOpensItsFragmentAndBackOffersExit() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Tabs are switched in a fixed order, and each result is checked before the next click;
        // after the settings tab, getCurrentTag must report that fragment's class name.
        assertTrue(tab(main, main.binding.createQrTab) instanceof CreateQRFragment);
        assertTrue(tab(main, main.binding.historyTab) instanceof HistoryFragment);
        assertTrue(tab(main, main.binding.templateTab) instanceof TemplateFragment);
        assertTrue(tab(main, main.binding.settingsTab) instanceof SettingsFragment);
        assertEquals(SettingsFragment.class.getName(), main.getCurrentTag());
        assertTrue(tab(main, main.binding.scanTab) instanceof ScannerFragment);

        // A back press on the main screen is expected to show the exit dialog, and its confirm
        // button to finish the activity.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.confirmButton).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void leavingTheCreateTabBeforeItsAdArrivesOpensTheNextTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The create tab is clicked without idling, so its switch is still pending when the
        // history tab is clicked; with no interstitial loaded, the history fragment must still be
        // the one shown.
        main.binding.createQrTab.performClick();
        assertTrue(tab(main, main.binding.historyTab) instanceof HistoryFragment);
    }

    @Test
    public void aPurchasedUsersTabsAreTaggedAsTheCurrentTab() {
        // commit() writes synchronously, so the purchase flag is stored before MainActivity reads
        // it during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE)
                .edit().putBoolean("purchase", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Each tab's fragment is expected to carry its class name as its tag, and getCurrentTag to
        // report that same name right after the switch.
        assertEquals(CreateQRFragment.class.getName(), tab(main, main.binding.createQrTab).getTag());
        assertEquals(CreateQRFragment.class.getName(), main.getCurrentTag());
        assertEquals(HistoryFragment.class.getName(), tab(main, main.binding.historyTab).getTag());
        assertEquals(HistoryFragment.class.getName(), main.getCurrentTag());
    }

    @Test
    public void exitDialogRatingOffersFeedbackAndIsNotAskedAgain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        ((RatingBar) exit.findViewById(R.id.ratingBar)).setRating(3f);
        Button feedback = exit.findViewById(R.id.feedbackButton);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        assertEquals("Feedback", feedback.getText().toString());
        feedback.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        assertFalse(exit.isShowing());

        // The rated flag is written in the background; once it is, the exit dialog stops asking.
        Context context = main.getApplicationContext();
        // Checks the flag up to 40 times at 50 ms intervals, about two seconds in all, and stops
        // as soon as it reads true; if it never does, the loop simply ends and the assertion below
        // decides.
        for (int i = 0; i < 40 && !context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("rating", false); i++) {
            Thread.sleep(50);
        }
        main.onBackPressed();
        // The second back press builds a new dialog, whose rating bar should now be GONE.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar).getVisibility());
    }
}
