/*
 * Shows a finished business card (front and back) or a brochure, and lets the user save it to the
 * gallery or share it. onCreate reads the "source" preference to pick one of four cases. It loads
 * frontsideBitmap and backsideBitmap and collects content URIs for them in imageUris. The save
 * button runs saveCard on an IO coroutine, which calls saveImage for each present bitmap of that
 * source. The share button asks for storage permissions and then sends whatever imageUris holds.
 * In the two result cases a background coroutine fills the bitmaps and URIs, so they may still be
 * null or empty if the user taps save or share early.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import databinding.SaveCardBinding

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.getPreference
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.getSaveDirectory
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.isNetworkAvailable
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.logOncePerValue

class SaveCardActivity : AppCompatActivity() {
    private lateinit var binding: SaveCardBinding
    /**
     * Holds the back of the card, or the single brochure image in the brochure cases; in
     * cardresult it is decoded from the path2 preference.
     */
    var backsideBitmap: Bitmap? = null
    /**
     * Front of the card; the brochure cases never set it, and saveCard does not read it there.
     */
    var frontsideBitmap: Bitmap? = null
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Content URIs handed to shareImages; filled directly in onCreate or, in the result cases, on
     * the main thread by the loading coroutine.
     */
    private val imageUris = ArrayList<Uri>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SaveCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logOncePerValue(this, "SaveCard_OnCreate")
        MyApp.isAdEnabled = true
        sharedPreferences = getSharedPreferences("prefs", MODE_PRIVATE)
        if (!(getPreference(this, "purchase", false)
                    as Boolean) && isNetworkAvailable(this)
        ) {
        }
        binding.nativeAdView.visibility = View.GONE
        if (!(getPreference(this, "purchase", false)
                    as Boolean)
        ) {
        }
        binding.doneBtn.setOnClickListener {
            onBackPressed()
        }

        // A missing source falls back to cardmain; a value other than the four handled here leaves
        // both bitmaps null and imageUris empty, so share shows "No images to share".
        val cardType = sharedPreferences.getString("source", "cardmain")
        if (cardType == "cardmain") {
            // Saved card sides are stored as Base64 strings; an empty or missing value uses the
            // bundled template drawable instead.
            val backResumeUri = sharedPreferences.getString("cardbackside", "")
            if (backResumeUri != null && backResumeUri != "") {
                // If decoding fails, backResume is null, the view shows nothing and backsideBitmap
                // stays null.
                val backResume = decodeBase64Bitmap(backResumeUri)
                backsideBitmap = backResume
                binding.backside.setImageBitmap(backResume)
            } else {
                val bitmap =
                    BitmapFactory.decodeResource(resources, R.drawable.card1_back_min)
                backsideBitmap = bitmap
                binding.backside.setImageBitmap(bitmap)
            }
            val frontResumeUri = sharedPreferences.getString("cardfrontside", "")
            if (frontResumeUri != null && frontResumeUri != "") {
                val frontResume = decodeBase64Bitmap(frontResumeUri)
                frontsideBitmap = frontResume
                binding.frontside.setImageBitmap(frontResume)
            } else {
                val bitmap =
                    BitmapFactory.decodeResource(resources, R.drawable.card1_front_min)
                frontsideBitmap = bitmap
                binding.frontside.setImageBitmap(bitmap)
            }

            // insertImage returns a content URI string or null, and Uri.parse throws on null, so a
            // failed insert of either side lands in the catch below.
            try {
                imageUris.add(
                    Uri.parse(
                        MediaStore.Images.Media.insertImage(
                            contentResolver, frontsideBitmap, "frontside", "null"
                        )
                    )
                )
                imageUris.add(
                    Uri.parse(
                        MediaStore.Images.Media.insertImage(
                            contentResolver, backsideBitmap, "backside", "null"
                        )
                    )
                )
            } catch (e: java.lang.Exception) {
                // Without write permission the save is deferred: onRequestPermissionsResult saves
                // both sides once the user grants it; with permission, saveBitmapToGallery writes
                // them through MediaStore right away.
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        permissionRequestCode
                    )
                } else {
                    try {
                        // Both bitmaps must be present; with only one, neither is saved, and any
                        // exception from saving is told in a toast.
                        if (backsideBitmap != null && frontsideBitmap != null) {

                            // The back is added before the front here, the reverse of the
                            // insertImage order above, so the order of the shared list depends on
                            // which path ran.
                            imageUris.add(saveBitmapToGallery(backsideBitmap!!))
                            imageUris.add(saveBitmapToGallery(frontsideBitmap!!))
                        }
                    } catch (e: Exception) {
                        Toast.makeText(this, "Could not save the images to the gallery", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } else if (cardType == "brochuremain") {
            // A brochure has one image, kept in backsideBitmap and shown in the brochure view.
            val backResumeUri = sharedPreferences.getString("brochure", "")
            if (backResumeUri != null && backResumeUri != "") {
                val backResume = decodeBase64Bitmap(backResumeUri)
                backsideBitmap = backResume
                binding.brochure.setImageBitmap(backResume)
            } else {
                val bitmap =
                    BitmapFactory.decodeResource(
                        resources,
                        R.drawable.brochure_portrait_min
                    )
                backsideBitmap = bitmap
                binding.brochure.setImageBitmap(bitmap)
            }
            try {
                var imagepath =
                    Uri.parse(
                        MediaStore.Images.Media.insertImage(
                            contentResolver, backsideBitmap, "brochure", null
                        )
                    )
                imageUris.add(imagepath)
            } catch (e: java.lang.Exception) {
                // Unlike the card case, this fallback neither checks nor requests permission, and
                // the error is only logged.
                if (backsideBitmap != null)
                    imageUris.add(saveBitmapToGallery(backsideBitmap!!))
                Log.d("edcvfrtgb-b", e.message.toString())
            }
        } else if (cardType == "cardresult") {
            // Decoding the saved files runs off the main thread; views and imageUris are updated
            // afterwards through Dispatchers.Main.
            CoroutineScope(Dispatchers.IO).launch {

                Log.d("path2", sharedPreferences.getString("path2", "").toString())
                Log.d("path", sharedPreferences.getString("path", "").toString())
                // path2 is parsed as a URI and its path part used as a file, while path below is
                // used directly as a file path; each is turned into a FileProvider content URI for
                // decoding and sharing.
                val file =
                    Uri.parse(sharedPreferences.getString("path2", "").toString()).path?.let {
                        File(
                            it
                        )
                    }
                val uri = file?.let {
                    FileProvider.getUriForFile(
                        this@SaveCardActivity,
                        "qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner" + ".fileprovider",
                        it
                    )
                }
                // ImageDecoder needs API 28, so older devices decode through the MediaStore
                // getBitmap call.
                backsideBitmap =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        ImageDecoder.decodeBitmap(
                            ImageDecoder.createSource(
                                contentResolver,
                                uri!!
                            )
                        )
                    } else {
                        MediaStore.Images.Media.getBitmap(
                            contentResolver,
                            uri
                        )
                    }

                val file1 =
                    sharedPreferences.getString("path", "")?.let { File(it) }
                val uri1 = file1?.let {
                    FileProvider.getUriForFile(
                        this@SaveCardActivity,
                        "qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner" + ".fileprovider",
                        it
                    )
                }
                frontsideBitmap =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        ImageDecoder.decodeBitmap(
                            ImageDecoder.createSource(
                                contentResolver,
                                uri1!!
                            )
                        )
                    } else {
                        MediaStore.Images.Media.getBitmap(
                            contentResolver,
                            uri1
                        )
                    }

                // Sharing reads imageUris on the main thread, so it is filled there too.
                withContext(Dispatchers.Main) {
                    try {
                        imageUris.add(uri!!)
                        imageUris.add(uri1!!)
                    } catch (e: java.lang.Exception) {
                        Log.d("edcvfrtgb-b", e.message.toString())
                    }
                }
                withContext(Dispatchers.Main) {
                    // The image from path2 (backsideBitmap) goes into the frontside view and the
                    // one from path into the backside view.
                    binding.frontside.setImageBitmap(backsideBitmap)
                    binding.backside.setImageBitmap(frontsideBitmap)
                }

            }
        } else if (cardType == "brochureresult") {
            CoroutineScope(Dispatchers.IO).launch {

                Log.d("qweqwe", "---" + sharedPreferences.getString("path", "") + "---")
                // Same steps as cardresult with a single file: the path preference, parsed as a
                // URI, gives the brochure image.
                val file = Uri.parse(sharedPreferences.getString("path", "").toString()).path?.let {
                    File(
                        it
                    )
                }
                val uri = file?.let {
                    FileProvider.getUriForFile(
                        this@SaveCardActivity,
                        "qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner" + ".fileprovider",
                        it
                    )
                }
                backsideBitmap =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        ImageDecoder.decodeBitmap(
                            ImageDecoder.createSource(
                                contentResolver,
                                uri!!
                            )
                        )
                    } else {
                        MediaStore.Images.Media.getBitmap(
                            contentResolver,
                            uri
                        )
                    }


                withContext(Dispatchers.Main) {
                    try {
                        imageUris.add(uri!!)
                    } catch (e: java.lang.Exception) {
                    }
                }
                withContext(Dispatchers.Main) {
                    binding.brochure.setImageBitmap(backsideBitmap)
                }

            }
        }

        binding.saveImage.setOnClickListener {
            CoroutineScope(Dispatchers.IO).launch {
                saveCard()
            }
        }

        binding.shareImages.setOnClickListener {
            requestStoragePermissions()
            shareImages()
        }

    }

    /**
     * Writes the bitmap as a PNG named by the current millisecond into the save directory, asks
     * the media scanner to index it, and reports the outcome in a toast on the main thread. A file
     * with the same name is deleted first, so two calls in the same millisecond keep only the
     * later image, which is why saveCard waits between front and back.
     */
    suspend fun saveImage(bitmap: Bitmap) {
        val bitmapImage = bitmap

        // The directory comes from getSaveDirectory and is created with its parents when missing;
        // if that fails, FileOutputStream below throws and the failure toast is shown.
        var f = File(getSaveDirectory(this).toString())
        if (!f.exists()) {
            if (!f.mkdirs()) {
                if (!f.exists()) {
                    withContext(Dispatchers.Main)
                    {

                    }
                } else {
                    withContext(Dispatchers.Main)
                    {

                    }
                }

            } else {
                withContext(Dispatchers.Main)
                {

                }

            }
        }
        // For example, a clock value of 1234 ms gives the name 1234.png.
        val fileName = System.currentTimeMillis().toString() + ".png"
        f = File(f, fileName)
        if (f.exists()) {
            f.delete()
        }
        try {
            // PNG is lossless, so compress ignores the quality value of 100.
            FileOutputStream(f).use { fos ->
                bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
                fos.close()
            }
            withContext(Dispatchers.Main)
            {
                val file = f.exists()
            }
            // Scanning adds the file to MediaStore so gallery apps list it; the callback is empty,
            // so the success toast does not wait for the scan to finish.
            MediaScannerConnection.scanFile(
                this, arrayOf(f.path), null
            ) { path, uri ->

            }
            withContext(Dispatchers.Main)
            {
                Toast.makeText(this@SaveCardActivity, "Saved Image to gallery", Toast.LENGTH_SHORT)
                    .show()
            }
        } catch (e: java.lang.Exception) {
            withContext(Dispatchers.Main)
            {
                Toast.makeText(this@SaveCardActivity, "Could not save the image", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Inserts the row with IS_PENDING set to 1 so other apps do not see a half-written image,
     * writes a JPEG at quality 70, then sets IS_PENDING to 0. RELATIVE_PATH and IS_PENDING are
     * MediaStore columns from API 29 on.
     * Below API 29 both are left out, as the gallery there has no such columns.
     */
    private fun saveBitmapToGallery(bitmap: Bitmap): Uri {
        val filename = "IMG_" + System.currentTimeMillis() + ".jpg"
        var fos: OutputStream? = null
        var imageUri: Uri? = null

        val resolver = application.contentResolver
        val contentValues = ContentValues()
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
        // insert returns null if the row cannot be created; then nothing is written and the final
        // !! throws a NullPointerException to the caller.
        imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        fos = imageUri?.let { resolver.openOutputStream(it) }
        fos?.use {
            bitmap.compress(
                Bitmap.CompressFormat.JPEG,
                70,
                it
            )
        }
        // Cleared so that the update changes only IS_PENDING and does not rewrite the name and
        // MIME type.
        contentValues.clear()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
            imageUri?.let { resolver.update(it, contentValues, null, null) }
        }
        return imageUri!!
    }

    /**
     * Always answers RESULT_OK, so the caller sees the same result for a back press and for the
     * Done button.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * A screen launched from here answered RESULT_OK: the save flow is complete, so this screen
     * closes with that answer.
     */
    fun onResultOk() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Matches only the request made from the card fallback in onCreate; requests from
     * requestStoragePermissions go through permissionLauncher and never arrive here.
     */
    private val permissionRequestCode = 101
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // Only the first result is checked, which is the single write permission that was
            // requested; both sides are then saved back first, as in the direct path.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
                if (backsideBitmap != null && frontsideBitmap != null) {
                    imageUris.add(saveBitmapToGallery(backsideBitmap!!))
                    imageUris.add(saveBitmapToGallery(frontsideBitmap!!))
                }
            }
        }
    }

    /**
     * Picks the permissions by API level and launches the system request; the launcher callback is
     * empty, so the answer is not used here.
     */
    fun requestStoragePermissions() {
        // The rationale toast appears only when the system reports that the read permission was
        // denied before.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Toast.makeText(
                this,
                "Read External Storage permission allows us to store images. Please allow this permission in App Settings.",
                Toast.LENGTH_LONG
            ).show()
        }

        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES
        )
        var permissionsToRequest = mutableListOf(
            permissions[0], permissions[1]
        )
        // API 30 to 32 ask only for read, API 33 and up only READ_MEDIA_IMAGES, older levels write
        // and read; on API 31, for example, the list is just READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissionsToRequest = mutableListOf(permissions[1])
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionsToRequest = mutableListOf(permissions[2])
        }

        // launch returns at once, so the click handler calls shareImages before the user answers
        // the dialog.
        permissionLauncher.launch(permissionsToRequest.toTypedArray())
    }

    init {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    }

    /**
     * Registered as a property initializer, so it exists before the activity reaches STARTED,
     * which registerForActivityResult requires.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }

    /**
     * Sends every URI gathered so far in one ACTION_SEND_MULTIPLE intent; in the result cases the
     * list stays empty until the loading coroutine has added its URIs.
     */
    fun shareImages() {
        if (imageUris.isNotEmpty()) {
            val shareIntent = Intent()
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE)
            // Receivers need read access to the FileProvider URIs of reopened templates.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share")
            // One MIME type is declared for every stream in the list, whatever format each file
            // has.
            shareIntent.type = "image/jpeg"

            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
            startActivity(shareIntent)
        } else {
            Toast.makeText(this, "No images to share", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * Returns null both when Base64.decode throws on malformed input and when BitmapFactory cannot
     * read the bytes as an image, so callers get null either way.
     */
    private fun decodeBase64Bitmap(base64String: String): Bitmap? {
        return try {
            // Convert the Base64 string back to a byte array
            val imageBytes = Base64.decode(base64String, Base64.DEFAULT)
            // Decode the byte array to a Bitmap
            BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        } catch (e: Exception) {
            // Handle exceptions (e.g., invalid Base64 string)
            e.printStackTrace()
            null
        }
    }

}
