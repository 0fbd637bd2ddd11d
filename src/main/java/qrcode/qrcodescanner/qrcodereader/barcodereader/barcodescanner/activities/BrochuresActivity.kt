/*
 * Runs a brochure editor: a stored preference picks one of four canvas layouts, and the user
 * places picked images, typed text and QR codes on it. QR codes arrive by a round trip:
 * openQrCreator stores the chosen model and sets awaitingQrResult, QRActivity runs, and onResume
 * adds the stored code image to the canvas once a shared flag reports a result. Saving goes
 * through saveWithAd. Non-purchasers see an interstitial ad first, and purchasers pass a storage
 * or media permission check first. saveBrochure then writes the canvas to preferences, a PNG file
 * and the template history, and opens SaveCardActivity. The public matrix, point, mode and
 * distance fields hold touch-gesture state, and spacing supplies the pinch distance.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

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
import java.util.Date

import kotlin.math.sqrt

import permissions.PermissionHelper

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.databinding.ActivityBrochuresBinding
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.getPreference
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.hasMediaImagesPermission
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.hasStoragePermission
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.isNetworkAvailable
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.logOncePerValue
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.savePreference
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.showDiscardDialog
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.ads.AdsClass
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.CreateQRCodeModel
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.TemplateHistoryModel

class BrochuresActivity : AppCompatActivity() {
    lateinit var binding: ActivityBrochuresBinding
    /**
     * Set in onCreate to whichever layout the "brochureType" preference names. saveBrochure
     * renders it and onResume adds QR images to it, so it must be assigned before either runs.
     */
    lateinit var baseCanvas: ConstraintLayout
    lateinit var listener: ImageZoomTouchListener
    var isPickingImage = false
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Set only by openQrCreator and cleared once onResume has placed the QR image, so onResume
     * acts on the shared "qrSourceResponse" flag only after this screen has launched the creator.
     */
    private var awaitingQrResult = false
    var interstitialAd: InterstitialAd? = null
    /**
     * The launchers are registered as fields because ActivityResult launchers must be registered
     * before the activity starts. Each result goes to a callback object built with this activity.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ResultAndCameraCallbacks(this, 11).onActivityResult(it) }
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { PermissionAndSkuCallbacks(this, 8).onActivityResult(it) }
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { PurchaseAndLanguageCallbacks(this).onActivityResult(it) }
    @SuppressLint("ClickableViewAccessibility")
    val imagePickerLauncher = DocumentTypeLauncher(
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { ResultAdAndTabCallbacks(this, 13).onActivityResult(it) })
    /**
     * onResume resets matrix to identity after adding a QR image, so the next transform starts
     * fresh.
     */
    var matrix = Matrix()
    var savedMatrix = Matrix()

    companion object {
        const val INITIAL_INDEX = 0
    }

    // Touch modes: 0 = none, MODE_DRAG = single pointer, MODE_ZOOM = pinch
    val MODE_DRAG = 1
    val MODE_ZOOM = 2
    var mode = 0

    var startPoint = PointF()

    var midPoint = PointF()
    var oldDistance = 1f
    /**
     * Used only by saveBrochure to open SaveCardActivity; the returned result is not read.
     */
    private val saveCardLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

        }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBrochuresBinding.inflate(layoutInflater)
        setContentView(binding.root)
        MyApp.innerScreenOpened = true
        logOncePerValue(this@BrochuresActivity, "Broucher_Editor_OnCreate")
        // This file is read directly for "brochureType" below and for "qrSourceResponse" in
        // onResume.
        sharedPreferences = getSharedPreferences("prefs", MODE_PRIVATE)
        if (!(getPreference(
                this@BrochuresActivity, "purchase", false
            ) as Boolean) && isNetworkAvailable(this@BrochuresActivity)
        ) {
            binding.card2.visibility = View.GONE
        } else {
            binding.card2.visibility = View.GONE
        }
        // Defaults to "Portrait" when the key is unset. Each case shows one layout and makes it
        // the canvas, for example "Square" shows binding.square and renders that view on save.
        val savedBrouchureType = sharedPreferences.getString("brochureType", "Portrait")
        when(savedBrouchureType) {
            "Square" -> {
                binding.square.visibility = View.VISIBLE
                baseCanvas = binding.square
            }
            "Landscape" -> {
                // For Landscape the wrapper landscapeLayout is made visible while the inner
                // landscape view is the canvas, so saving renders only the inner view.
                binding.landscapeLayout.visibility = View.VISIBLE
                baseCanvas = binding.landscape
            }
            "Portrait" -> {
                binding.portrait.visibility = View.VISIBLE
                baseCanvas = binding.portrait
            }
            "Folded" -> {
                binding.folded.visibility = View.VISIBLE
                baseCanvas = binding.folded
            }
        }
        binding.image.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                imagePickerLauncher.launch(arrayOf("image/*"))
            } else {
                imagePickerLauncher.launch(arrayOf("*/*"))
            }
        }
        binding.text.setOnClickListener {
            binding.floatingEditTextLayout.visibility = View.VISIBLE
        }
        binding.backbtn.setOnClickListener {
            onBackPressed()
        }
        binding.saveBtn.setOnClickListener {
            saveWithAd()
        }
        binding.floatingDone.setOnClickListener {
            // The text goes onto the canvas as an image item that moves and zooms (BrochuresInputClickListener
            // reads it from inputEditText).
            binding.inputEditText.setText(binding.floatingEditText.text)
            BrochuresInputClickListener(this, 2).onClick(it)
            // floatingEditText is cleared after its text has been copied and handed on, so
            // reopening the text panel starts empty.
            binding.floatingEditText.text.clear()
            binding.floatingEditTextLayout.visibility = View.GONE
        }
        binding.floatingCancel.setOnClickListener {
            binding.floatingEditTextLayout.visibility = View.GONE
        }
        // Built once; onResume attaches this same listener to every QR image it adds.
        listener = ImageZoomTouchListener(this@BrochuresActivity)
        // Swaps the editor panel for the grid of QR types; onBackPressed and onResume swap back.
        binding.qr.setOnClickListener {
            binding.mainScreenLayout.visibility = View.GONE
            binding.qrMainLayout.visibility = View.VISIBLE
        }
        binding.websiteImg.setOnClickListener {
            // Each type button passes a type key to openQrCreator, which stores the model for
            // QRActivity.
            openQrCreator(CreateQRCodeModel("website"))
        }
        binding.contactImg.setOnClickListener {
            openQrCreator(CreateQRCodeModel("contact"))
        }
        binding.wifiImg.setOnClickListener {
            openQrCreator(CreateQRCodeModel("wifi"))
        }
        binding.locationImg.setOnClickListener {
            openQrCreator(CreateQRCodeModel("location"))
        }
        binding.qrTextImg.setOnClickListener {
            openQrCreator(CreateQRCodeModel("text"))
        }
        binding.phoneImg.setOnClickListener {
            openQrCreator(CreateQRCodeModel("phone"))
        }
        binding.emailImg.setOnClickListener {
            openQrCreator(CreateQRCodeModel("email"))
        }
        binding.calenderImg.setOnClickListener {
            openQrCreator(CreateQRCodeModel("calendar"))
        }
        binding.clipboardImg.setOnClickListener {
            openQrCreator(CreateQRCodeModel("clipboard"))
        }
        binding.youtubeImg.setOnClickListener {
            openQrCreator(CreateQRCodeModel("youtube"))
        }
        binding.facebookImg.setOnClickListener {
            openQrCreator(CreateQRCodeModel("facebook"))
        }
        binding.instaImg.setOnClickListener {
            openQrCreator(CreateQRCodeModel("instagram"))
        }
        binding.playstoreImg.setOnClickListener {
            openQrCreator(CreateQRCodeModel("playstore"))
        }
        binding.twitterImg.setOnClickListener {
            openQrCreator(CreateQRCodeModel("twitter"))
        }
        binding.whatsappImg.setOnClickListener {
            openQrCreator(CreateQRCodeModel("whatsapp"))
        }
    }

    /**
     * Without a purchase, saving runs from the ad's dismissal callback. When the ad fails to load or
     * to show, the dialog closes and the brochure is saved at once. With a purchase, saving waits on the image or
     * storage permission check.
     */
    fun saveWithAd() {
        if (!(getPreference(this, "purchase", false) as Boolean)) {
            // The dialog fills the screen with an opaque white background while the ad loads, and
            // it cannot be cancelled, so the user cannot back out mid-load.
            val loadingDialog = Dialog(this).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setContentView(R.layout.ad_loading_dialog)
                window?.apply {
                    setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    setGravity(Gravity.CENTER)
                    setBackgroundDrawable(ColorDrawable(Color.WHITE)) // Ensure opaque background
                }

            }
            loadingDialog.setCancelable(false)
            // Showing a dialog on a finishing activity can throw a window token error, so the
            // dialog is shown only while the activity is alive.
            if (!isFinishing) {
                loadingDialog.show()
            }
            // A new ad is requested only when no ad is held from before.
            if (interstitialAd == null) {
                InterstitialAd.load(
                    this,
                    MyApp.introAdUnitId,
                    AdsClass.getAdRequest()!!,
                    object : InterstitialAdLoadCallback() {
                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            loadingDialog.dismiss()
                            super.onAdLoaded(interstitialAd)
                            // The ad is held while it shows. Both full-screen callbacks null it,
                            // because an interstitial is used once, so the next save loads a fresh
                            // one.
                            this@BrochuresActivity.interstitialAd = interstitialAd
                            interstitialAd.fullScreenContentCallback =
                                object : FullScreenContentCallback() {
                                    override fun onAdDismissedFullScreenContent() {
                                        saveBrochure()
                                        this@BrochuresActivity.interstitialAd = null
                                    }

                                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                        this@BrochuresActivity.interstitialAd = null
                                        saveBrochure()
                                    }
                                }
                            interstitialAd.show(this@BrochuresActivity)
                        }

                        // Saving still goes ahead when no ad can be loaded.
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            loadingDialog.dismiss()
                            interstitialAd = null
                            saveBrochure()
                        }
                    })

            }
        } else {
            // API 33 and above checks the media-images permission and lower levels check storage.
            // Without it, requestStoragePermission asks, and the result goes to the permission
            // callback rather than to saveBrochure here.
            val hasPermission =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    hasMediaImagesPermission(this)
                } else {
                    hasStoragePermission(this)
                }
            if (hasPermission) {
                saveBrochure()
            } else {
                requestStoragePermission()
            }
        }
    }
    /**
     * The canvas must already be laid out, since its measured size sets the bitmap size; a zero
     * width or height makes createBitmap throw.
     */
    fun saveBrochure() {
        val width = baseCanvas.width
        val height = baseCanvas.height
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val background = baseCanvas.background
        background.draw(canvas)

        // View.draw renders the canvas layout with all its children, the placed images and text,
        // in their current positions.
        baseCanvas.draw(canvas)

        val byteArrayOutputStream = ByteArrayOutputStream()

        // The JPEG at quality 80 is Base64-encoded with DEFAULT flags, which wrap lines every 76
        // characters, and stored as the "brochure" string. The PNG written below is a separate
        // lossless copy.
        bitmap.compress(CompressFormat.JPEG, 80, byteArrayOutputStream)

        val byteArray = byteArrayOutputStream.toByteArray()

        val imgString = Base64.encodeToString(byteArray, Base64.DEFAULT)

        savePreference(this, "brochure", imgString)
        val templatelist: ArrayList<TemplateHistoryModel> =
            Paper.book().read("templatehistorylist", ArrayList<TemplateHistoryModel>()) ?: ArrayList()
        // History is on unless "Save_his_setting" holds false; when it is off, no PNG is written
        // and the list is untouched.
        if (Paper.book().read("Save_his_setting", true) == true) {
            // One millisecond timestamp names the file and is reused below to rebuild its path, so
            // both refer to the same templates/<millis>.png.
            val currentTimeMillis = System.currentTimeMillis()
            var written = true
            try {
                val dir = File(this.applicationContext.filesDir, "templates")
                // The result of mkdirs is ignored. If the directory is missing, FileOutputStream
                // throws a FileNotFoundException, an IOException, which the catch turns into
                // written = false.
                dir.mkdirs()
                val fileName = "$dir/${currentTimeMillis}.png"
                val out = FileOutputStream(fileName)
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(CompressFormat.PNG, 100, out)
                out.close()
            } catch (e: IOException) {
                e.printStackTrace()
                written = false
            }
            // The path is rebuilt from the same directory and timestamp, and it is recorded only
            // if the write above did not throw.
            val filepath = File(
                File(this.applicationContext.filesDir, "templates"),
                "${currentTimeMillis}.png"
            ).absolutePath
            // The pattern gives a two-digit day, an unpadded month and a 12-hour clock with an
            // AM/PM marker, in the default locale.
            val currentDate: String = SimpleDateFormat("dd/M/yyyy hh:mm a").format(Date())
            if (written) {
                templatelist.add(TemplateHistoryModel("Brochure", "", filepath, "", currentDate))
                Paper.book().write("templatehistorylist", templatelist)
            }
        }
        // Stored before SaveCardActivity starts.
        savePreference(this, "source", "brochuremain")
        try {
            // A failure to start the activity is logged and does not stop the save, which has
            // already been written.
            saveCardLauncher.launch(Intent(this, SaveCardActivity::class.java))
        } catch (e: Exception) {
            Log.d("asdadasdasdasd", e.message.toString())
        }
    }

    /**
     * Gives the Euclidean distance between the first two pointers, so the event must hold at least
     * two; getX(1) throws otherwise. For example, pointers at (0,0) and (3,4) give 5.
     */
    fun spacing(event: MotionEvent): Float {
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        return sqrt((x * x + y * y).toDouble()).toFloat()
    }

    /**
     * Back first closes the QR type grid. Otherwise it goes through the discard dialog, and the
     * activity leaves only when that dialog runs the lambda that calls super.onBackPressed.
     */
    override fun onBackPressed() {
        if (binding.qrMainLayout.visibility == View.VISIBLE) {
            binding.mainScreenLayout.visibility = View.VISIBLE
            binding.qrMainLayout.visibility = View.GONE
        } else
            showDiscardDialog(this) {
                super.onBackPressed()
            }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onResume() {
        super.onResume()
        if (awaitingQrResult) {
            val shouldCallQrLogic = sharedPreferences.getBoolean("qrSourceResponse", false)
            if (shouldCallQrLogic) {
                // The code image comes from the Paper key "code_img"; the nullable cast lets a
                // missing entry produce an empty ImageView instead of a crash.
                val bitmap = Paper.book().read<Bitmap>("code_img") as Bitmap?
                val imageView = ImageView(applicationContext).apply {
                    setImageBitmap(bitmap)
                    setOnTouchListener(listener)
                    scaleType = ImageView.ScaleType.MATRIX
                    // MATCH_PARENT lets the view take touches anywhere on the canvas. With MATRIX
                    // scale and an identity image matrix, the bitmap starts at the top-left corner
                    // at its natural size.
                    layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT
                    )
                }

                // Added last, so it draws above earlier children.
                baseCanvas.addView(imageView)
                matrix = Matrix()
                // Both the field and the stored flag are cleared, so later resumes do not add the
                // same code twice.
                awaitingQrResult = false
                savePreference(this, "qrSourceResponse", false)
            }
        }
        // Every resume returns to the editor panel, including a return from the QR creator without
        // a result.
        binding.mainScreenLayout.visibility = View.VISIBLE
        binding.qrMainLayout.visibility = View.GONE
    }

    /**
     * QRActivity is started without a result contract. Its output comes back through the Paper
     * "code_img" entry and the "qrSourceResponse" flag, which onResume reads.
     */
    fun openQrCreator(model: CreateQRCodeModel) {
        Paper.book().write("createQRModel", model)
        awaitingQrResult = true
        savePreference(this, "qrSource", "brochures")
        startActivity(Intent(this, QRActivity::class.java))
    }

    /** The permission checks of Utils in the receiver form the option listeners call. */
    fun hasStoragePermission(): Boolean = hasStoragePermission(this)
    fun hasMediaImagesPermission(): Boolean = hasMediaImagesPermission(this)

    /**
     * The rationale toast is shown when PermissionHelper asks for it, and the request is then made
     * anyway. For example, on API 29 the request is WRITE and READ external storage, on 30 to 32
     * only READ, and on 33 and above READ_MEDIA_IMAGES.
     */
    fun requestStoragePermission() {
        if (PermissionHelper.shouldShowRationale(this)) {
            Toast.makeText(
                this,
                "Read External Storage permission allows us to store images. Please allow this permission in App Settings.",
                Toast.LENGTH_LONG
            ).show()
        }
        val permissions = arrayOf(
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_MEDIA_IMAGES"
        )
        val requested = ArrayList<String>()
        val sdkInt = Build.VERSION.SDK_INT
        val permission = if (sdkInt >= 30 && sdkInt < 33) {
            permissions[1]
        } else if (sdkInt >= 33) {
            permissions[2]
        } else {
            requested.add(permissions[0])
            permissions[1]
        }
        requested.add(permission)
        // The grant result is handled by the callback registered on permissionLauncher, not here.
        permissionLauncher.launch(requested.toTypedArray())
    }

}
