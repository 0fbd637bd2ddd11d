/*
 * Sets up the application process and runs app open ads. On creation it starts the Mobile Ads SDK
 * and Paper storage, and loads Firebase Remote Config defaults parsed from an XML resource. It
 * also builds a billing client whose purchase updates fan out to purchaseListeners, and registers
 * as a process lifecycle observer. onActivityStarted keeps currentActivity on the latest started
 * activity while no app open ad is showing. When the process returns to the foreground,
 * onMoveToForeground either shows the ad held by AppOpenAdManager over a full-screen dialog or
 * asks the manager to load one, unless a listed screen, a flag, a visible interstitial or a stored
 * purchase rules that out.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import io.paperdb.Paper;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.BitmapSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.BarcodeActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.BrochuresActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.CardActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.InappActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.QRActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.QRBarcodeSaveActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.ResultActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.SaveCardActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.SelectLanguageActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.Splash;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.WelcomeActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.ads.AdsClass;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.experiment.ExpSharedPreference;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.AdSuppressFragment;

/**
 * Main application class responsible for initializing app-wide services,
 * billing, ads, Firebase, and lifecycle management.
 */
public class MyApp extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    // ===== Static fields =====
    public static AdsClass adsClass = new AdsClass();
    public static InterstitialAd interstitialAd = null;
    public static Long adIntervalCount = 3L;

    public static String introAdUnitId = "";
    public static String rewardAdUnitId = "";
    public static String appOpenAdUnitId = "ca-app-pub-3940256099942544/9257395921";
    public static String bannerAdUnitId = "";
    public static String nativeAdUnitId = "";
    public static String splashAdUnitId = "";

    /**
     * adShownCount and interstitialCount are reset to 0 by AppOpenFullScreenCallback each time an
     * app open ad is dismissed.
     */
    public static int adShownCount = 0;
    public static int interstitialCount = 0;
    public static boolean isAdLoading = false;
    public static boolean isAppOpenAdShowing = false;

    public static Long adFrequency = 2L;
    public static boolean isRewardedAdDismissed = false;
    public static int testIdCount = 0;
    /**
     * When false, onMoveToForeground returns before showing or loading an app open ad.
     */
    public static boolean isAdEnabled = true;

    /**
     * Boxed, and unboxed in the foreground check, so it must not be set to null.
     */
    public static Boolean isNetworkAvailable = true;
    /**
     * isPremiumUser and isSubscribed are set to true again in onCreate.
     */
    public static Boolean isPremiumUser = true;
    public static Boolean isSubscribed = true;

    public static String subscriptionProductId = "weekly_sub";
    /**
     * Null until onCreate assigns it.
     */
    public static ExpSharedPreference expSharedPreference = null;

    public static Boolean isFirstLaunch = false;
    public static boolean showAdOnSplash = true;
    public static boolean languageNativeShow = true;
    public static boolean innerScreenOpened = false;
    public static boolean isConnected = true;

    // ===== Instance fields =====
    public AppOpenAdManager appOpenAdManager;
    /**
     * Written only by onActivityStarted, and only while no app open ad is showing, so an activity
     * started during the ad does not replace the host; null until the first activity starts.
     */
    public Activity currentActivity;
    public int maxRetries = 2;
    public BillingClient billingClient = null;
    /**
     * Each listener receives every purchase update from billingClient, in list order.
     */
    public final ArrayList<PurchasesUpdatedListener> purchaseListeners = new ArrayList<>();

    // ===== Inner callback interface =====
    public interface AdCloseCallback {
    }

    // ===== Inner class for app-open ad management =====
    public final class AppOpenAdManager {
        /**
         * Holds a loaded ad until AppOpenFullScreenCallback clears it on dismissal or show
         * failure.
         */
        public AppOpenAd appOpenAd = null;
        /**
         * Guards against starting a second load while one is pending; AppOpenAdLoadListener clears
         * it on success and on failure.
         */
        public boolean isLoading = false;
        /**
         * Set just before show and cleared by AppOpenFullScreenCallback; while true,
         * onMoveToForeground only logs.
         */
        public boolean isShowing = false;

        /**
         * Does nothing when a load is pending or an ad is already held, so repeated calls never
         * overlap; otherwise requests a portrait app open ad, whose result AppOpenAdLoadListener
         * stores here.
         */
        public final void loadAd(Activity activity) {
            if (isLoading || appOpenAd != null) return;
            // Set before the request goes out, so a call arriving during the request returns
            // early.
            isLoading = true;
            AdRequest request = new AdRequest.Builder().build();
            // appOpenAdUnitId is read at call time, so the value assigned in onCreate applies to
            // every load.
            AppOpenAd.load(activity, appOpenAdUnitId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAdLoadListener(this));

        }
    }

    // ===== Lifecycle: onCreate =====
    @Override
    public void onCreate() {
        super.onCreate();

        // The initialization listener does nothing, and loads here are not made to wait for it.
        MobileAds.initialize(this, new AdsInitListener());
        // Initialize paper for local storage
        Paper.init(getApplicationContext());
        // Lets Paper read and write Bitmap values through BitmapSerializer.
        Paper.addSerializer(Bitmap.class, new BitmapSerializer());

        // Register activity lifecycle callbacks
        registerActivityLifecycleCallbacks(this);

        // Initialize Firebase Remote Config
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Context context = this;
        // Collects key/value string pairs from entry elements, each with a key and a value child.
        HashMap<String, String> defaultsMap = new HashMap<>();

        // Read the key/value defaults from the bundled XML resource
        try {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlPullParser parser = resources.getXml(R.xml.remote_config_defaults);
                String currentKey = null;
                String currentValue = null;
                String currentTag = null;
                // Steps through the pull events, tracking the open tag and the pending key and
                // value of the current entry.
                int eventType = parser.getEventType();

                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        // Remembered so the following TEXT event can be matched to key or value.
                        currentTag = parser.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // A pair is committed only when its entry closes with both parts seen. For
                        // example, an entry with key a and value 1 adds a mapped to "1", while an
                        // entry with only a key logs a warning and is dropped.
                        if (parser.getName().equals("entry")) {
                            if (currentKey != null && currentValue != null) {
                                defaultsMap.put(currentKey, currentValue);
                            } else {
                                Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            // Both are reset so the next entry cannot inherit a key or value from
                            // this one.
                            currentKey = null;
                            currentValue = null;
                        }
                        // Cleared on every end tag, so text between elements, such as after a
                        // closing key before the value opens, is not taken as a key or value.
                        currentTag = null;
                    } else if (eventType == XmlPullParser.TEXT && currentTag != null) {
                        switch (currentTag) {
                            case "key":
                                currentKey = parser.getText();
                                break;
                            case "value":
                                currentValue = parser.getText();
                                break;
                            // Text under any other tag is logged and skipped.
                            default:
                                Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                                break;
                        }
                    }
                    eventType = parser.next();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Parsing stops here, but the pairs collected so far are still applied below.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }

        // Copied into a String-to-Object map, the type setDefaultsAsync accepts.
        remoteConfig.setDefaultsAsync(new HashMap<String, Object>(defaultsMap));

        PurchasesUpdatedListener listener = (result, purchases) -> {
            // Forward purchase updates to every registered listener
            for (PurchasesUpdatedListener inapp : purchaseListeners) {
                // The list is iterated directly, so a listener must not add or remove listeners
                // from inside this callback.
                inapp.onPurchasesUpdated(result, purchases);
            }
        };

        // Pass listener to the billing client
        billingClient = BillingClient.newBuilder(this).setListener(listener).enablePendingPurchases().build();
        // Initialize shared preference
        expSharedPreference = new ExpSharedPreference(this);
        UtilsKt.setAdIntervalMillis(50000L);
        isConnected = true;
        // Set default values
        isPremiumUser = true;
        isSubscribed = true;

        // These assignments replace the field initializers above, before any ad is loaded from
        // this class.
        bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";

        nativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID";
        appOpenAdUnitId = "YOUR_APP_OPEN_AD_UNIT_ID";

        // Apply remote config settings
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(60L).build();
        // Allows a new remote fetch at most once per 60 seconds.
        remoteConfig.setConfigSettingsAsync(configSettings);

        // Fetch and activate remote config
        remoteConfig.fetchAndActivate().addOnCompleteListener(new RemoteConfigCompleteListener(4, this, remoteConfig));

        // Monitor process lifecycle
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // Created at the end of onCreate, which runs before any activity callback, so
        // onActivityStarted and onMoveToForeground can dereference it.
        appOpenAdManager = new AppOpenAdManager();
    }

    // ===== Handle move to foreground =====
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onMoveToForeground() {
        Activity activity = currentActivity;
        // App open ads never appear over these screens, or while suppressed by AdSuppressFragment,
        // offline or with ads disabled.
        if ((activity instanceof Splash) ||
                (activity instanceof InappActivity) ||
                (activity instanceof WelcomeActivity) ||
                (activity instanceof SelectLanguageActivity) ||
                (activity instanceof BrochuresActivity) ||
                (activity instanceof ResultActivity) ||
                (activity instanceof QRActivity) ||
                (activity instanceof BarcodeActivity) ||
                (activity instanceof QRBarcodeSaveActivity) ||
                (activity instanceof SaveCardActivity) ||
                (activity instanceof CardActivity) ||
                AdSuppressFragment.suppressAppOpenAd ||
                !isNetworkAvailable ||
                !isAdEnabled) {
            return;
        }
        // Skips the app open ad while an interstitial is on screen.
        if (AdsClass.Companion.isInterstitialVisible()){
            return;
        }

        // The stored "purchase" flag defaults to false; a stored true means no app open ad is
        // shown or loaded.
        Boolean isPurchased = (Boolean) UtilsKt.getPreference(currentActivity, "purchase", Boolean.FALSE);
        if (isPurchased) {
            return;
        }

        // Show the app open ad if one is loaded, otherwise start loading one
        Activity adActivity = currentActivity;
        AppOpenAdManager manager = appOpenAdManager;
        NoOpAdCloseCallback closeCallback = new NoOpAdCloseCallback();
        if (manager.isShowing) {
            Log.d("AppOpenAdManager", "The app open ad is already showing.");
        } else {
            // Built on every pass but shown only when an ad is ready; AppOpenFullScreenCallback
            // dismisses it after the ad is dismissed or fails to show.
            Dialog dialog = new Dialog(adActivity);
            dialog.setContentView(R.layout.ad_loading_dialog);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.CENTER);
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            }
            // Not cancelable, so back cannot remove it; it stays until the callback dismisses it.
            dialog.setCancelable(false);
            AppOpenAd appOpenAd = manager.appOpenAd;
            if (appOpenAd == null) {
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                // With no ad ready, only a load starts; the loaded ad can show on a later return
                // to the foreground.
                manager.loadAd(adActivity);
            } else {
                // Set before show so that dismissal or failure reaches the callback, which clears
                // the ad, dismisses the dialog and loads the next one.
                appOpenAd.setFullScreenContentCallback(
                        new AppOpenFullScreenCallback(manager, dialog, adActivity, closeCallback));
                // Set before show so onActivityStarted keeps currentActivity on the host while the
                // ad is up.
                manager.isShowing = true;
                // The dialog is skipped for a finishing activity, but the ad is still shown.
                if (!adActivity.isFinishing()) {
                    dialog.show();
                }
                manager.appOpenAd.show(adActivity);
            }
        }
    }

    /**
     * Reads the persisted TestIdCalled counter, using the current field as default, increments it,
     * saves it and logs it to Firebase Analytics. For example, a stored 4 is saved and logged as
     * 5. The stored value must be an Integer for the cast.
     */
    public static void logTestIdCall(Context context) {
        testIdCount = (Integer) UtilsKt.getPreference(context, "TestIdCalled", testIdCount);
        testIdCount++;
        UtilsKt.savePreference(context, "TestIdCalled", testIdCount);
        Bundle bundle = new Bundle();
        bundle.putInt("TestIdCalled", testIdCount);
        FirebaseAnalytics.getInstance(context).logEvent("TestIdCalled", bundle);
    }

    // ===== Activity lifecycle callbacks =====
    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityStarted(Activity activity) {
        if (!appOpenAdManager.isShowing) {
            currentActivity = activity;
        }
    }
    /**
     * These callbacks do nothing, so currentActivity keeps its last value after that activity
     * stops or is destroyed.
     */
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
