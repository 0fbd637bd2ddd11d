package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.ads.AdsClass;

/**
 * Callback class responsible for handling full-screen display events
 * of App Open Ad in the application.
 * <p>
 * This listener manages ad lifecycle events such as when the ad is dismissed,
 * fails to show, or is successfully displayed on screen.
 * <p>
 * It also handles state reset for ad variables and triggers preloading of the next ad.
 */
public final class AppOpenFullScreenCallback extends FullScreenContentCallback {
    /**
     * The dialog and activity are the ones used in onMoveToForeground. The dialog is dismissed
     * only while that activity is not finishing.
     */
    public final MyApp.AppOpenAdManager appOpenAdManager;
    public final Dialog dialog;
    public final Activity activity;
    public final MyApp.AdCloseCallback callback;

    /**
     * Called when the ad is dismissed from the full-screen view.
     * <p>
     * Resets ad and dialog states, updates global counters,
     * saves the time of display, and loads the next ad.
     */
    @Override
    public void onAdDismissedFullScreenContent() {

        // Called when fullscreen content is dismissed.
        Log.d("AppOpenAdManager", "Ad dismissed fullscreen content.");

        // Both are cleared first so that loadAd below can start a new request and
        // onActivityStarted resumes tracking activities.
        appOpenAdManager.appOpenAd = null;
        appOpenAdManager.isShowing = false;

        // Shared ad counters go back to 0 and visibility flags are cleared, so counting restarts
        // from this ad.
        MyApp.adShownCount = 0;
        AdsClass.Companion.setFirstAd(false);

        if (dialog != null && !activity.isFinishing()) {
            dialog.dismiss();
        }

        UtilsKt.ratingEnabled = false;
        MyApp.interstitialCount = 0;
        MyApp.isAppOpenAdShowing = false;

        AdsClass.Companion.setInterstitialVisible(false);
        UtilsKt.adShownCount = 0;

        // Records when this app open ad closed.
        UtilsKt.storeCurrentTime(activity);

        appOpenAdManager.loadAd(activity);
    }

    /**
     * Called when the ad fails to display on the screen.
     * <p>
     * Clears the ad object, resets display flags, dismisses any pending dialog,
     * and loads a new ad instance.
     *
     * @param adError The error object describing why the ad failed to display.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(final AdError adError) {
        // Called when fullscreen content failed to show.
        Log.d("AppOpenAdManager", adError.getMessage());

        // The failure path resets only the manager and dialog. Global counters, flags and the
        // stored time keep their values.
        appOpenAdManager.appOpenAd = null;
        appOpenAdManager.isShowing = false;

        if (dialog != null && !activity.isFinishing()) {
            dialog.dismiss();
        }
        // Starts a fresh load, which a later ON_RESUME can show.
        appOpenAdManager.loadAd(activity);
    }

    /**
     * Called when the ad successfully shows on the screen.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        Log.d("AppOpenAdManager", "Ad showed fullscreen content.");
    }

    public AppOpenFullScreenCallback(MyApp.AppOpenAdManager manager, Dialog loadingDialog, Activity hostActivity, NoOpAdCloseCallback closeCallback) {
        this.appOpenAdManager = manager;
        this.dialog = loadingDialog;
        this.activity = hostActivity;
        this.callback = closeCallback;
    }
}
