/*
 * Fills the language screen's native ad slot when an ad arrives. It inflates the ad layout, lets
 * UtilsKt.populateNativeAd bind the ad's content into it, and puts the result into the container.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities;


import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.UtilsKt;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final SelectLanguageActivity activity;

    public NativeAdLoadedListener(SelectLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        // Inflating with a null parent gives a detached view; addView below attaches it with the
        // container's default layout params.
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.native_media_ad_layout, null);
        UtilsKt.populateNativeAd(nativeAd, adView);
        // Clearing the container first means a later ad replaces the current one instead of being
        // stacked under it.
        activity.binding.nativeAdContainer.removeAllViews();
        activity.binding.nativeAdContainer.addView(adView);
    }
}
