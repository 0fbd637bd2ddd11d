/*
 * Handles a second set of clicks with the same scheme as ActionClickListener: each instance pairs
 * a target object with an integer action code, and onClick casts the target to the type that code
 * expects. The branches include switching the bottom bar to the create-QR screen with the same
 * purchase check and interstitial counter, and saving a portrait brochure type before opening
 * BrochuresActivity. They also ask for storage permission before saving a composed image, and move
 * from the welcome screen to MainActivity, after an interstitial when one is loaded. Clicks share
 * state through MyApp, Splash, MainActivity.currentTag and saved preferences.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.ads.TimerAd
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.getPreference
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.hasStoragePermission
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.savePreference
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.showExitDialog
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.ads.AdsClass
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.BrochuresFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.BusinessCardFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.CreateQRFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.SettingsFragment

/**
 * As with ActionClickListener, the target's runtime type must match the cast in the branch for the
 * action, or the click throws ClassCastException.
 */
class SecondaryClickListener(private val target: Any, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            // Opens the create-QR tab. A new CreateQRFragment is built on each tap and placed into
            // nav_fragment.
            1 -> (target as MainActivity).let { mainActivity ->
                val fragment: Fragment = CreateQRFragment()
                MyApp.isNetworkAvailable = true
                // The ad path runs only when currentTag names a different screen. currentTag is
                // updated inside this check, so a second tap on this tab shows no ad.
                if (CreateQRFragment::class.java.name != mainActivity.currentTag) {
                    mainActivity.currentTag = CreateQRFragment::class.java.name
                    val b = getPreference(mainActivity, "purchase", false) as Boolean
                    if (!b) {
                        if (Splash.interstitialAd != null) {
                            Splash.interstitialAd?.show(mainActivity)
                            Splash.interstitialAd?.fullScreenContentCallback = null
                        } else {
                            // This is the same counter gate as the scanner tab. With an app-open
                            // ad flagged and no Splash interstitial, every second tap resets the
                            // count to 0 and shows the bottom-bar ad. Without the flag, TimerAd is
                            // called.
                            MyApp.interstitialCount += 1
                            if (MyApp.isAppOpenAdShowing) {
                                if (MyApp.interstitialCount >= 2) {
                                    MyApp.isAppOpenAdShowing = false
                                    MyApp.interstitialCount = 0
                                    AdsClass.setFirstAd(false)
                                    MyApp.adsClass.showInterstialAddBottomBarConditions(mainActivity)
                                }
                            } else {
                                TimerAd.showInterstitial(mainActivity, null)
                            }
                        }
                    }
                }
                // Only the create-QR tab gets the sky blue colour and the qr_min icon, and the
                // other three tabs go grey.
                mainActivity.binding.createQrIcon.setImageResource(R.drawable.qr_min)
                mainActivity.binding.createQrText.setTextColor(
                    ContextCompat.getColor(
                        mainActivity.applicationContext, R.color.sky_blue
                    )
                )
                mainActivity.binding.historyIcon.setImageResource(R.drawable.history_min)
                mainActivity.binding.historyText.setTextColor(
                    ContextCompat.getColor(
                        mainActivity.applicationContext, R.color.text_grey
                    )
                )
                mainActivity.binding.templateIcon.setImageResource(R.drawable.template)
                mainActivity.binding.templateText.setTextColor(
                    ContextCompat.getColor(
                        mainActivity.applicationContext, R.color.text_grey
                    )
                )
                mainActivity.binding.settingsIcon.setImageResource(R.drawable.settings_min)
                mainActivity.binding.settingsText.setTextColor(
                    ContextCompat.getColor(
                        mainActivity.applicationContext, R.color.text_grey
                    )
                )

                if (!fragment.isAdded) {
                    val supportFragmentManager: FragmentManager = mainActivity.supportFragmentManager
                    val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
                    // The tag passed here is the class name just stored in currentTag, which keeps
                    // the two in step.
                    fragmentTransaction.replace(R.id.nav_fragment, fragment, mainActivity.currentTag)
                    fragmentTransaction.commit()
                }
            }

            5 -> showExitDialog(target as MainActivity)
            // `also` runs after savePreference returns, so "brochureType" already reads "Portrait"
            // when BrochuresActivity starts.
            7 -> savePreference(
                (target as BrochuresFragment).requireContext(), "brochureType", "Portrait"
            ).also {
                (target as BrochuresFragment).requireContext().startActivity(
                    Intent(
                        (target as BrochuresFragment).activity, BrochuresActivity::class.java
                    )
                )
            }

            // Opens the business card with 2, where ActionClickListener's action 7 passes 1.
            8 -> (target as BusinessCardFragment).openCard(2)


            2 -> (target as QRActivity).let {
                (it.editTexts[0]).setText("www." + it.editTexts[0].text.toString().trim())
            }

            3 -> (target as QRGeneratorActivity).let {
                // Hides the default layout and shows the alternate one in its place.
                it.binding.defaultLayout.visibility = View.GONE
                it.binding.alternateLayout.visibility = View.VISIBLE
            }

            4 -> (target as ResultActivity).let {
                it.onBackPressed()
            }

            // The image is saved only when storage permission is already held. Without it, this
            // branch launches a permission request and returns without saving.
            0 -> (target as AddToImageActivity).let {
                // Check if the storage permission is granted
                if (hasStoragePermission(it)) {
                    // Permission is granted, proceed with saving the image
                    it.convertAndSaveImage()
                } else {
                    // Permission is not granted, request the permission
                    if (ActivityCompat.shouldShowRequestPermissionRationale(it, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // The rationale toast is only a notice, and the permission request below
                        // is launched either way.
                        Toast.makeText(it, "Read External Storage permission allows us to store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show()
                    }
                    // Android 11 (R) and above request READ_EXTERNAL_STORAGE alone through
                    // scanFileLauncher. Older versions request read and write together through
                    // permissionsLauncher.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        it.scanFileLauncher.launch(android.Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    }


                    else {
                        it.permissionsLauncher.launch(arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    }

                    return
                }
            }

            // MyApp.isAdLoading is set to true before either path below runs.
            6 -> {
                (target as WelcomeActivity).let { welcome ->
                    MyApp.isAdLoading = true

                    if (Splash.interstitialAd != null) {
                        Splash.interstitialAd?.show(welcome)
                        // With a Splash interstitial loaded, it is shown and WelcomeAdCallback is
                        // attached after show, and the welcome screen is not finished here. With
                        // no ad loaded, MainActivity starts at once, and finish takes the welcome
                        // screen off the back stack.
                        Splash.interstitialAd?.fullScreenContentCallback = WelcomeAdCallback(welcome)
                    } else {
                        welcome.startActivity(Intent(welcome, MainActivity::class.java))
                        welcome.finish()
                    }
                }
            }

            else -> showExitDialog((target as SettingsFragment).requireActivity())
        }
    }
}
