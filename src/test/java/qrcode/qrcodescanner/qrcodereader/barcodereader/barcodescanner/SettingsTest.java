/*
 * Exercises the settings tab of MainActivity. Each switch click is checked both on the view and in
 * the Paper key it writes, and each row click by the intent or dialog it opens. reset builds a
 * fresh MainActivity for every test, after wiping Paper and setting the static online flag, so the
 * tab starts from defaults. online restores that flag after the offline test. The fragment is
 * fetched through settings() on every use, and again after a tab switch, so checked states are
 * read back from what was stored.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import io.paperdb.Paper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.InappActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.MainActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.SelectLanguageActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.Splash;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.SettingsFragment;

/** The switches and rows of the main screen's settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Rebuilt in reset for every test, so no switch state carries over through the activity.
     */
    private MainActivity main;

    @Before
    public void reset() {
        // Cleared before MainActivity is built, as in the scan tests.
        Splash.interstitialAd = null;
        // This flag is static and shared by all tests. The online form of the tab is the default
        // here, and the ai and auto tests rely on it.
        MyApp.isConnected = true;
        // Wiped before the activity exists, so the switches show their defaults.
        Paper.book().destroy();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void online() {
        // Puts the static flag back after a test that went offline, so later tests do not inherit
        // it.
        MyApp.isConnected = true;
    }

    private SettingsFragment settings() {
        // Goes through MainScreenTest.tab with the settings tab's view and casts what it returns.
        // It is called again after each tab switch instead of keeping the old reference.
        return (SettingsFragment) MainScreenTest.tab(main, main.binding.settingsTab);
    }

    /**
     * The fallback is always passed as the opposite of the expected value, so a key never written
     * fails the assertion. For example, stored("Vib_setting", true) stays true until the switch
     * writes false.
     */
    private static boolean stored(String key, boolean fallback) {
        return Paper.book().read(key, fallback);
    }

    @Test
    public void switchesAreStoredKeptOnReopenAndReadByTheScanner() {
        SettingsFragment settings = settings();
        // Defaults: vibrate, sound and save history on; the rest off.
        assertTrue(settings.binding.vibSwitch.isChecked());
        assertTrue(settings.binding.soundSwitch.isChecked());
        assertTrue(settings.binding.saveHisSwich.isChecked());
        assertFalse(settings.binding.clipSwich.isChecked());
        assertFalse(settings.binding.autoSwich.isChecked());

        // One click each turns vibrate and save-history off and clipboard on, and each click
        // writes its key at once.
        settings.binding.vibSwitch.performClick();
        settings.binding.saveHisSwich.performClick();
        settings.binding.clipSwich.performClick();
        assertFalse(stored("Vib_setting", true));
        assertFalse(stored("Save_his_setting", true));
        assertTrue(stored("Clip_setting", false));

        // Reopened from another tab, the tab shows what was stored.
        MainScreenTest.tab(main, main.binding.historyTab);
        settings = settings();
        assertFalse(settings.binding.vibSwitch.isChecked());
        assertFalse(settings.binding.saveHisSwich.isChecked());
        assertTrue(settings.binding.clipSwich.isChecked());

        // The scanner's vibration honours the switch.
        new VibrationHelper().vibrate(main);
        assertFalse(shadowOf((android.os.Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        settings.binding.vibSwitch.performClick();
        new VibrationHelper().vibrate(main);
        assertTrue(shadowOf((android.os.Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void onlineAiAndWebAreKeptOpposite() {
        SettingsFragment settings = settings();
        // Turning ai on writes Web_setting false and unchecks web in the same click.
        settings.binding.aiSwich.performClick();
        assertTrue(stored("ai_setting", false));
        assertFalse(stored("Web_setting", true));
        assertFalse(settings.binding.webSwich.isChecked());

        // The reverse: turning web on turns ai off, in the view and in storage.
        settings.binding.webSwich.performClick();
        assertTrue(settings.binding.webSwich.isChecked());
        assertFalse(settings.binding.aiSwich.isChecked());
        assertTrue(stored("Web_setting", false));
        assertFalse(stored("ai_setting", true));
    }

    @Test
    public void onlineAutoSearchPicksAiAndShowsItsPanel() {
        SettingsFragment settings = settings();
        // The auto-search panel starts hidden and follows the auto switch.
        assertEquals(View.GONE, settings.binding.layoutAutoSearch.getVisibility());
        // Online, turning auto on checks ai and unchecks web. Turning it off again swaps them back
        // and hides the panel.
        settings.binding.autoSwich.performClick();
        assertTrue(stored("auto_setting", false));
        assertTrue(settings.binding.aiSwich.isChecked());
        assertFalse(settings.binding.webSwich.isChecked());
        assertEquals(View.VISIBLE, settings.binding.layoutAutoSearch.getVisibility());

        settings.binding.autoSwich.performClick();
        assertFalse(settings.binding.aiSwich.isChecked());
        assertTrue(settings.binding.webSwich.isChecked());
        assertEquals(View.GONE, settings.binding.layoutAutoSearch.getVisibility());
    }

    @Test
    public void offlineWebFollowsAutoAndAiIsHidden() {
        // Set before the fragment is fetched, so the tab is built in its offline form with the ai
        // row hidden.
        MyApp.isConnected = false;
        SettingsFragment settings = settings();
        assertEquals(View.GONE, settings.binding.aiSearchLayout.getVisibility());
        // Offline, auto turns web on and leaves ai_setting false.
        settings.binding.autoSwich.performClick();
        assertTrue(settings.binding.webSwich.isChecked());
        assertTrue(stored("Web_setting", false));
        assertFalse(stored("ai_setting", false));

        // Turning web off then turns auto off too and keeps the panel hidden.
        settings.binding.webSwich.performClick();
        assertFalse(settings.binding.autoSwich.isChecked());
        assertFalse(stored("auto_setting", true));
        assertEquals(View.GONE, settings.binding.layoutAutoSearch.getVisibility());
    }

    /**
     * Clicks a row and idles the main looper so work the click posted runs. It returns the next
     * started intent, or null if none was started.
     */
    private Intent clicked(View row) {
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void rowsOpenWhatTheyName() {
        SettingsFragment settings = settings();
        assertEquals(SelectLanguageActivity.class.getName(), clicked(settings.binding.language).getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, clicked(settings.binding.privacyPolicy).getAction());
        Intent share = clicked(settings.binding.shareApp);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share chooser wraps the real send intent in EXTRA_INTENT, and that intent's text
        // must name the app's package.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(main.getPackageName()));
        assertEquals(Intent.ACTION_VIEW, clicked(settings.binding.ivQr).getAction());

        // Without a purchase the row offers to remove ads and opens the premium screen.
        assertEquals(View.VISIBLE, settings.binding.tvRemoveAds.getVisibility());
        assertEquals(InappActivity.class.getName(), clicked(settings.binding.removeAds).getComponent().getClassName());

        settings.binding.rateUs.performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        // The rate dialog is recognised by its title text.
        assertEquals(main.getString(R.string.rate_us), ((TextView) rate.findViewById(R.id.titleText)).getText().toString());
        rate.dismiss();

        settings.binding.exit.performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // Confirming the exit dialog finishes MainActivity.
        exit.findViewById(R.id.confirmButton).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void purchasedUserManagesTheSubscriptionInTheStore() {
        // The purchase flag is written with commit, so it is stored before the fragment is fetched
        // and built.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE)
                .edit().putBoolean("purchase", true).commit();
        SettingsFragment settings = settings();
        assertEquals(View.VISIBLE, settings.binding.tvManageSubscription.getVisibility());
        // For a buyer, the same row opens a view intent whose data names subscriptions, instead of
        // starting InappActivity.
        Intent store = clicked(settings.binding.removeAds);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("subscriptions"));
    }
}
