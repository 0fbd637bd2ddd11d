/*
 * Follows the app's start from launch to the screen Splash routes to, seeded only through
 * SharedPreferences. AppRun.launch returns the first activity. AppRun.settle is given that
 * activity and a count (8, or 4 for the purchased user) and returns the activity the test then
 * checks. The stores prefs, PREFERENCE and experiment pick the route: a first start ends at
 * InappActivity, a returning user with inAppShown at 3 at WelcomeActivity, and a purchased user at
 * MainActivity.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.InappActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.MainActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.Splash;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.WelcomeActivity;

/** The app's start, from the launcher through MyApp and Splash to the screen its routing picks. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The application instance under test; the first test checks that it is MyApp.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartShowsSplashThenThePremiumScreen() {
        assertTrue(context instanceof MyApp);
        Activity splash = AppRun.launch();
        assertTrue(splash instanceof Splash);
        // Without a purchase the splash label is the advertising notice; for a buyer it is the
        // plain loading text.
        assertEquals(context.getString(R.string.this_action_may_contain_advertising),
                ((TextView) splash.findViewById(R.id.loadingTv)).getText().toString());

        Activity next = AppRun.settle(splash, 8);

        // The class name is the failure message, so a wrong route shows where the start ended.
        assertTrue(next.getClass().getName(), next instanceof InappActivity);
        assertTrue(splash.isFinishing());
        // The consent and privacy step runs once only.
        assertFalse(context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("showPrivacy", true));
    }

    @Test
    public void aReturningUserPastThePremiumCapGoesToTheWelcomeScreen() {
        // Each value is written with commit, so it is in place before launch.
        context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("showPrivacy", false).commit();
        context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
        // Seeds the counter at 3; together with the two flags above, the route skips the premium
        // screen.
        context.getSharedPreferences("experiment", Context.MODE_PRIVATE).edit().putLong("inAppShown", 3).commit();

        Activity next = AppRun.settle(AppRun.launch(), 8);

        assertTrue(next.getClass().getName(), next instanceof WelcomeActivity);
    }

    @Test
    public void aPurchasedUserSkipsAdsAndTheWelcomeScreen() {
        // Privacy is already done and the purchase is set, both in the same store.
        context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("showPrivacy", false).putBoolean("purchase", true).commit();
        context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();

        Activity splash = AppRun.launch();
        assertEquals(context.getString(R.string.loading_app_please_wait),
                ((TextView) splash.findViewById(R.id.loadingTv)).getText().toString());
        Activity next = AppRun.settle(splash, 4);

        assertTrue(next.getClass().getName(), next instanceof MainActivity);
    }
}
