package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.ads

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.clickCount
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.getPreference
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.ratingEnabled
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.storeCurrentTime
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.BusinessCardFragment

class AdsClass {

    private var adLoader: AdLoader? = null

    fun showInterstialAdd(activity: Activity) {
        val isPurchased = (getPreference(activity, "purchase",false) as Boolean?)!!

        if (!isPurchased) {
            // Every call counts toward the cap, so the counter rises even when no ad is requested.
            MyApp.adShownCount++
            if (MyApp.isAdLoading) {
                Log.d("wsxzaqad ", "${MyApp.adShownCount}")
                // The first call in the process shows an ad without using up a count: the
                // increment is undone and firstAd is cleared.
                if (firstAd) {
                    firstAd = false
                    MyApp.adShownCount -= 1
                } else {
                    // After the first ad, only the call that brings the count to 3 requests an ad,
                    // and the count restarts at 0. For example, counts 1 and 2 return early and
                    // count 3 shows an ad.
                    if (MyApp.adShownCount == 3) {
                        MyApp.adShownCount = 0
                    } else {
                        return
                    }
                }
            } else {
                // This branch follows the same cap rules as the loading branch above.
                if (firstAd) {
                    firstAd = false
                    MyApp.adShownCount -= 1
                } else {
                    if (MyApp.adShownCount == 3) {
                        MyApp.adShownCount = 0
                    } else {
                        return
                    }
                }
            }

            MyApp.adsClass.interstitialloader(activity, null)
        }
    }

    /**
     * Unlike showInterstialAdd, this path skips the counter, so every call by a non-purchaser
     * requests an ad.
     */
    fun showInterstialAddBottomBarConditions(activity: Activity) {
        val isPurchased = (getPreference(activity, "purchase",false) as Boolean?)!!

        if (!isPurchased) {
            // Rating is switched off before the ad is requested.
            ratingEnabled = false
            MyApp.adsClass.interstitialloader(activity, null)
        }
    }

    fun interstitialloader(
        ctx: Activity,
        intent: Intent?
    ) {

        Log.d("wsxzaqedc","adsclass requested")

        val dialog = Dialog(ctx)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.ad_loading_dialog)
        val window = dialog.window
        if (window != null) {
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            window.setGravity(Gravity.CENTER)
            window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        }
        dialog.setCancelable(false)
        // Showing a dialog on a finishing activity would fail, so it is only shown while the
        // activity is alive.
        if (!ctx.isFinishing) {
            dialog.show()
        }

        // A non-null ad is still held from an earlier load and has not been dismissed or failed
        // yet, so no second load starts, and the loading dialog shown above closes again.
        if (MyApp.interstitialAd != null) {
            dialog.dismiss()
            return
        }
        val interstialadId = MyApp.introAdUnitId

