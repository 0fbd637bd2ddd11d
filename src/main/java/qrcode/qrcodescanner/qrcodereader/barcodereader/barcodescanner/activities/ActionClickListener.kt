/*
 * Routes clicks from several screens through one listener. Each instance pairs a target object
 * with an integer action code, and onClick casts the target to the screen type that code expects,
 * then runs that screen's step. The steps include sharing the detail bitmap as a cached PNG
 * through a FileProvider URI, switching the bottom bar to the scanner with a possible
 * interstitial, confirming history deletion, copying QR form input and opening the image picker.
 * The listener holds no state of its own. The ad flags and counters it changes live on MyApp and
 * Splash, and the scanner tab also writes MainActivity.currentTag.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.ads.TimerAd
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.getPreference
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.hasMediaImagesPermission
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.hasStoragePermission
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.showRateUsDialog
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.ads.AdsClass
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.BusinessCardFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.HistoryCancelDialogListener
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.HistoryConfirmDeleteListener
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.ScannerFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.ScannerHistoryFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.SettingsFragment

/**
 * The caller must pass a target whose runtime type matches the cast in the branch for the chosen
 * action. A mismatch throws ClassCastException on click, for example action 3 with a target that
 * is not a MainActivity.
 */
class ActionClickListener(private val target: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // Writes the detail screen's bitmap to the app cache and offers it to other apps. The
            // write has to finish before the URI is built, so the receiving app reads the new
            // image.
            2 -> (target as HistoryDetailActivity).let {
                try {
                    val cachePath = File(it.applicationContext.cacheDir, "images")
                    cachePath.mkdirs() // Don't forget to make the directory
                    val stream = FileOutputStream(cachePath.toString() + "/image.png") // overwrites this image every time
                    // PNG is lossless, so the quality argument of 100 does not change the output.
                    it.bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    stream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                    return
                }
                // This rebuilds the same cacheDir/images/image.png path written above. If that
                // write failed, the catch above has returned, so no older file is shared.
                val imagePath = File(it.applicationContext.cacheDir, "images");
                val newFile = File(imagePath, "image.png");
                // The authority string has to match a FileProvider declared for this app, or
                // getUriForFile throws instead of returning a URI.
                val contentUri =
                    FileProvider.getUriForFile(it, "qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fileprovider", newFile);

                if (contentUri != null) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
                    intent.setDataAndType(
                        contentUri,
                        it.getContentResolver().getType(contentUri)
                    );
                    intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    // The chooser asks the user to pick the receiving app each time instead of
                    // using a default.
                    it.startActivity(Intent.createChooser(intent, "Choose an app"));
                }
            }

            // Switches the bottom bar to the scanner tab. The other four tab icons and labels are
            // reset to their grey look before the scanner fragment is swapped in.
            3 -> (target as MainActivity).let { mainActivity ->
                mainActivity.binding.createQrIcon.setImageResource(R.drawable.qr1_min)
                mainActivity.binding.createQrText.setTextColor(
                    ContextCompat.getColor(
                        mainActivity.applicationContext, R.color.text_grey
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

                val scannerFragment = mainActivity.supportFragmentManager.findFragmentById(R.id.nav_fragment)
                // An ad and a fragment replace happen only when the user leaves another screen.
                // Tapping while the scanner already shows just repaints the tabs.
                if (scannerFragment !is ScannerFragment) {
                    val currentFragment = ScannerFragment()
                    mainActivity.currentTag = ScannerFragment::class.java.name
                    MyApp.isNetworkAvailable = true
                    val b = getPreference(mainActivity, "purchase", false) as Boolean
                    // An ad is tried only when the "purchase" preference is false and camera
                    // permission is granted.
                    if (!b && ContextCompat.checkSelfPermission(mainActivity, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        if (Splash.interstitialAd != null) {
                            // When Splash still holds an interstitial, it is shown and the counter
                            // logic below is skipped.
                            Splash.interstitialAd?.show(mainActivity)
                            Splash.interstitialAd?.fullScreenContentCallback = null
                        } else {
                            // With an app-open ad flagged, this counter gates the next ad.
                            // Starting from 0, a first tap makes it 1 and shows nothing. A second
                            // tap makes it 2, which clears the flag, resets the count to 0 and
                            // shows the bottom-bar interstitial. Without the flag, TimerAd is
                            // called directly.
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
                    val supportFragmentManager: FragmentManager = mainActivity.supportFragmentManager
                    val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
                    // replace removes whatever sits in nav_fragment and tags the new scanner with
                    // its class name, the same value just stored in currentTag.
                    fragmentTransaction.replace(R.id.nav_fragment, currentFragment, mainActivity.currentTag)
                    fragmentTransaction.commit()
                }
            }

            6 -> showRateUsDialog(target as MainActivity)
            7 -> (target as BusinessCardFragment).openCard(1)

            8 -> {
                (target as ScannerHistoryFragment).let {
                    // Items are deleted only from the Yes button, through
                    // HistoryConfirmDeleteListener. setCancelable(false) stops a back press or an
                    // outside tap from closing the dialog without a choice.
                    val builder = AlertDialog.Builder(it.requireContext())
                    builder.setTitle("Confirm")
                    builder.setMessage("Are you sure to delete selected item(s)?")
                    builder.setCancelable(false)
                    builder.setPositiveButton(
                        "Yes", HistoryConfirmDeleteListener(it)
                    )
                    builder.setNegativeButton("No", HistoryCancelDialogListener())
                    val alert = builder.create()
                    alert.show()
                }
            }

            4 -> {
                (target as QRActivity).let {
                    var valueEmpty = false
                    // Copies each non-empty field into values at the same index, so values must be
                    // at least as long as editTexts. Any empty field closes the screen instead of
                    // proceeding. For example, inputs "a" and "" store values[0] = "a" and then
                    // call finish.
                    for (i in it.editTexts.indices) {
                        if (it.editTexts[i].text.toString().isNotEmpty()) {
                            it.values[i] = it.editTexts[i].text.toString()
                        } else {
                            valueEmpty = true
                        }
                    }
                    if (valueEmpty) it.finish()
                    else it.proceed()
                }
            }

            0 -> {
                (target as AddToImageActivity).let{
                    it.finish()
                    return
                }
            }

            5 -> (target as QRBarcodeSaveActivity).let {
                // pendingAction is set before the permission check, so it already reads "add"
                // whether the picker opens now or a permission request comes first.
                it.pendingAction = "add"
                // Pick an image if permission is granted, otherwise request it
                if ((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) hasMediaImagesPermission(it) else hasStoragePermission(it))) {
                    it.imagePickerLauncher.launch("image/*")
                } else {
                    it.requestStoragePermission()
                }}
            // Action 1 goes back from CardActivity. Any code the branches do not match, negative
            // ones included, falls to the else below and needs a SettingsFragment target.
            1 -> (target as CardActivity).onBackPressed()
            else -> showRateUsDialog((target as SettingsFragment).requireActivity())
        }
    }
}
