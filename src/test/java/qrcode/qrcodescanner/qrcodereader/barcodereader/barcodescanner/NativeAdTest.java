package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.SelectLanguageActivity;

/** J20: the language screen's native ad, and none for a purchased user. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {

    @Test
    public void languageScreenShowsANativeAdToAnUnpaidUser() {
        SelectLanguageActivity language = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, language.binding.nativeAdContainer.getChildCount());
        assertTrue(language.binding.nativeAdContainer.getChildAt(0) instanceof NativeAdView);
    }

    @Test
    public void purchasedUserGetsNoNativeAd() {
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE)
                .edit().putBoolean("purchase", true).commit();
        SelectLanguageActivity language = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, language.binding.nativeAdContainer.getChildCount());
    }
}
