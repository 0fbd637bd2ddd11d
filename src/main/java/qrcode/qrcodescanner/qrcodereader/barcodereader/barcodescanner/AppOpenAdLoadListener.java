package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Callback class that handles the result of loading an App Open Ad.
 * <p>
 * It defines what happens when an ad either successfully
 * loads or fails to load.
 */
public final class AppOpenAdLoadListener extends AppOpenAd.AppOpenAdLoadCallback {
    /**
     * The manager whose appOpenAd and isLoading fields this listener updates.
     */
    public final MyApp.AppOpenAdManager manager;

    /**
     * Called when the app open ad successfully loads.
     *
     * @param ad The loaded {@link AppOpenAd} instance.
     */
    @Override
    public void onAdLoaded(final AppOpenAd ad) {
        // Called when an app open ad has loaded.
        Log.d("AppOpenAdManager", "Ad was loaded.");
        Log.d("AppOpenAdManager", "Ad was loaded. " + MyApp.isAdEnabled);
        // Keeping the ad makes loadAd return early until a dismiss or show failure clears it.
        // isLoading is reset on success and on failure alike, so another load can always follow.
        // Save the newly loaded ad instance
        this.manager.appOpenAd = ad;

        // Reset loading flag since the load process has finished
        this.manager.isLoading = false;
    }

    /**
     * Called when the app open ad fails to load.
     *
     * @param loadAdError The error describing why the ad failed to load.
     */
    @Override
    public void onAdFailedToLoad(final LoadAdError loadAdError) {
        // Called when an app open ad has failed to load.
        Log.d("AppOpenAdManager", loadAdError.getMessage());

        // Reset loading state so another load can be attempted later
        this.manager.isLoading = false;
    }

    public AppOpenAdLoadListener(MyApp.AppOpenAdManager manager) {
        this.manager = manager;
    }
}
