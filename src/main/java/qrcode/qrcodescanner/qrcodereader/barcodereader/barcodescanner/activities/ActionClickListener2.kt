/*
 * Runs one of several screen actions from a single click handler, picked by the integer given at
 * construction, with the untyped host cast to the concrete screen or fragment each branch expects.
 * An id paired with the wrong host type fails with a ClassCastException at click time. The
 * branches toggle view visibility, switch the main screen to the history tab while deciding
 * whether to show an interstitial, append a domain suffix to a text field, share a scan result,
 * show a preloaded ad before leaving the welcome screen, open brochure or card creation, and
 * toggle the camera torch. State is shared through static fields on MyApp and
 * Splash.interstitialAd rather than through the listener.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.ads.TimerAd
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.getPreference
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.savePreference
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.ads.AdsClass
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.BrochuresFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.BusinessCardFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.HistoryFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.ScannerFragment

/**
 * Click listener shared by several screens; [actionId] selects which action runs on [host].
 */
class ActionClickListener2(private val host: Any, private val actionId: Int) : View.OnClickListener {
    /**
     * The clicked view is ignored. The action depends only on actionId and host, both fixed when
     * the listener is created.
     */
    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                // Each branch casts host to the single type it expects, so this branch works only
                // with an AddToImageActivity.
                val activity = host as AddToImageActivity
                activity.isEditMode = true
                activity.binding.backBtn.setImageResource(R.drawable.ic_baseline_arrow_back_ios_24)
                activity.binding.layoutOptions.visibility = View.GONE
                activity.binding.layoutEditor.visibility = View.VISIBLE
            }
            1 -> {
                val activity = host as MainActivity
                MyApp.isNetworkAvailable = true
                // The history icon and label are set to sky blue and the other three tabs to grey,
                // so only history looks selected afterwards.
                activity.binding.historyIcon.setImageResource(R.drawable.history_on_min)
                activity.binding.historyText.setTextColor(
                    ContextCompat.getColor(activity.applicationContext, R.color.sky_blue)
                )
                activity.binding.createQrIcon.setImageResource(R.drawable.qr1_min)
                activity.binding.createQrText.setTextColor(
                    ContextCompat.getColor(activity.applicationContext, R.color.text_grey)
                )
                activity.binding.templateIcon.setImageResource(R.drawable.template)
                activity.binding.templateText.setTextColor(
                    ContextCompat.getColor(activity.applicationContext, R.color.text_grey)
                )
                activity.binding.settingsIcon.setImageResource(R.drawable.settings_min)
                activity.binding.settingsText.setTextColor(
                    ContextCompat.getColor(activity.applicationContext, R.color.text_grey)
                )
                val historyFragment: Fragment = HistoryFragment()
                // Ad handling runs only when switching in from another tab. A repeat tap while
                // currentTag is already history skips the ads, but the fragment replacement below
                // still runs.
                if (HistoryFragment::class.java.name != activity.currentTag) {
                    activity.currentTag = HistoryFragment::class.java.name
                    // The purchase flag is read with a default of false, and ads are skipped only
                    // when it is true.
                    val purchase = getPreference(
                        activity, "purchase",
                        false
                    ) as Boolean?
                    if (!purchase!!) {
                        // A preloaded splash interstitial is preferred, and the click counter is
                        // used only when none is held.
                        if (Splash.interstitialAd != null) {
                            Splash.interstitialAd!!.show(activity)
                            if (Splash.interstitialAd != null) {
                                // When a preloaded ad is shown, its callback is cleared, so
                                // nothing runs when it closes.
                                Splash.interstitialAd!!.fullScreenContentCallback = null
                            }
                        } else {
                            // For example, with isAppOpenAdShowing set, the first click makes the
                            // count 1 and shows nothing. The second makes it 2, clears the flag,
                            // resets the count to 0 and shows the bottom-bar ad. With the flag
                            // clear, TimerAd is asked on every click and the count is not reset.
                            MyApp.interstitialCount++
                            if (MyApp.isAppOpenAdShowing && MyApp.interstitialCount >= 2) {
                                MyApp.isAppOpenAdShowing = false
                                AdsClass.setFirstAd(false)
                                MyApp.interstitialCount = 0
                                MyApp.adsClass.showInterstialAddBottomBarConditions(activity)
                            } else if (!MyApp.isAppOpenAdShowing) {
                                TimerAd.showInterstitial(activity, null)
                            }
                        }
                    }
                }
                // The fragment in nav_fragment is replaced under the tag just stored in
                // currentTag.
                if (!historyFragment.isAdded) {
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.nav_fragment, historyFragment, activity.currentTag)
                    transaction.commit()
                }
            }
            2 -> {
                val activity = host as QRActivity
                // Characters at or below a space are trimmed from both ends before ".com" is
                // added, so " example " becomes "example.com". Tapping again appends once more,
                // giving "example.com.com".
                activity.editTexts[0].setText(
                    activity.editTexts[0].text
                        .toString()
                        .trim { it <= ' ' } + ".com"
                )
            }
            3 -> {
                val activity = host as QRGeneratorActivity
                // Input is hidden and the preview is shown. Nothing in this listener switches
                // back.
                activity.binding.layoutInput.visibility = View.GONE
                activity.binding.layoutPreview.visibility = View.VISIBLE
            }
            4 -> {
                val activity = host as ResultActivity
                try {
                    val sharingIntent = Intent(Intent.ACTION_SEND)
                    sharingIntent.type = "text/plain"
                    sharingIntent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        "QR Generator"
                    )
                    // The body is a newline, the scan type and two newlines, followed by the
                    // result text. A scanType of "URL" gives "\nURL\n\n" plus the result.
                    val shareBody: String =
                        "\n" + activity.scanType + "\n\n"
                    sharingIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        shareBody + activity.resultText
                    )
                    // A chooser lets the user pick the target app. Any exception while building or
                    // starting it is caught, leaving the screen as it was.
                    activity.startActivity(Intent.createChooser(sharingIntent, "choose one"))
                } catch (e: Exception) {
                }
            }
            5 -> {
                val activity = host as WelcomeActivity
                MyApp.isAdLoading = true
                if (Splash.interstitialAd != null) {
                    Splash.interstitialAd!!.show(activity)
                    if (Splash.interstitialAd != null) {
                        // Unlike the history branch, the preloaded ad gets a WelcomeAdCallback
                        // attached after show. Without an ad, MainActivity starts at once and the
                        // welcome screen finishes, so Back does not return to it.
                        Splash.interstitialAd!!.fullScreenContentCallback = WelcomeAdCallback(activity)
                    }
                } else {
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                    activity.finish()
                }
            }
            6 -> {
                val activity = host as BrochuresFragment
                // The orientation is saved before startActivity, so the value is already stored
                // when the brochures screen starts.
                savePreference(
                    activity.requireContext(),
                    "brochureType",
                    "Landscape"
                )
                // requireContext throws if the fragment is not attached. The intent uses the
                // fragment's host activity as its context.
                activity.requireContext().startActivity(
                    Intent(
                        activity.activity,
                        BrochuresActivity::class.java
                    )
                )
            }
            7 -> {
                val activity = host as BusinessCardFragment
                activity.openCard(3)
            }
            else -> {
                // Every actionId outside 0 to 7 lands here, so such listeners need a
                // ScannerFragment host.
                val activity = host as ScannerFragment
                // Without a camera the torch cannot be reached, so only a toast appears and
                // isFlashOn is left unchanged.
                if (activity.camera != null) {
                    val cameraControl = activity.camera!!.cameraControl
                    // isFlashOn is the only record of torch state. The icon, the torch request and
                    // the flag are changed together, so they stay in step across taps.
                    if (!activity.isFlashOn) {
                        activity.binding.ivFlash.setImageResource(R.drawable.ic_baseline_flash_on_24)
                        cameraControl.enableTorch(true)
                        activity.isFlashOn = true
                    } else {
                        activity.binding.ivFlash.setImageResource(R.drawable.ic_baseline_flash_off_24)
                        cameraControl.enableTorch(false)
                        activity.isFlashOn = false
                    }
                } else {
                    Toast.makeText(activity.activity, "Try Again", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

}
