/*
 * Robolectric tests of InappActivity, the premium screen. They cover a buy attempt with no billing
 * store, the terms and privacy links, the close buttons, and a purchase update reporting an item
 * that is already owned. Where a close button leads depends on two pieces of state set before the
 * screen is built: the isFirstRun flag in the PREFERENCE file and the static MyApp.isFirstLaunch,
 * which reset() sets to false. Purchase state is read back from the purchase key in the prefs
 * file.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import android.app.Dialog;

import com.android.billingclient.api.BillingResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.InappActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.SelectLanguageActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.Splash;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.WelcomeActivity;

/** The premium screen the app opens on its first runs. */
@RunWith(RobolectricTestRunner.class)
public class PremiumScreenTest {

    @Before
    public void reset() {
        Splash.interstitialAd = null;
        MyApp.isFirstLaunch = false;
    }

    @Test
    public void buyAnswersUnpaidAndCloseGoesOnToTheLanguageScreen() {
        // The screen is reached by launching the app rather than built directly, so it opens with
        // whatever the earlier screens set up.
        InappActivity premium = (InappActivity) OnboardingTest.reach(InappActivity.class);

        premium.findViewById(R.id.buy_now).performClick();
        // Idling lets the billing attempt report back before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        // No store here: the purchase never completes and "purchase" stays unset.
        assertEquals("Cannot Remove ads", ShadowToast.getTextOfLatestToast());
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("purchase", false));

        // Terms and privacy each start a VIEW intent; the first intent is taken off the shadow's
        // queue before the second click, so each check sees its own intent.
        premium.findViewById(R.id.termCondition).performClick();
        Intent terms = shadowOf(premium).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        premium.findViewById(R.id.privacyPolicy).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(premium).getNextStartedActivity().getAction());

        // First run: close leads (through the splash ad Splash kept) to the language screen.
        premium.findViewById(R.id.no1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SelectLanguageActivity.class.getName(), shadowOf(premium).getNextStartedActivity().getComponent().getClassName());
        assertTrue(premium.isFinishing());
    }

    @Test
    public void closeAfterTheFirstRunGoesToWelcome() {
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstRun", false).commit();
        InappActivity premium = Robolectric.buildActivity(InappActivity.class).setup().get();
        // no2 is a second close button; with isFirstRun false, the next screen is the welcome
        // screen instead of the language list.
        premium.findViewById(R.id.no2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(premium).getNextStartedActivity().getComponent().getClassName());
        assertTrue(premium.isFinishing());
    }

    @Test
    public void openedInsideTheAppCloseOnlyFinishes() {
        // True marks the screen as opened from inside the app, so closing it starts nothing.
        MyApp.isFirstLaunch = true;
        InappActivity premium = Robolectric.buildActivity(InappActivity.class).setup().get();
        premium.findViewById(R.id.no1).performClick();
        assertTrue(premium.isFinishing());
        assertEquals(null, shadowOf(premium).getNextStartedActivity());
    }

    @Test
    public void storeReportingAnOwnedItemRestoresAndOffersARestart() {
        InappActivity premium = Robolectric.buildActivity(InappActivity.class).setup().get();
        // Response code 7 is ITEM_ALREADY_OWNED in the Play Billing library, passed here with a
        // null purchase list. The screen is expected to show a toast, store purchase as true, and
        // show a restart dialog whose button starts Splash and finishes the screen.
        premium.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(7).build(), null);
        assertEquals("Purchases Restored...", ShadowToast.getTextOfLatestToast());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("purchase", false));
        Dialog restart = ShadowDialog.getLatestDialog();
        assertTrue(restart.isShowing());
        restart.findViewById(R.id.restart_btn).performClick();
        assertEquals(Splash.class.getName(), shadowOf(premium).getNextStartedActivity().getComponent().getClassName());
        assertTrue(premium.isFinishing());
    }
}