        InterstitialAd.load(
            ctx,
            interstialadId,
            adRequest!!,
            object : InterstitialAdLoadCallback() {

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Handle the error.
                    Log.d("Interstitial", adError.message)
                    MyApp.interstitialAd = null

                    // If loading fails, the dialog closes and the intent still starts, so
                    // navigation goes ahead without an ad.
                    if (dialog.isShowing && !ctx.isFinishing) {
                        dialog.dismiss()
                    }

                    if (intent != null) {
                        ctx.startActivity(intent)
                    }
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d("Interstitial", "Ad was loaded.")
                    MyApp.interstitialAd = interstitialAd

                    interstitialAd.show(ctx)
                    isInterstitialVisible = true

                    MyApp.interstitialAd?.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            // The intent starts only once the ad is closed. Clearing the ad here
                            // lets the next call load a fresh one.
                            override fun onAdDismissedFullScreenContent() {
                                Log.i("Rewarded", "onAdDismissedFullScreenContent")
                                MyApp.interstitialAd = null
                                isInterstitialVisible = false
                                // After an ad is seen, the click count resets and the current time
                                // is stored.
                                clickCount = 0
                                ctx.storeCurrentTime()
                                if (intent != null) {
                                    ctx.startActivity(intent)
                                }
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                MyApp.interstitialAd = null
                                isInterstitialVisible = false
                                Log.i("Rewarded", "onAdFailedToShowFullScreenContent")
                                if (intent != null) {
                                    ctx.startActivity(intent)
                                }
                            }

                            override fun onAdShowedFullScreenContent() {
                                Log.i("Rewarded", "onAdShowedFullScreenContent")
                                isInterstitialVisible = true
                            }
                        }


                    // The loading screen stays for one second after show() so it covers the gap
                    // until the ad appears.
                    val handler = Handler()
                    handler.postDelayed(
                        Runnable {
                            // Dismiss the loading dialog if it is still showing and the activity is alive
                            if (dialog.isShowing && !ctx.isFinishing) {
                                dialog.dismiss()
                            }
                        },
                        1000
                    )
                }
            }
        )


    }

    fun rewardedinterstitialloader(
        ctx: Activity,
        func: () -> Unit
    ){
        // Show a loading dialog while the ad is loading
        val progressDialog = Dialog(ctx)
        progressDialog.setContentView(R.layout.ad_loading_dialog)
        val window = progressDialog.window
        if (window != null) {
            window.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        progressDialog.setCancelable(false)
        progressDialog.show()
        // If loading fails, func is never run. The user only sees the toast.
        val rewardedAdId = MyApp.rewardAdUnitId
        RewardedInterstitialAd.load(ctx, rewardedAdId, AdManagerAdRequest.Builder().build(),
            object : RewardedInterstitialAdLoadCallback() {

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.e("Rewarded", "onAdFailedToLoad")
                    progressDialog.dismiss()
                    Toast.makeText(ctx, "Ad not loaded. Please try again.", Toast.LENGTH_SHORT)
                        .show()
                }

                override fun onAdLoaded(rewardedAd: RewardedInterstitialAd) {
                    Log.e("Rewarded", "onAdLoaded")
                    rewardedAd.fullScreenContentCallback = object : FullScreenContentCallback() {

                        // Setting this flag releases the coroutine that is waiting after the
                        // reward was earned.
                        override fun onAdDismissedFullScreenContent() {
                            Log.i("Rewarded", "onAdDismissedFullScreenContent")
                            MyApp.isRewardedAdDismissed = true
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            Log.i("Rewarded", "onAdFailedToShowFullScreenContent")
                        }

                        override fun onAdShowedFullScreenContent() {
                            Log.i("Rewarded", "onAdShowedFullScreenContent")
                        }
                    }

                    progressDialog.dismiss()
                    // A dismissal without a reward left the flag set; this ad waits for its own.
                    MyApp.isRewardedAdDismissed = false
                    // Show the reward ad
                    rewardedAd.show(ctx) { _ ->
                        BusinessCardFragment.pendingJob = CoroutineScope(Dispatchers.IO).launch {
                            // Wait until the rewarded ad has been dismissed
                            while (!MyApp.isRewardedAdDismissed) {
                                delay(20) // Check every 20ms
                            }
                            // Run the pending task on the main thread afterwards
                            withContext(Dispatchers.Main) {
                                func.invoke()
                                // The flag is reset after func runs, so the next rewarded ad waits
                                // for its own dismissal.
                                MyApp.isRewardedAdDismissed = false
                            }
                        }
                    }
                }
            }
        )
    }

    companion object {
        /**
         * These fields are shared by all AdsClass instances. The request is built once and reused
         * for every interstitial load.
         */
        @set:JvmName("updateInterstitialVisible")
        var isInterstitialVisible = false
        // The call form the ad callbacks use.
        fun setInterstitialVisible(value: Boolean) {
            isInterstitialVisible = value
        }
        @get:JvmName("adRequestValue")
        var adRequest: AdRequest? =
            AdRequest.Builder()
                .build()
        @set:JvmName("updateFirstAd")
        var firstAd = true

        // The call form the splash and template screens use.
        fun getAdRequest() = adRequest

        /** Sets firstAd; the click listeners call it in this form. */
        fun setFirstAd(value: Boolean) {
            firstAd = value
        }

        /**
         * Shows the held interstitial, when there is one, and goes on at once: the caller sets its
         * own full-screen callback on the ad right after this call.
         */
        fun showInterAd(activity: Activity, interstitialAd: InterstitialAd?, onDone: () -> Unit) {
            interstitialAd?.show(activity)
            onDone()
        }

    }
}
