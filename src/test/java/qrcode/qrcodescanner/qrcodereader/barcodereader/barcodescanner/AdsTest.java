/*
 * Checks ad behaviour for paid and unpaid users. An unpaid user gets a native ad on the language
 * screen and an interstitial on a tab switch, and a purchased user gets neither. A dismissed
 * interstitial is detected through "stored_time" in the "prefs" preferences. The last test checks
 * that overlapping tab ads leave no dialog showing.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.time.Duration;

import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.MainActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.SelectLanguageActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.Splash;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.ads.AdsClass;

/** The language screen's native ad and the tab interstitials, none for a purchased user. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Static ad state keeps its value between tests run in the same class loader. Each test
     * therefore starts with no cached splash interstitial, the first-ad flag set, a shown count of
     * zero and no app-open ad marked as showing.
     */
    @Before
    public void reset() {
        Splash.interstitialAd = null;
        AdsClass.Companion.setFirstAd(true);
        MyApp.adShownCount = 0;
        MyApp.isAppOpenAdShowing = false;
    }

    @Test
    public void languageScreenShowsANativeAdToAnUnpaidUser() {
        SelectLanguageActivity language = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        // Idling the main looper runs the queued ad callbacks before the container's children are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, language.binding.nativeAdContainer.getChildCount());
        assertTrue(language.binding.nativeAdContainer.getChildAt(0) instanceof NativeAdView);
    }

    @Test
    public void purchasedUserGetsNoNativeAd() {
        // commit writes synchronously, so the purchase flag is in place before the activity is
        // built and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE)
                .edit().putBoolean("purchase", true).commit();
        SelectLanguageActivity language = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, language.binding.nativeAdContainer.getChildCount());
    }

    /**
     * Returns 0 when the key is missing, so any positive value means a dismissal stored a time.
     */
    private static long adSeenAt() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).getLong("stored_time", 0L);
    }

    @Test
    public void switchingTabsShowsAnInterstitialToAnUnpaidUserOnly() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainScreenTest.tab(main, main.binding.historyTab);
        // The ad was shown and dismissed: its dismissal stores the time.
        assertTrue(adSeenAt() > 0);

        // Removing stored_time and resetting the first-ad flag makes the second tab switch start
        // from the same state as the first. Only the purchase flag differs.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE)
                .edit().putBoolean("purchase", true).remove("stored_time").commit();
        AdsClass.Companion.setFirstAd(true);
        MainScreenTest.tab(main, main.binding.createQrTab);
        // Zero means no interstitial was dismissed for the purchased user.
        assertEquals(0L, adSeenAt());
    }

    @Test
    public void aTabAdAskedForWhileAnotherIsOnScreenLeavesNoLoadingScreenBehind() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.historyTab.performClick();
        // The first tab ad loads and is on screen when the next taps bring the third counted ad.
        while (MyApp.interstitialAd == null) shadowOf(Looper.getMainLooper()).runOneTask();
        main.binding.createQrTab.performClick();
        main.binding.historyTab.performClick();
        main.binding.createQrTab.performClick();
        // Two seconds of looper time let delayed callbacks run. AppRun.dialog returns only a
        // dialog that is still showing, so null means none is left open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(AppRun.dialog());
    }
}
