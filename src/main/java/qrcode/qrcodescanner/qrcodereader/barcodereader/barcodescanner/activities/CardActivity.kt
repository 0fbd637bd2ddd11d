/*
 * Drives a two-sided card editor. A ViewPager2 shows front and back fragments held in companion
 * fields, and the two tab icons are tinted to mark the selected page. When the user goes on from
 * the last page, each side's view is drawn into a bitmap and stored as Base64 JPEG in preferences.
 * If the history setting is on, each side is also written as a PNG file and a record is appended
 * to the Paper "templatehistorylist". Users without the purchase flag then wait behind a
 * full-screen dialog while an interstitial loads, and the save screen opens after the ad or when
 * loading fails; purchasers go straight there. Photo results set PickedPhoto.id before cropping.
 * The companion state outlives the activity, so the exit paths clear it and onResume recreates
 * missing fragments.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import io.paperdb.Paper

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import databinding.CardBinding

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.ads.AdsClass
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters.CardPagerAdapter
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.cardsviewpagerfragments.CardBackFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.cardsviewpagerfragments.CardFrontFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.TemplateHistoryModel
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.logOncePerValue
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.getPreference
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.isNetworkAvailable
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.savePreference
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.showDiscardDialog

import timber.log.Timber

class CardActivity : AppCompatActivity() {
    lateinit var binding: CardBinding
    /**
     * Holds a loaded interstitial from load until it is dismissed or fails to show. onNextClick
     * starts a load only while this is null, and the dismissal and failure callbacks set it back
     * to null.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Registered as a field initializer so the launcher exists before the activity reaches
     * STARTED, as registerForActivityResult requires. Any result other than RESULT_OK is dropped
     * without action.
     */
    private val requestLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                launchmediamode()
            }
        }
    /**
     * A null Uri means the picker closed without a choice and only logs. A chosen Uri is stored in
     * PickedPhoto.id before launchImageCrop is called.
     */
    val pickLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { result ->
            if (result != null) {
                PickedPhoto.id = result
                launchImageCrop(this)
            } else {
                Timber.e("No media selected")
            }
        }

    /**
     * TakePicturePreview hands back a bitmap rather than a Uri, so it is written to the cache to
     * obtain one for PickedPhoto.id before cropping.
     */
    private val mediaLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicturePreview(),
    ) { bitmap ->
        if (bitmap != null) {
            PickedPhoto.id = saveImageToCacheAndGetUri(this, bitmap)
            launchImageCrop(this)
        } else {
            Timber.d("No media selected")
        }
    }
    /**
     * The save screen answers RESULT_OK when left by Done or Back; any other answer closes the editor.
     */
    private var saveLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ResultAndCameraCallbacks(this, 12).onActivityResult(it) }

    /**
     * Wires the pager, the tab icons and the two buttons. It also resets the shared company name
     * for the new session.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logOncePerValue(this, "Bussines_Editor_OnCreate")
        MyApp.isAdEnabled = true
        Toast.makeText(this, "Tap on text to edit", Toast.LENGTH_SHORT).show()
        // companyName lives in the companion object and keeps its value from any earlier editor in
        // the same process, so it is reset here.
        companyName = "My Company"
        // Read with false as the default, so a missing preference counts as not purchased.
        val purchase = getPreference(this, "purchase", false) as Boolean
        if (!purchase && isNetworkAvailable(this)) {
            binding.card2.visibility = View.GONE
        } else {
            binding.card2.visibility = View.GONE
        }
        // Page 0 is tied to imgTab1 and page 1 to imgTab2. onNextClick treats any page other than
        // 0 as the last one.
        binding.viewpager2.adapter = CardPagerAdapter(this)
        binding.viewpager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // With two pages, any position other than 0 marks the second tab. MULTIPLY blends
                // the colour with the icon's own pixels rather than painting over them.
                if (position == 0) {
                    binding.imgTab1.setColorFilter(
                        ContextCompat.getColor(
                            this@CardActivity,
                            R.color.colorPrimary
                        ), PorterDuff.Mode.MULTIPLY
                    )
                    binding.imgTab2.setColorFilter(
                        ContextCompat.getColor(
                            this@CardActivity,
                            R.color.text_grey
                        ), PorterDuff.Mode.MULTIPLY
                    )
                } else {
                    binding.imgTab1.setColorFilter(
                        ContextCompat.getColor(
                            this@CardActivity,
                            R.color.text_grey
                        ), PorterDuff.Mode.MULTIPLY
                    )
                    binding.imgTab2.setColorFilter(
                        ContextCompat.getColor(
                            this@CardActivity,
                            R.color.colorPrimary
                        ), PorterDuff.Mode.MULTIPLY
                    )
                }
            }
        })
        // setCurrentItem fires onPageSelected, so tapping a tab also updates both tints.
        binding.imgTab1.setOnClickListener {
            binding.viewpager2.setCurrentItem(0, true)
        }
        binding.imgTab2.setOnClickListener {
            binding.viewpager2.setCurrentItem(1, true)
        }
        binding.nextBtn.setOnClickListener {
            onNextClick()
        }
        binding.backbtn.setOnClickListener {
            // Runs only through the discard dialog's callback. The companion fields are cleared
            // after finish() so the next CardActivity starts with the default name, and onResume
            // builds fresh fragments.
            showDiscardDialog(this) {
                finish()
                companyName = "My Company"
                frontFragment = null
                backFragment = null
            }
        }
    }

    // Moves to the back side first; on the back side renders both sides and saves the card.
    fun onNextClick() {
        if (binding.viewpager2.currentItem == 0) {
            binding.viewpager2.setCurrentItem(1, true)
        } else {
            // Focus is cleared from both sides before drawing, so no field is captured while
            // focused.
            frontFragment?.view?.clearFocus()
            backFragment?.view?.clearFocus()
            // The bitmap takes the view's measured size. A fragment without a view yields a null
            // bitmap, and that side is skipped in the steps below.
            val frontBitmap =
                frontFragment?.view?.let { Bitmap.createBitmap(it.measuredWidth, it.measuredHeight, Bitmap.Config.ARGB_8888) }
            val frontCanvas = frontBitmap?.let { Canvas(it) }
            // The canvas is non-null here because it was built from the bitmap of this same
            // non-null view.
            frontFragment?.view?.draw(frontCanvas!!)
            val backBitmap =
                backFragment?.view?.let { Bitmap.createBitmap(it.measuredWidth, it.measuredHeight, Bitmap.Config.ARGB_8888) }
            val backCanvas = backBitmap?.let { Canvas(it) }
            backFragment?.view?.draw(backCanvas!!)

            // Falls back to an empty list when the key is absent. The new record is appended and
            // the whole list is written back.
            val templateHistoryModules = Paper.book().read("templatehistorylist", ArrayList<TemplateHistoryModel>()) ?: arrayListOf()
            var frontSide = ""
            var backSide = ""
            frontBitmap?.let { bitmap ->
                val byteArrayOutputStream1 = ByteArrayOutputStream()
                // The preference copy is a JPEG at quality 80. The history copy below is a
                // separate PNG file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream1)
                val imageBytes1 = byteArrayOutputStream1.toByteArray()
                // Base64.DEFAULT inserts line breaks, so the stored string spans several lines.
                val encodedImage1 = Base64.encodeToString(imageBytes1, Base64.DEFAULT)
                // Written before the save screen is launched at the end of this method.
                savePreference(this@CardActivity, "cardfrontside", encodedImage1)

                // The setting defaults to true, so history is kept unless it was explicitly stored
                // as false.
                if (Paper.book().read("Save_his_setting", true) == true) {
                    frontSide = saveBitmapToFile(bitmap)
                }

            }
            // Same steps as the front side, stored under "cardbackside".
            backBitmap?.let { bitmap ->
                val byteArrayOutputStream1 = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream1)
                val imageBytes1 = byteArrayOutputStream1.toByteArray()
                val encodedImage1 = Base64.encodeToString(imageBytes1, Base64.DEFAULT)
                savePreference(this@CardActivity, "cardbackside", encodedImage1)

                if (Paper.book().read("Save_his_setting", true) == true) {
                    backSide = saveBitmapToFile(bitmap)
                }


            }
            // The record takes backSide before frontSide, and either one stays empty when that
            // side had no view to render.
            // It also stays empty when its file could not be written.
            if (Paper.book().read("Save_his_setting", true) == true) {
                // Day 5 of month 3 at 14:07 prints as 05/3/ followed by the year, then 02:07 and
                // the locale's PM marker. Here dd pads the day, M does not pad the month, and hh
                // is the 12-hour clock.
                val formatter = SimpleDateFormat("dd/M/yyyy hh:mm a")
                val time = formatter.format(Date())
                templateHistoryModules.add(
                    TemplateHistoryModel(
                        "Card",
                        companyName,
                        backSide,
                        frontSide,
                        time
                    )
                )

                Paper.book().write(
                    "templatehistorylist",
                    templateHistoryModules
                )
            }
            savePreference(this@CardActivity, "source", "cardmain")
            // Read again at this point, so a purchase made after onCreate takes effect.
            val purchase = getPreference(
                this@CardActivity,
                "purchase",
                false
            ) as Boolean
            if (!purchase) {
                // Create an ad dialog
                val dialog = Dialog(this)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // This transparent background is replaced below by a white full-screen one.
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Set the layout for the dialog
                dialog.setContentView(R.layout.ad_loading_dialog)
                // Set the dialog dimensions to fill the entire screen
                val window = dialog.window
                if (window != null) {
                    window.setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT
                    )
                    window.setGravity(Gravity.CENTER)
                    window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
                }
                // Prevent the dialog from being dismissed by the back button
                dialog.setCancelable(false)

                // Show the dialog
                if (!isFinishing) {
                    dialog.show()
                }
                // Only starts a load when no ad is held. After an ad is dismissed the field is
                // null again, so a later tap loads a new ad.
                if (interstitialAd == null) {

                    InterstitialAd.load(
                        this,
                        MyApp.introAdUnitId,
                        AdsClass.getAdRequest()!!,
                        object : InterstitialAdLoadCallback() {
                            override fun onAdLoaded(mInterstitialAd: InterstitialAd) {
                                interstitialAd = mInterstitialAd
                                // The lambda passed to showInterAd does three things: it launches
                                // the save screen, dismisses the loading dialog, and restores the
                                // loader and button state.
                                AdsClass.showInterAd(
                                    this@CardActivity,
                                    interstitialAd
                                ) {
                                    saveLauncher.launch(
                                        Intent(
                                            this@CardActivity,
                                            SaveCardActivity::class.java
                                        )
                                    )
                                    if (!isFinishing && dialog.isShowing) {
                                        dialog.dismiss()
                                    }
                                    binding.loader.visibility = View.GONE
                                    binding.btnCard.visibility = View.VISIBLE
                                }
                                // Attached after showInterAd returns. This callback resets the ad
                                // field on dismissal or on a failed show.
                                interstitialAd!!.fullScreenContentCallback =
                                    object : FullScreenContentCallback() {
                                        override fun onAdDismissedFullScreenContent() {
                                            // Called when fullscreen content is dismissed.
                                            Timber.d("The ad was dismissed.")
                                            // The shown ad is used up, so a later tap loads a new one.
                                            interstitialAd = null
                                            super.onAdDismissedFullScreenContent()
                                        }

                                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                            // Called when fullscreen content failed to show.
                                            Timber.d("The ad failed to show.")
                                            // Detaches this callback from the failed ad before the
                                            // reference is dropped.
                                            interstitialAd?.fullScreenContentCallback = null
                                            if (!isFinishing && dialog.isShowing) {
                                                dialog.dismiss()
                                            }
                                            // Hides the loader and shows btnCard, the same pair
                                            // onResume sets.
                                            binding.loader.visibility = View.GONE
                                            binding.btnCard.visibility = View.VISIBLE
                                            interstitialAd = null
                                            super.onAdFailedToShowFullScreenContent(adError)
                                        }

                                        override fun onAdShowedFullScreenContent() {
                                            Toast.makeText(
                                                this@CardActivity,
                                                "onAdShowedFullScreenContent",
                                                Toast.LENGTH_SHORT
                                            )
                                                .show()
                                            Timber.d("The ad was shown.")
                                            // Called when fullscreen content is shown.
                                            super.onAdShowedFullScreenContent()
                                        }
                                    }
                            }

                            // Load failure takes down the dialog and restores the buttons before
                            // continuing to the save screen.
                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                // Handle the error
                                if (!isFinishing && dialog.isShowing) {
                                    dialog.dismiss()
                                }
                                binding.loader.visibility = View.GONE
                                binding.btnCard.visibility = View.VISIBLE
                                interstitialAd?.fullScreenContentCallback = null
                                interstitialAd = null
                                // Without an ad the card still goes on to the save screen.
                                saveLauncher.launch(Intent(this@CardActivity, SaveCardActivity::class.java))
                            }
                        })
                }

            } else {
                // Purchasers skip the dialog and the ad and reach the save screen at once.
                saveLauncher.launch(Intent(this, SaveCardActivity::class.java))
                binding.loader.visibility = View.GONE
                binding.btnCard.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Opens the photo picker for images once the launched screen answered RESULT_OK.
     */
    fun launchmediamode() {
        pickLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    /**
     * Takes a photo for the card once the camera permission is granted.
     */
    fun onPermissionGranted() {
        // TakePicturePreview takes no input, so null is passed.
        mediaLauncher.launch(null)
    }

    override fun onBackPressed() {
        // super.onBackPressed() runs only inside the discard dialog's callback, so a back press
        // alone does not leave the editor.
        showDiscardDialog(this) {
            super.onBackPressed()
            frontFragment = null
            backFragment = null
        }
    }

    /**
     * Restores the idle button state whenever the editor returns to the foreground, for example
     * back from the save screen.
     */
    override fun onResume() {
        super.onResume()
        binding.loader.visibility = View.GONE
        binding.btnCard.visibility = View.VISIBLE
        // Rebuilds fragments that an exit path nulled, so a new session gets new instances instead
        // of the old edited ones.
        if (frontFragment == null) {
            frontFragment = CardFrontFragment()
        }
        if (backFragment == null) {
            backFragment = CardBackFragment()
        }
    }

    /**
     * Shared by every CardActivity instance for the life of the process. The fragments hold the
     * two sides that onNextClick captures, and the exit paths null them.
     */
    companion object {
        var companyName = "My Company"
        var frontFragment: CardFrontFragment? = CardFrontFragment()
        var backFragment: CardBackFragment? = CardBackFragment()
    }

    /**
     * Writes the bitmap as a PNG under filesDir/templates and returns the absolute path of that
     * file. A write that throws IOException returns an empty string instead.
     */
    private fun saveBitmapToFile(
        bitmap: Bitmap
    ): String {
        // The current millisecond time is the file name, so an id of n gives n.png.
        val newid = System.currentTimeMillis()
        try {
            val file1 = File(this.applicationContext.filesDir, "templates")
            // mkdirs returns false when the folder already exists, which is harmless here, so its
            // result is not checked.
            file1.mkdirs()
            val out = FileOutputStream("$file1/$newid.png")
            // PNG is lossless, so the quality argument 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.close()

        } catch (e: IOException) {
            e.printStackTrace()
            // Nothing was written, so no path is handed on for history to keep.
            return ""
        }
        // Rebuilds the same path that was written, filesDir/templates/<id>.png, as an absolute
        // path.
        return File(
            File(
                this.applicationContext.filesDir,
                "templates"
            ), newid.toString() + ".png"
        ).absolutePath
    }

}
