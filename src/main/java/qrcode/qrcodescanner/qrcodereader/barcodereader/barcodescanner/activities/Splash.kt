/*
 * Runs the app's launch screen: it applies the saved language, starts billing, optionally preloads
 * a native ad, and decides whether to pass through the consent flow before navigating on. Both the
 * consent path (privacy_dialog) and the direct path hand the first-run, network, purchase and
 * splash-ad flags to navigateFromSplashToOnwards. Its callback stores the chosen screen in
 * launchTarget and loads an interstitial on first run, or a splash ad otherwise. A loaded ad lands
 * in the shared companion field interstitialAd, and launchActivityAfterAd then uses the sequencer
 * setting to pick the next screen and decide whether to show the ad first. onResume retries that
 * step for ads that arrived while the splash was not in front.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.firebase.analytics.FirebaseAnalytics
import databinding.ActivitySplashBinding
import io.paperdb.Paper
import java.util.Locale
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.AdLoggingListener
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.ads.AdsClass
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.ads.CMPStatus
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.ads.ConsentCallback
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.ads.ConsentController
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.appendPurchaseRecord
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.getPreference
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.isNetworkAvailable
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.logOncePerValue
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.savePreference
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.experiment.BaseExperimentActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.experiment.getExperimentDelayHandler
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.experiment.getInAppShownCount
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.experiment.launchTarget
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.experiment.navigateFromSplashToOnwards
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.experiment.sequencer
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.experiment.sequencerCount

/**
 * Registers itself as a purchase listener with MyApp in onCreate, so billing updates can reach
 * this screen while it is alive.
 */
class Splash : BaseExperimentActivity(), PurchasesUpdatedListener {
    lateinit var binding: ActivitySplashBinding
    /**
     * Log tag shared by every consent callback below.
     */
    var consentTag = "consentTAG"
    var extraText = ""
    // Free-trial length in days, read by the launch-time subscription check (PurchaseAndLanguageCallbacks), and the
    // store's trial period of the subscription (PermissionAndSkuCallbacks).
    var trialDuration = "0"
    var freeTrialPeriod = ""

