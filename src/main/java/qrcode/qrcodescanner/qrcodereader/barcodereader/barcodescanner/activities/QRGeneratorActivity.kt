/*
 * Builds an editor screen for a QR code: the text from the starting intent is encoded and shown,
 * and three horizontal pickers change the view's background, lay a logo over it, or redraw the
 * code in one of three styles. Each style is drawn on an IO coroutine and put on screen on the
 * main thread. Both drawing paths store their coroutine in styleJob, so a newer pick cancels the
 * older drawing. Toggle buttons flip boolean flags that show or hide each picker panel. On next,
 * the styled view is copied into the shared companion bitmap before the click is handed on to
 * QrGeneratorSaveToggleClickListener.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.Encoder
import base.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import databinding.QrGeneratorBinding
import java.util.Hashtable
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters.LogoAdapter
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.canShowAds
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.getPreference
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.logOncePerValue

class QRGeneratorActivity : BaseActivity() {
    /**
     * Set first thing in onCreate; every listener and both drawing paths reach their views through
     * it.
     */
    lateinit var binding: QrGeneratorBinding
    /**
     * The text every style encodes; it is set from the intent before the first drawing, and
     * nothing reads it earlier.
     */
    lateinit var data: String
    lateinit var bgLayoutManager: LinearLayoutManager
    private lateinit var bgAdapter: LogoAdapter

    lateinit var logoLayoutManager: LinearLayoutManager
    private lateinit var logoAdapter: LogoAdapter

    lateinit var qrLayoutManager: LinearLayoutManager
    private lateinit var qrAdapter: LogoAdapter
    /**
     * Each flag records whether its panel is open; they start false, so the first tap on a button
     * shows its panel and the next hides it.
     */
    var isBgReady = false
    var isLogoReady = false
    var isQrReady = false
    var isStyleReady = false
    var isColorToggled = false
    // The drawing of the style chosen last; a newer choice cancels it, so it cannot show over that one.
    private var styleJob: Job? = null

    companion object {
        /**
         * Held in the companion, so it outlives this activity and is shared by every instance; the
         * next button replaces it with a snapshot of the styled view.
         */
        var qrBitmap: Bitmap? = null
        /**
         * Builds a fresh nine-entry list on each call; index 0 is the no-logo thumbnail, and the
         * logo picker shows the same drawable it lists at the chosen index.
         */
        fun getLogoResIds(): ArrayList<Int> {
            return arrayListOf(
                R.drawable.no_color_min,
                R.drawable.fb_min,
                R.drawable.whatsapp_min1,
                R.drawable.linkedin_min,
                R.drawable.insta_min,
                R.drawable.pint_min,
                R.drawable.snapchat_min,
                R.drawable.twitter_min1,
                R.drawable.youtube_min1
            )
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = QrGeneratorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        MyApp.isAdEnabled = true
        // Starts the code on white; the background picker can later swap this for transparent or
        // an image.
        binding.qrBackground.setBackgroundColor(Color.WHITE)
        logOncePerValue("QR_Code_Editor_OnCreate")

        getSharedPreferences("prefs", Context.MODE_PRIVATE)
        if (!(getPreference(this@QRGeneratorActivity, "purchase", false) as Boolean) && canShowAds(this)) {
            binding.card2.visibility = View.GONE
        } else {
            binding.card2.visibility = View.GONE
        }

        binding.nextBtn.setOnClickListener {
            // Keep a snapshot of the styled QR code
            val qrView = binding.qrBackground
            // The snapshot draws the whole qrBackground view with its children, so background,
            // logo and styled code land in one ARGB_8888 bitmap; it needs a laid-out view, as
            // createBitmap throws on a zero width or height.
            qrBitmap = Bitmap.createBitmap(qrView.width, qrView.height, Bitmap.Config.ARGB_8888).also {
                qrView.draw(Canvas(it))
            }
            // qrBitmap is already set by the time the listener runs.
            QrGeneratorSaveToggleClickListener(this, 0).onClick(it)
        }

        // Each picker gets its own horizontal manager, since one LayoutManager cannot be attached
        // to two RecyclerViews.
        bgLayoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false
        )
        logoLayoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false
        )
        qrLayoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false
        )

        binding.bgRecycler.layoutManager = bgLayoutManager
        binding.logoRecycler.layoutManager = logoLayoutManager
        binding.qrRecycler.layoutManager = qrLayoutManager

        // The purchase flag changes only which thumbnails are listed, not how many: both branches
        // add eleven, for fifteen in all.
        val isPremium = getPreference(this@QRGeneratorActivity, "purchase", false) as Boolean
        val bgResIds = arrayListOf(
            R.drawable.no_color_min,
            R.drawable.qr_bg1_min,
            R.drawable.qr_bg2_min,
            R.drawable.qr_bg3_min
        )
        if (isPremium) {
            bgResIds.add(R.drawable.qr_bg4_min_p)
            bgResIds.add(R.drawable.qr_bg5_min)
            bgResIds.add(R.drawable.qr_bg6_min)
            bgResIds.add(R.drawable.qr_bg7_min_p)
            bgResIds.add(R.drawable.qr_bg8_min_p)
            bgResIds.add(R.drawable.qr_bg9_min)
            bgResIds.add(R.drawable.qr_bg10_min_p)
            bgResIds.add(R.drawable.qr_bg11_min_p)
            bgResIds.add(R.drawable.qr_bg12_min_p)
            bgResIds.add(R.drawable.qr_bg13_min)
            bgResIds.add(R.drawable.qr_bg14_min)
        } else {
            bgResIds.add(R.drawable.qr_bg4_min)
            bgResIds.add(R.drawable.qr_bg5_min)
            bgResIds.add(R.drawable.qr_bg6_min)
            bgResIds.add(R.drawable.qr_bg7_min)
            bgResIds.add(R.drawable.qr_bg8_min)
            bgResIds.add(R.drawable.qr_bg9_min)
            bgResIds.add(R.drawable.qr_bg10_min)
            bgResIds.add(R.drawable.qr_bg11_min)
            bgResIds.add(R.drawable.qr_bg12_min)
            bgResIds.add(R.drawable.qr_bg13_min)
            bgResIds.add(R.drawable.qr_bg14_min)
        }
        // The click gets the thumbnail index and looks up the full-size image at the same index,
        // so both lists must keep the same order and length; position 3, for example, sets qr_bg3.
        bgAdapter = LogoAdapter(this, bgResIds, true) { position ->
            if (position == 0) {
                // 0x00FFFFFF has zero alpha, so the view becomes transparent and whatever lies
                // behind it shows through.
                binding.qrBackground.setBackgroundColor(0x00FFFFFF)
            } else {
                // Entry 0 is a color and is never used as a resource, because position 0 is
                // handled above; it only keeps the indexes aligned with the thumbnails.
                val resId = arrayListOf(
                    0x00FFFFFF,
                    R.drawable.qr_bg1,
                    R.drawable.qr_bg2,
                    R.drawable.qr_bg3,
                    R.drawable.qr_bg4,
                    R.drawable.qr_bg5,
                    R.drawable.qr_bg6,
                    R.drawable.qr_bg7,
                    R.drawable.qr_bg8,
                    R.drawable.qr_bg9,
                    R.drawable.qr_bg10,
                    R.drawable.qr_bg11,
                    R.drawable.qr_bg12,
                    R.drawable.qr_bg13,
                    R.drawable.qr_bg14
                )
                binding.qrBackground.setBackgroundResource(resId[position])
            }
        }
        val logoResIds = getLogoResIds()
        // Position 0 hides the logo view rather than loading a resource.
        logoAdapter = LogoAdapter(this, logoResIds, false) { position ->
            if (position == 0) {
                binding.qrLogo.visibility = View.GONE
            } else {
                val resId = getLogoResIds()[position]
                binding.qrLogo.setImageResource(resId)
                binding.qrLogo.visibility = View.VISIBLE
            }
        }

        val qrResIds = arrayListOf(
            R.drawable.no_color_min,
            R.drawable.style1,
            R.drawable.style2
        )
        // Positions 0 and 2 go through generateQrCode with scale 1 and 3; position 1 draws the
        // rounded style inline.
        qrAdapter = LogoAdapter(this, qrResIds, false) { position ->
            when (position) {
                0 -> {
                    generateQrCode(1)
                }

                1 -> {
                    // This shares styleJob with generateQrCode, so picking it cancels a plain
                    // drawing still running, and the reverse.
                    styleJob?.cancel()
                    styleJob = CoroutineScope(Dispatchers.IO).launch {
                        try {
                            val hints = HashMap<EncodeHintType, Any>()
                            hints[EncodeHintType.MARGIN] = 1

                            // Encoder.encode gives one matrix cell per module, not per pixel, with
                            // no quiet zone, so the sizes below count modules; a null matrix
                            // becomes an exception for the catch below.
                            val bitMatrix = Encoder.encode(
                                data,
                                ErrorCorrectionLevel.H,
                                hints
                            ).matrix ?: throw IllegalStateException()

                            val width = bitMatrix.width
                            val height = bitMatrix.height
                            val finderPatternSize = 7
                            val quietZone = 2
                            val baseSize = 900 // fixed QR code size
                            // Room for the modules plus two cells on each side; for a 25-module
                            // code that is 29.
                            val minBitmapSize = width + quietZone * 2
                            val minBitmapSizeHeight = height + quietZone * 2

                            val bitmapWidth =
                                if (baseSize >= minBitmapSize) baseSize else minBitmapSize
                            val bitmapHeight =
                                if (baseSize >= minBitmapSizeHeight) baseSize else minBitmapSizeHeight

                            // Integer division: 900 / 29 gives 31 pixels per cell, and taking the
                            // smaller scale keeps the cells square.
                            val scaleX = bitmapWidth / minBitmapSize
                            val scaleY = bitmapHeight / minBitmapSizeHeight
                            val cellSize = if (scaleX > scaleY) scaleY else scaleX

                            // Centers the modules: (900 - 25 * 31) / 2 = 62 pixels on each side.
                            val xOffset = (bitmapWidth - (width * cellSize)) / 2
                            val yOffset = (bitmapHeight - (height * cellSize)) / 2

                            // 31 * 0.7 = 21.7, truncated to 21; dots use 60 percent of this, and
                            // it also shifts the right and bottom markers.
                            val dotRadius = (cellSize * 0.7f).toInt()

                            // A new ARGB_8888 bitmap starts fully transparent, so the view's
                            // background shows between the dots.
                            val bitmap = Bitmap.createBitmap(
                                900,
                                900,
                                Bitmap.Config.ARGB_8888
                            )
                            val canvas = Canvas(bitmap)
                            val paint = Paint().apply {
                                style = Paint.Style.FILL
                                color = Color.TRANSPARENT
                                isAntiAlias = true
                            }
                            canvas.drawRect(0f, 0f, 900f, 900f, paint)
                            // Read on the IO thread from the color holder view; any background
                            // that is not a plain ColorDrawable, such as an image or none, falls
                            // back to black.
                            val backgroundDrawable = binding.roundedBgSetter.background
                            val accentColor = if (backgroundDrawable is ColorDrawable) {
                                backgroundDrawable.color
                            } else {
                                Color.BLACK
                            }
                            paint.color = accentColor


                            // Draws a round finder marker at the given corner position
                            fun drawFinderMarker(
                                canvas: Canvas,
                                xStart: Int,
                                yStart: Int,
                                size: Float
                            ) {
                                val markerDrawable = binding.roundedBgSetter.background
                                val markerColor = if (markerDrawable is ColorDrawable) {
                                    markerDrawable.color
                                } else {
                                    Color.BLACK
                                }

                                // Outer ring
                                paint.color = markerColor
                                // The circles are concentric and painted outer first, so each
                                // smaller fill after it covers the middle of the one before; the
                                // shared paint is left set to markerColor.
                                canvas.drawCircle(
                                    xStart + size / 1.5f,
                                    yStart + size / 1.5f,
                                    size,
                                    paint
                                )

                                // Middle white ring
                                paint.color = Color.WHITE
                                // The radii follow a finder's 7-5-3 rings: with size 120.56, the
                                // white ring is 86.1 and the inner disc 51.7, all sharing one
                                // center offset by size / 1.5.
                                val middleRadius = 5 * size / finderPatternSize
                                canvas.drawCircle(
                                    xStart + size / 1.5f,
                                    yStart + size / 1.5f,
                                    middleRadius,
                                    paint
                                )

                                // Inner colored ring
                                paint.color = markerColor
                                val innerRadius = 3 * size / finderPatternSize
                                canvas.drawCircle(
                                    xStart + size / 1.5f, yStart + size / 1.5f,
                                    innerRadius,
                                    paint
                                )
                            }


                            // Each dot is centered on its cell's top-left corner, x * cellSize,
                            // not on the cell's middle.
                            for (y in 0 until height) {
                                for (x in 0 until width) {
                                    // This skips an 8 by 8 block at top-left (indexes 0 to 7) and
                                    // 7 columns by 8 rows at the other two corners; for width 25
                                    // the top-right block is x 18 to 24. The round markers drawn
                                    // later cover these spots.
                                    val isFinder =
                                        (x <= finderPatternSize && y <= finderPatternSize) ||
                                                (x >= width - finderPatternSize && y <= finderPatternSize) ||
                                                (x <= finderPatternSize && y >= height - finderPatternSize)

                                    // Skip finder areas
                                    if (isFinder) continue

                                    // After encoding, ByteMatrix holds 1 for a dark module and 0
                                    // for a light one; only dark ones get a dot.
                                    if (bitMatrix[x, y] == 1.toByte()) {
                                        canvas.drawCircle(
                                            xOffset + x * cellSize.toFloat(),
                                            yOffset + y * cellSize.toFloat(),
                                            dotRadius * 0.60f, // 60% radius for spacing
                                            paint
                                        )
                                    }
                                }
                            }

                            // Draw custom finder patterns
                            val finderSize = cellSize * finderPatternSize / 1.8f
                            // finderSize = 31 * 7 / 1.8 = 120.56, so a marker's outer circle is
                            // about 241 pixels across, wider than the 217-pixel finder it
                            // replaces. The markers come after the dots, so they sit on top.
                            drawFinderMarker(
                                canvas, xOffset, yOffset,
                                finderSize
                            ) // Top-left
                            // The top-right start is 62 + (25 - 7) * 31 + 21 = 641 for a 25-module
                            // code.
                            drawFinderMarker(
                                canvas,
                                xOffset + (width - finderPatternSize) * cellSize + dotRadius,
                                yOffset,
                                finderSize
                            ) // Top-right
                            drawFinderMarker(
                                canvas,
                                xOffset,
                                yOffset + (height - finderPatternSize) * cellSize + dotRadius,
                                finderSize
                            ) // Bottom-left


                            // The loops above never check for cancellation, so a cancelled job
                            // still finishes drawing; withContext then throws
                            // CancellationException instead of showing the stale bitmap, and the
                            // catch logs it.
                            withContext(Dispatchers.Main) {
                                binding.qr.setImageBitmap(bitmap)
                            }

                        } catch (e: Exception) {
                            // On any failure, including an encoding error, the previous image
                            // stays on screen.
                            Log.d("RoundedQRException", e.toString())
                        }
                    }
                }

                2 -> {
                    generateQrCode(3)
                }
            }

        }
        // Fixed size lets each list skip a relayout of itself when its items change.
        binding.bgRecycler.setHasFixedSize(true)
        binding.bgRecycler.layoutManager = bgLayoutManager
        binding.bgRecycler.adapter = bgAdapter


        binding.logoRecycler.setHasFixedSize(true)
        binding.logoRecycler.layoutManager = logoLayoutManager
        binding.logoRecycler.adapter = logoAdapter


        binding.qrRecycler.setHasFixedSize(true)
        binding.qrRecycler.layoutManager = qrLayoutManager
        binding.qrRecycler.adapter = qrAdapter

        // Falls back to the browser icon when the intent carries no drawable extra.
        binding.img.setImageResource(intent.getIntExtra("drawable", R.drawable.browser))
        binding.type.text = intent.getStringExtra("type")
        // The string template turns a missing extra into the text null, which is then encoded;
        // this must run before generateQrCode below and before any picker click reads data.
        data = "${intent.getStringExtra("data")}"
        // Draws the plain style first, the same as picker position 0.
        generateQrCode(1)


        // No color and single color both close the image picker; only the gradient button opens
        // it.
        binding.bgNoColorImg.setOnClickListener {
            binding.bgRecycler.visibility = View.GONE
            binding.qrBackground.setBackgroundColor(0x00FFFFFF)
        }

        binding.bgSingleColorImg.setOnClickListener {
            binding.bgRecycler.visibility = View.GONE
            binding.qrBackground.setBackgroundColor(Color.WHITE)
        }

        binding.bgGradientColorImg.setOnClickListener {
            binding.bgRecycler.visibility = View.VISIBLE
        }

        binding.bgColor.setOnClickListener {
            isBgReady = !isBgReady
            binding.bgColorsLl.visibility = if (isBgReady) View.VISIBLE else View.GONE
        }

        binding.qrColor.setOnClickListener {
            isQrReady = !isQrReady
            binding.colorSeekbarLayout.visibility = if (isQrReady) View.VISIBLE else View.GONE
        }

        binding.logo.setOnClickListener {
            isLogoReady = !isLogoReady
            binding.logoRecycler.visibility = if (isLogoReady) View.VISIBLE else View.GONE
        }

        binding.style.setOnClickListener {
            isStyleReady = !isStyleReady
            binding.qrRecycler.visibility = if (isStyleReady) View.VISIBLE else View.GONE
        }

    }

    /**
     * Without a call to super, the back key leaves this screen open.
     */
    override fun onBackPressed() {
    }

    /**
     * Encodes data with QRCodeWriter into a pixel matrix 300 * scale square, one-module margin
     * included, and copies it into a bitmap on an IO coroutine: scale 1 gives 300 pixels, scale 3
     * gives 900.
     */
    private fun generateQrCode(scale: Int) {
        val writer = QRCodeWriter()
        val hints = Hashtable<EncodeHintType, Any>().apply {
            put(EncodeHintType.CHARACTER_SET, "UTF-8")
            put(EncodeHintType.MARGIN, 1)
            // A logo covers the code's middle: level H still reads with it, as the rounded style.
            put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H)
        }
        val baseSize = 300
        val size = baseSize * scale

        // Encode off the main thread, then show the bitmap on the main thread
        styleJob?.cancel()
        // Cancels any style drawing in flight, whichever path started it.
        styleJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                val bitMatrix = writer.encode(data, BarcodeFormat.QR_CODE, size, size, hints)
                val width = bitMatrix.width
                val height = bitMatrix.height
                // RGB_565 has no alpha, so this code is opaque, unlike the rounded style's
                // transparent bitmap.
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                // Filled white first because the loop below leaves pixels untouched when scale is
                // above 1.
                Canvas(bitmap).apply {
                    drawColor(Color.WHITE)
                }
                // Stepping by scale copies only every scale-th pixel in each direction: at scale
                // 3, pixels 0, 3, 6 take the module color and the two after each stay white,
                // giving a dotted grid; at scale 1 every pixel is copied.
                for (i in 0 until width step scale) {
                    for (j in 0 until height step scale) {
                        val x = i
                        val y = j
                        // 0 is drawn as black in an RGB_565 bitmap
                        val color = if (bitMatrix[x, y]) 0 else Color.WHITE
                        bitmap.setPixel(x, y, color)
                    }
                }
                withContext(Dispatchers.Main) {
                    binding.qr.setImageBitmap(bitmap)
                }
            } catch (e: Exception) {
                // On failure the earlier image stays shown.
                Log.d("QRGen", e.toString())
            }
        }
    }
}
