/*
 * Lets the user place a QR code bitmap over a background image, move and scale it by touch, and
 * save the combined picture as a PNG registered with the media scanner. onCreate loads the
 * background from the "uri" intent extra and the QR code from QRBarcodeSaveActivity.bitmap. The
 * touch listener rewrites imageMatrix on each event and applies it to the overlay. The save and
 * done buttons flatten the layout into a bitmap on the main thread, write it on the IO dispatcher
 * in saveImage, then scanFile shows a toast and finishes the activity.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.viewbinding.ViewBindings
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.ActivityAddToImageBinding
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.getSaveDirectory

class AddToImageActivity : AppCompatActivity() {
    lateinit var binding: ActivityAddToImageBinding

    /**
     * imageMatrix is the live transform of the QR overlay. savedMatrix is a snapshot taken when a
     * gesture starts, so each move reapplies the whole offset or scale to that snapshot instead of
     * adding up per-event deltas.
     */
    var imageMatrix = Matrix()
    var savedMatrix = Matrix()
    private val MODE_DRAG = 1
    private val MODE_ZOOM = 2
    /**
     * Holds STATE_NONE, MODE_DRAG or MODE_ZOOM, and carries gesture state from one touch event to
     * the next.
     */
    private var mode = STATE_NONE
    private var startPoint = PointF()
    private var midPoint = PointF()
    /**
     * Finger distance when the second finger went down; later distances are divided by it to get
     * the zoom factor.
     */
    private var oldDist = 1f
    var pendingSave = false
    var isEditMode = false
    /**
     * These launchers are registered as field initializers so registration happens before the
     * activity starts, as the Activity Result API requires.
     */
    val permissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PermissionResultCallback(this, 9) as ActivityResultCallback<Map<String, Boolean>>)
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
        if (uri != null) {
            binding.image.setImageURI(uri)
        }
    }

    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    val scanFileLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ResultAndCameraCallbacks(this, 10) as ActivityResultCallback<Boolean>)

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Each required view is looked up by ID, so a layout missing one fails right away with its
        // resource name; top_bar is checked but not kept.
        val view = layoutInflater.inflate(R.layout.activity_add_to_image, null, false)
        val backBtn = requireChildView<ImageView>(view, R.id.back_btn)
        val doneBtn = requireChildView<ImageView>(view, R.id.done_btn)
        val image = requireChildView<ImageView>(view, R.id.image)
        val imageLayout = requireChildView<ConstraintLayout>(view, R.id.image_layout)
        val qr = requireChildView<ImageView>(view, R.id.qr)
        val saveBtn = requireChildView<TextView>(view, R.id.save_btn)
        val saveBtnCardview = requireChildView<CardView>(view, R.id.save_btn_cardview)
        requireChildView<LinearLayout>(view, R.id.top_bar)
        val root = view as ConstraintLayout
        binding = ActivityAddToImageBinding(root, backBtn, doneBtn, image, imageLayout, qr, saveBtn, saveBtnCardview)
        setContentView(root)
        MyApp.isAdEnabled = true
        val halfWidth = (binding.image.width / 2).toFloat()
        val centerX = binding.image.x + halfWidth
        val halfHeight = (binding.image.height / 2).toFloat()
        // Shrinks the overlay to a fifth of its size around the image's centre point; for a
        // 1000x800 image at (0,0) the pivot is (500,400).
        imageMatrix.postScale(0.2f, 0.2f, centerX, binding.image.y + halfHeight)
        binding.qr.imageMatrix = imageMatrix
        val uri = Uri.parse(intent.getStringExtra("uri").toString())
        binding.image.setImageURI(uri)
        // QRBarcodeSaveActivity.bitmap must already be set before this activity opens.
        binding.qr.setImageBitmap(QRBarcodeSaveActivity.bitmap)
        // Drag with one finger, pinch with two to move and scale the QR code overlay
        binding.qr.setOnTouchListener { _, event ->
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    savedMatrix.set(imageMatrix)
                    startPoint.set(event.x, event.y)
                    mode = MODE_DRAG
                }

                MotionEvent.ACTION_POINTER_DOWN -> {
                    oldDist = spacing(event)
                    // The 10-pixel minimum keeps fingers that nearly touch from becoming a tiny
                    // divisor for the scale.
                    if (oldDist > 10f) {
                        savedMatrix.set(imageMatrix)
                        midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2)
                        mode = MODE_ZOOM
                    }
                }

                // Lifting any finger ends the gesture, and dragging resumes only on a new
                // ACTION_DOWN.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                    mode = STATE_NONE
                }

                MotionEvent.ACTION_MOVE -> {
                    if (mode == MODE_DRAG) {
                        imageMatrix.set(savedMatrix)
                        // Moves by the total travel since ACTION_DOWN: a press at (100,100) that
                        // moves to (130,90) translates the snapshot by (30,-10).
                        imageMatrix.postTranslate(event.x - startPoint.x, event.y - startPoint.y)
                    } else if (mode == MODE_ZOOM) {
                        val newDist: Float = spacing(event)
                        if (newDist > 10f) {
                            imageMatrix.set(savedMatrix)
                            // With oldDist 200 and newDist 300 the scale is 1.5, centred on the
                            // midpoint fixed at pointer-down.
                            val scale = (newDist / oldDist)
                            imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y)
                        }
                    }
                }
            }

            binding.qr.setImageMatrix(imageMatrix)
            // Returning true consumes the event, so later MOVE and UP events keep coming to this
            // listener.
            true
        }
        binding.backBtn.setOnClickListener { view: View? ->
            this.onBackPressedDispatcher.onBackPressed()
        }
        binding.saveBtn.setOnClickListener { view: View? ->
            convertAndSaveImage()
        }

        // Unlike the save button, done first checks that a background drawable is present.
        binding.doneBtn.setOnClickListener { view: View? ->
            if (binding.image.drawable != null) {
                convertAndSaveImage()
            } else Toast.makeText(
                this,
                "Please select background image to add QR Code",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun <T : View> requireChildView(root: View, id: Int): T =
        ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    fun convertAndSaveImage() {
        val drawable = binding.image.background
        // The bitmap matches imageLayout's size, and drawing the layout renders the background
        // together with the overlay at its current matrix. This runs on the main thread, and only
        // encoding and writing move to the IO dispatcher.
        val bitmap = Bitmap.createBitmap(binding.imageLayout.width, binding.imageLayout.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)
        binding.imageLayout.draw(canvas)
        CoroutineScope(Dispatchers.IO).launch {
            saveImage(bitmap)
        }
    }

    private suspend fun saveImage(bitmap: Bitmap) {
        val fileDirectory = File(getSaveDirectory(this).toString())
        if (!fileDirectory.exists()) {
            // Checking exists() after mkdirs() also covers a directory created by another caller
            // in the meantime.
            if (fileDirectory.mkdirs() || fileDirectory.exists()) {
                withContext(Dispatchers.Main) {
                }
            } else {
                withContext(Dispatchers.Main) {
                }
            }
        }
        // The name is the current time in milliseconds, and any file already at that path is
        // deleted before writing.
        val fileName = "${System.currentTimeMillis()}.png"
        val file = File(fileDirectory, fileName)
        if (file.exists()) {
            file.delete()
        }
        // If any exception is thrown while writing, a failure toast is shown on the main thread
        // and scanFile is not reached.
        try {
            FileOutputStream(file).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.flush()
                outputStream.close()
            }
            withContext<Unit>(Dispatchers.Main) {
                file.exists()
            }
            scanFile(file.path)
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                Toast.makeText(this@AddToImageActivity, "Could not save image", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private suspend fun scanFile(path: String) {
        // The media scan lets galleries find the PNG. Its callback is empty, so the toast and
        // finish() run without waiting for the scan.
        MediaScannerConnection.scanFile(this, arrayOf(path), null) { _, _ -> }
        withContext(Dispatchers.Main) {
            Toast.makeText(this@AddToImageActivity, "Saved Image to gallery", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * Gives the straight-line distance between pointers 0 and 1, so the event needs at least two
     * pointers; (0,0) and (30,40) give 50.
     */
    fun spacing(motionEvent: MotionEvent): Float {
        val x: Float = motionEvent.getX(0) - motionEvent.getX(1)
        val y: Float = motionEvent.getY(0) - motionEvent.getY(1)
        return kotlin.math.sqrt((x * x + y * y).toDouble()).toFloat()
    }

    companion object {
        const val STATE_NONE = 0
    }
}