    /**
     * Only ITEM_ALREADY_OWNED changes anything here: it stores the "purchase" flag that onCreate
     * reads through getPreference to choose the loading text and skip the native preload. Other
     * response codes leave state as it was.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {

            }

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                savePreference(this, "purchase", true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Cleared as soon as the splash is created.
        MyApp.isFirstLaunch = false

        appendPurchaseRecord(this, "splash oncreate.\n")

        (applicationContext as MyApp).apply {
            // The contains check keeps this instance in the listener list at most once.
            if (!purchaseListeners.contains(this@Splash))
                purchaseListeners.add(this@Splash)
        }



        (applicationContext as MyApp).billingClient?.startConnection(BillingSetupListener(this))
        logOncePerValue(this, "Splash_OnCreate")
        Log.d("lifecycle", "onCreate: splash")
        // Resets the ad counters held in MyApp for the new session before any ad on this screen is
        // requested.
        MyApp.adShownCount = 0
        Log.d("abcdef", "66")
        MyApp.isAdEnabled = true
        Log.d("abcdef", "66")
        // An empty or missing "My_Language" falls back to "en". The locale is pushed into the base
        // resources before getString at the loading text, so that text appears in the chosen
        // language.
        var lang = getSharedPreferences("settings", Context.MODE_PRIVATE).getString("My_Language", "")
        if (lang == "") lang = "en"
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        baseContext.resources.updateConfiguration(
            config,
            baseContext.resources.displayMetrics
        )
        Log.d("abcdef", "66")
        // The native ad is preloaded only when online, not purchased, on the first run and with
        // MyApp.languageNativeShow on. For example, a returning user (isFirstRun false) never
        // triggers this load.
        if (isNetworkAvailable(this)) {
            val isPurchased = getPreference(this, "purchase", false) as Boolean
            val prefs = getSharedPreferences("PREFERENCE", MODE_PRIVATE)
            val isFirstRun = prefs.getBoolean("isFirstRun", true)

            if (!isPurchased && isFirstRun) {
                if (MyApp.languageNativeShow) {
                    val adLoader = AdLoader.Builder(this, MyApp.bannerAdUnitId)

                        .forNativeAd { }
                        .withAdListener(AdLoggingListener())
                        .withNativeAdOptions(NativeAdOptions.Builder().build())
                        .build()

                    // Load the ad
                    adLoader.loadAd(AdRequest.Builder().build())
                }
            }
        }


        // "firstIntalEven" defaults to true, so the SplashScreen analytics event is logged
        // whenever that preference has not been stored as false.
        if (getPreference(this, "firstIntalEven", true) == true) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val bundle = Bundle()
            bundle.putString("SplashScreen", "SplashScreen")
            firebaseAnalytics.logEvent("SplashScreen", bundle)
        }


        // Purchased users see the plain loading text, while everyone else is warned that the
        // action may contain advertising.
        binding.loadingTv.text =
            if (!(getPreference(this, "purchase", false) as Boolean)) getString(R.string.this_action_may_contain_advertising) else getString(
                R.string.loading_app_please_wait
            )

        // "showPrivacy" defaults to true, so the first launch goes through the consent branch.
        // privacy_dialog stores false, and later launches take the else branch.
        val showPrivacyPolicy = getPreference(this,"showPrivacy",true) as Boolean


        if (showPrivacyPolicy) {
            Log.d("abcdef", "66")
            val mConsentContoller = ConsentController(this)
            // If consent already allows ad requests, navigation starts at once without
            // initialising the consent form.
            if (mConsentContoller.canRequestAds()) {
                privacy_dialog()
            } else {
                mConsentContoller.initConsent("YOUR_CONSENT_APP_ID",
                    object : ConsentCallback {
                        override fun onReadyForInitialization() {
                            Log.d(
                                consentTag, "onReadyForInitialization, " +
                                        "canRequestAds: " + mConsentContoller.canRequestAds()
                            )
                        }

                        // Success, readiness, availability, form load and status callbacks only
                        // log. The splash moves on only from the error, failure and dismissal
                        // callbacks that call privacy_dialog.
                        override fun onInitializationSuccess() {
                            Log.e(consentTag, "onInitializationSuccess: ")
                        }

                        // An init error, a form load or show failure, and dismissal all lead to
                        // privacy_dialog, so the splash continues whether or not consent was
                        // collected.
                        override fun onInitializationError(error: String) {
                            Log.e(consentTag, "onInitializationError: $error")
                            privacy_dialog()
                        }

                        override fun onRequestShowConsentForm() {
                            Log.e(consentTag, "onRequestShowConsentForm: ")
                        }

                        override fun onConsentFormAvailability(isAvailable: Boolean?) {
                            Log.e(consentTag, "onConsentFormAvailability: ")
                        }

                        override fun onConsentFormLoadSuccess() {
                            Log.e(consentTag, "onConsentFormLoadSuccess: ")
                        }

                        override fun onConsentFormLoadFailure(error: String) {
                            Log.e(consentTag, "onConsentFormLoadFailure: ")
                            privacy_dialog()
                        }

                        override fun onConsentFormShowFailure(error: String?) {
                            Log.e(consentTag, "onConsentFormShowFailure: ")
                            privacy_dialog()
                        }

                        override fun onConsentFormDismissed() {
                            Log.e(consentTag, "onConsentFormDismissed: ")
                            privacy_dialog()
                        }

                        override fun onConsentStatus(status: CMPStatus) {
                            Log.d(
                                consentTag, "onConsentStatus: $status, " +
                                        "canRequestAds: " + mConsentContoller.canRequestAds()
                            )
                        }
                    })
            }
        } else {
            // Same hand-off as privacy_dialog, without writing "showPrivacy", which is already
            // false on this path.
            Log.d("tracker activity","reached: language 1")
            val prefs = getSharedPreferences("PREFERENCE", MODE_PRIVATE)
            val isFirstRun = prefs.getBoolean("isFirstRun", true)
            val isNetworkAvailable = isNetworkAvailable(this)
            val isPurchased = getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("purchase", false)
            val showAdOnSplash: Boolean = MyApp.showAdOnSplash

            // Pass the values to a helper class which implements the logic
            navigateFromSplashToOnwards(
                this,
                isFirstRun,
                isNetworkAvailable,
                isPurchased,
                showAdOnSplash,
                navigate = { showAd, nextClass ->
                    Log.i("ExperimentTools", "navigateFromSplashToOnwards => callback showAd: $showAd classs: ${nextClass?.simpleName}")
                    launchTarget = nextClass
                    if (getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("isFirstRun", true)) {
                        // The helper's showAd value is only logged. Which ad loads depends on the
                        // re-read isFirstRun flag: first run loads via loadInterstitialAd, and
                        // later runs use loadSplashAd.
                        Log.d("testing log",":coming from if 1")
                        loadInterstitialAd(this)
                    } else {
                        Log.d("testing log",":coming from 1")
                        loadSplashAd(this, "1")
                    }
                }
            )
        }


    }

    /**
     * The load result goes to SplashAdLoadCallback, which receives this activity twice, as ctx and
     * as the owner. The !! on AdsClass.getAdRequest() throws if it returns null.
     */
    fun loadSplashAd(ctx: Splash, loadedFrom: String) {
        Log.d("wsxzaqedc", "splash requested")
        val supportAdID = Paper.book().read("ad_id_splash", "")
        // A stored id replaces the default splash ad unit
        if (!supportAdID.isNullOrEmpty()) {
            MyApp.splashAdUnitId = supportAdID
        }
        Log.d("wsxzaq-ad", "Requested")
        InterstitialAd.load(ctx, MyApp.splashAdUnitId, AdsClass.getAdRequest()!!,
            SplashAdLoadCallback(ctx, this)
        )

    }

