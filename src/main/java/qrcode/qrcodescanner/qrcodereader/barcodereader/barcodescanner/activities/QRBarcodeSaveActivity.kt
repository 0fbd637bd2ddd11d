package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Base64
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import databinding.ActivityQrBarcodeSaveBinding
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.getSaveDirectory

/**
 * Last screen of creating a code. A barcode arrives as the base64 PNG extra "image"; a QR code as
 * the snapshot QRGeneratorActivity.qrBitmap. The code can be saved to the app's media folder, put
 * onto a photo (AddToImageActivity reads [bitmap]) or left for the main screen.
 */
class QRBarcodeSaveActivity : AppCompatActivity() {
    lateinit var binding: ActivityQrBarcodeSaveBinding

    /** "add" while the add-to-image picker waits for the storage permission. */
    var pendingAction = ""

    /** "save" while a save to the gallery waits for the storage permission. */
    var saveMode = ""

    val imagePickerLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.GetContent(),
        ResultAndCameraCallbacks(this, 13) as ActivityResultCallback<Uri?>
    )
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        PermissionResultCallback(this, 11) as ActivityResultCallback<Boolean>
    )
    private val settingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ResultAdAndTabCallbacks(this, 15) as ActivityResultCallback<ActivityResult>
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrBarcodeSaveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        MyApp.isAdEnabled = true
        bitmap = if (intent.getStringExtra("type") == "barcode") {
            val bytes = Base64.decode(intent.getStringExtra("image"), Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } else {
            QRGeneratorActivity.qrBitmap
        }
        binding.codeImage.setImageBitmap(bitmap)
        binding.icon.setImageResource(intent.getIntExtra("icon", R.drawable.browser))
        binding.heading.text = intent.getStringExtra("heading")
        binding.data.text = intent.getStringExtra("data")

        binding.saveBtn.setOnClickListener(ActionClickListener5(this, 3))
        binding.addToImageBtn.setOnClickListener(ActionClickListener(this, 5))
        binding.homeBtn.setOnClickListener(ActionClickListener3(this, 3))
        binding.backBtn.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    fun requestStoragePermission() {
        permissionLauncher.launch(storagePermission())
    }

    /** Saving without the permission: asks for it, and onPermissionResult saves once granted. */
    fun saveBarcode() {
        pendingAction = ""
        requestStoragePermission()
    }

    fun saveWithMediaPermission() {
        saveImage()
    }

    fun saveWithStoragePermission() {
        saveImage()
    }

    /** Writes the code as a PNG into the app's media folder and lets the gallery index it. */
    private fun saveImage() {
        val file = File(getSaveDirectory(this), "${System.currentTimeMillis()}.png")
        try {
            FileOutputStream(file).use { bitmap?.compress(Bitmap.CompressFormat.PNG, 100, it) }
            MediaScannerConnection.scanFile(this, arrayOf(file.path), null, null)
            runOnUiThread { Toast.makeText(this, "Saved Image to gallery", Toast.LENGTH_SHORT).show() }
        } catch (e: IOException) {
            runOnUiThread { Toast.makeText(this, "Failed to save image", Toast.LENGTH_SHORT).show() }
        }
    }

    private fun storagePermission(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE

    /** Carries on with the action that waited for the permission. */
    private fun continuePendingAction() {
        if (pendingAction == "add") {
            pendingAction = ""
            imagePickerLauncher.launch("image/*")
        } else if (saveMode == "save") {
            saveMode = ""
            CoroutineScope(Dispatchers.IO).launch { saveImage() }
        }
    }

    companion object {
        /** The code shown here; AddToImageActivity puts it onto the photo. */
        var bitmap: Bitmap? = null

        /** Answer of the storage permission request. */
        @JvmStatic
        fun onPermissionResult(activity: QRBarcodeSaveActivity, granted: Boolean) {
            if (granted) {
                activity.continuePendingAction()
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, activity.storagePermission())) {
                Toast.makeText(activity, "Storage permission is needed to use the image", Toast.LENGTH_SHORT).show()
            } else {
                // Refused for good: only the app's settings can grant it now.
                Toast.makeText(activity, "Please allow this permission in App Settings.", Toast.LENGTH_LONG).show()
                activity.settingsLauncher.launch(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            }
        }

        /** Back from the app's settings: carries on if the permission was granted there. */
        @JvmStatic
        fun handleSaveResult(activity: QRBarcodeSaveActivity, result: ActivityResult?) {
            if (ContextCompat.checkSelfPermission(activity, activity.storagePermission()) == PackageManager.PERMISSION_GRANTED) {
                activity.continuePendingAction()
            }
        }
    }
}
