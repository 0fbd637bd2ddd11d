/*
 * Robolectric tests of the first-run path: the language list, the welcome screen and the move on
 * to the main screen. Some screens are reached by launching the app and stepping through it,
 * others are built directly. Before each test, static state is reset so there is no splash
 * interstitial and isFirstLaunch is false. Afterwards the default Locale, captured when the test
 * instance was created, is restored, because choosing a language changes it for the whole JVM.
 * Saved choices are read back from the settings and PREFERENCE SharedPreferences files, and each
 * move between screens from the next intent recorded on the activity's shadow.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.InappActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.MainActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.SelectLanguageActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.Splash;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.WelcomeActivity;

/** The language and welcome screens, reached the way the app reaches them. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /**
     * JUnit creates a new instance for every test, so this holds the locale as it was before the
     * current test began.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void reset() {
        Splash.interstitialAd = null;
        // PremiumScreenTest sets this to true to get the in-app close behaviour, so every test
        // here starts from false.
        MyApp.isFirstLaunch = false;
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** Follows the app from its launcher to the given screen, closing the premium screen on the way. */
    static Activity reach(Class<? extends Activity> target) {
        Activity screen = AppRun.launch();
        // At most 20 passes are made, each advancing one settle step and stopping once the screen
        // is an instance of target. The premium screen is closed through no1 unless it is itself
        // the target, so the walk can continue past it.
        for (int second = 0; second < 20 && !target.isInstance(screen); second++) {
            if (screen instanceof InappActivity && target != InappActivity.class) {
                screen.findViewById(R.id.no1).performClick();
            }
            screen = AppRun.settle(screen, 1);
        }
        // On failure, the message names the screen the walk stopped on.
        assertTrue("reached " + screen.getClass().getSimpleName(), target.isInstance(screen));
        return screen;
    }

    @Test
    public void languageChosenOnFirstRunIsSavedAndAppliedAtNextStart() {
        SelectLanguageActivity language = (SelectLanguageActivity) reach(SelectLanguageActivity.class);
        RecyclerView list = language.binding.languageList;
        // A RecyclerView creates view holders only during layout, so without measure and layout
        // the holder lookup below would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Row 2 is French.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Only the clicked row may end up selected; row 0 is checked to confirm it is not.
        assertTrue(language.getLanguages().get(2).isSelected());
        assertFalse(language.getLanguages().get(0).isSelected());
        language.binding.doneBtn.performClick();

        Context context = RuntimeEnvironment.getApplication();
        // Done is expected to save the language code, mark the first run as over, start the
        // welcome screen and finish itself.
        assertEquals("fr", context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("My_Language", ""));
        assertFalse(context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("isFirstRun", true));
        Intent next = shadowOf(language).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(language.isFinishing());

        // Next start: the language is applied and the first-run language screen is not shown again.
        Activity screen = AppRun.launch();
        // The launch is expected to apply the saved language to the default Locale; restoreLocale
        // undoes this after the test.
        assertEquals("fr", Locale.getDefault().getLanguage());
        // Twelve one-step passes are made, closing the premium screen whenever it appears, and
        // none of them may land on the language screen.
        for (int second = 0; second < 12; second++) {
            if (screen instanceof InappActivity) screen.findViewById(R.id.no1).performClick();
            screen = AppRun.settle(screen, 1);
            assertFalse(screen instanceof SelectLanguageActivity);
        }
    }

    @Test
    public void languageScreenFromSettingsOnlyClosesOnDone() {
        Context context = RuntimeEnvironment.getApplication();
        // With isFirstRun false, the language screen acts as if opened from settings, and the
        // saved code "de" is expected to preselect row 3.
        context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("My_Language", "de").commit();
        SelectLanguageActivity language = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        // The saved language is the one shown as chosen.
        assertTrue(language.getLanguages().get(3).isSelected());
        language.binding.doneBtn.performClick();
        // No next screen is started, because done only finishes the activity.
        assertEquals(null, shadowOf(language).getNextStartedActivity());
        assertTrue(language.isFinishing());
        assertEquals("de", context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("My_Language", ""));
    }

    @Test
    public void welcomeContinueGoesToMainScreen() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.binding.continueBtn.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void welcomeContinueShowsTheSplashAdFirst() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The test loads an interstitial through the ads SDK itself and stores it in the static
        // field the app uses for its splash ad; idling then lets the load callback run.
        InterstitialAd.load(welcome, "splash-unit", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                Splash.interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Guards the premise: the rest of the test only has meaning if an ad was actually loaded.
        assertNotEquals(null, Splash.interstitialAd);

        welcome.binding.continueBtn.performClick();
        // Nothing opens until the ad is dismissed.
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());
        // Idling lets the ad's dismissal path run; afterwards the main screen is started, the
        // welcome screen is finishing and the static ad is expected to be back at null.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertEquals(null, Splash.interstitialAd);
    }
}