    /**
     * Loads the interstitial used on first run. Unlike loadSplashAd, it handles the loaded ad
     * inline and defines no failure override, so a failed load leaves launchTarget unopened from
     * here.
     */
    fun loadInterstitialAd(ctx: Activity) {
        Log.d("wsxzaq-ad", "Requested")
        val request: AdRequest = AdsClass.getAdRequest()!!
        // The cast throws ClassCastException for any Activity other than Splash, and both callers
        // pass this.
        val splashActivity = ctx as Splash
        InterstitialAd.load(ctx, MyApp.nativeAdUnitId, request,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    Log.d("interstitialAd_splash", "Ad was loaded.")
                    // Every pending callback and message on the experiment delay handler is
                    // cleared as soon as an ad arrives.
                    getExperimentDelayHandler().removeCallbacksAndMessages(null)
                    // Stored in the companion field so launchActivityAfterAd and onResume can see
                    // it.
                    interstitialAd = ad
                    interstitialAd?.fullScreenContentCallback = SplashInterstitialAdCallback(splashActivity, this@Splash)
                    // The ad is shown only while resumed. If the splash is paused, onResume makes
                    // the same call later because interstitialAd is now non-null.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        launchActivityAfterAd(this@Splash)
                    }
                }
            })
    }

    // The call forms the ad callbacks use for launchActivityAfterAd.
    fun goToNextScreen() = launchActivityAfterAd(this)

    // An ad that loaded while the splash was paused is shown once it is back in front.
    override fun onResume() {
        super.onResume()
        if (interstitialAd != null) launchActivityAfterAd(this)
    }

    /**
     * Gathers the same flags as the non-consent path and hands them to
     * navigateFromSplashToOnwards. Consent callbacks can call it from several outcomes.
     */
    fun privacy_dialog() {
        val prefs = getSharedPreferences("PREFERENCE", MODE_PRIVATE)
        val isFirstRun = prefs.getBoolean("isFirstRun", true)
        val isNetworkAvailable = isNetworkAvailable(this)
        val isPurchased = getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("purchase", false)
        val showAdOnSplash: Boolean = MyApp.showAdOnSplash

        // Pass the values to a helper class which implements the logic
        navigateFromSplashToOnwards(
            this,
            isFirstRun,
            isNetworkAvailable,
            isPurchased,
            showAdOnSplash,
            navigate = { showAd, nextClass ->
                Log.i("ExperimentTools", "navigateFromSplashToOnwards => callback showAd: $showAd classs: ${nextClass?.simpleName}")
                launchTarget = nextClass
                if (getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("isFirstRun", true)) {
                    Log.d("testing log",":coming from if 2")
                    loadInterstitialAd(this)
                } else {
                    Log.d("testing log",":coming from 2")
                    loadSplashAd(this, "2")
                }
            }
        )
        // Written after navigation is started, so subsequent launches skip the consent branch in
        // onCreate.
        savePreference(
            this, "showPrivacy", false
        )
    }


    /**
     * interstitialAd lives in the companion, so it is shared across Splash instances and survives
     * the activity being recreated.
     */
    companion object {
        @JvmField
        var interstitialAd: InterstitialAd? = null

        /**
         * With an ad loaded, it chooses the next screen and whether to show the ad first. Without
         * one, it opens launchTarget directly and finishes the splash.
         */
        fun launchActivityAfterAd(splash: Splash) {
            val sharedPreferences = splash.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)

            if (interstitialAd != null) {
                Log.d("tracker activity","reached: language 4")
                val isFirstRun = sharedPreferences.getBoolean("isFirstRun", true)
                val isNetworkAvailable = isNetworkAvailable(splash)
                val isPurchased =
                    splash.getSharedPreferences("prefs", Context.MODE_PRIVATE)
                        .getBoolean("purchase", false)
                val showAdOnSplash: Boolean = MyApp.showAdOnSplash

                // Takes the show-ad decision and the target class. It counts InappActivity visits,
                // then either shows the ad or starts the target and finishes.
                val saveLaunchedActivityVariable =
                    { showAd: Boolean, aclass: Class<*> ->

                        Log.i("ExperimentTools", "classAfterAdFromSplash => : showAd = $showAd")

                        // Increment inAppShown if the next activity is InAppActivity
                        if (aclass == InappActivity::class.java) {
                            // The inAppShown count grows only on non-first runs. For example, with
                            // inAppShown at 2, a non-first-run launch of InappActivity stores 3 in
                            // MyApp.expSharedPreference.
                            if (sharedPreferences.getBoolean("isFirstRun", true).not()) {
                                val newValue: Long = getInAppShownCount().plus(1)
                                MyApp.expSharedPreference?.preferences?.edit()
                                    ?.putLong("inAppShown", newValue)?.apply()
                            }
                        }

                        if (showAd) {
                            // Recording the target before showing means any later call with
                            // interstitialAd null opens this same class.
                            launchTarget = aclass
                            // The elvis branch covers interstitialAd having become null since the
                            // outer check, and starts the screen without an ad.
                            interstitialAd?.run {
                                show(splash)
                            } ?: run {
                                splash.startActivity(Intent(splash, aclass))
                                splash.finish()
                            }
                        } else {
                            splash.startActivity(Intent(splash, aclass))
                            splash.finish()
                        }
                    }

                // Determine class based on sequencer value
                when (sequencer) {
                    "ONE" -> {

                        // Example with sequencerCount 3, online and not purchased: at inAppShown 1
                        // the target is InappActivity and no ad is shown. At inAppShown 3 the ad
                        // shows if showAdOnSplash is set, and the target is WelcomeActivity, or
                        // SelectLanguageActivity on first run.
                        saveLaunchedActivityVariable(
                            if (getInAppShownCount() >= sequencerCount.toLong() && showAdOnSplash) {
                                true
                            } else false,
                            if (getInAppShownCount() >= sequencerCount.toLong() || !isNetworkAvailable || isPurchased) {
                                if (!isFirstRun) WelcomeActivity::class.java
                                else SelectLanguageActivity::class.java
                            } else {
                                InappActivity::class.java
                            }
                        )

                    }

                    "TWO" -> {
                        // This mode never routes to InappActivity. The ad is shown only when
                        // online, not purchased and showAdOnSplash is set.
                        saveLaunchedActivityVariable(
                            if (isNetworkAvailable && !isPurchased && showAdOnSplash) true else false,
                            if (!isFirstRun) WelcomeActivity::class.java
                            else SelectLanguageActivity::class.java
                        )
                    }

                    else -> {
                        // The ad rule matches "TWO". First run always goes to
                        // SelectLanguageActivity, while later runs go to InappActivity until
                        // inAppShown reaches sequencerCount, unless offline or purchased.
                        saveLaunchedActivityVariable(
                            if (isNetworkAvailable && !isPurchased && showAdOnSplash) true else false,
                            if (!isFirstRun) {
                                if (getInAppShownCount() >= sequencerCount.toLong() || !isNetworkAvailable || isPurchased) WelcomeActivity::class.java
                                else InappActivity::class.java
                            } else SelectLanguageActivity::class.java
                        )
                    }
                }

            } else {
                // launchTarget here is whatever the navigate callback or an earlier ad show
                // stored.
                splash.startActivity(Intent(splash, launchTarget))
                splash.finish()
            }


        }
    }


}
