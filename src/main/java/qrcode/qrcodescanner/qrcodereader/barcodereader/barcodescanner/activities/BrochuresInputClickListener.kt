/*
 * Handles clicks on the brochures screen, where the action code fixed at construction picks the
 * behaviour. Code 0 opens the e-mail QR creator and 1 resets the text input. Any other code
 * renders the typed text into a bitmap and adds it to the activity's base canvas as an image that
 * the activity's touch listener can drag and zoom. All state it changes lives on the
 * BrochuresActivity it holds.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.CreateQRCodeModel

class BrochuresInputClickListener(private val activity: BrochuresActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // open the e-mail code options
            0 -> {
                activity.openQrCreator(
                    CreateQRCodeModel(
                        R.drawable.email_min,
                        "",
                        "email",
                    )
                )
            }

            // clear the input and go back to the empty state
            1 -> {
                activity.binding.inputEditText.setText("")
                activity.binding.emptyStateView.visibility = (View.VISIBLE)
                // INVISIBLE hides the result view but keeps its layout space, unlike the GONE used
                // for the empty state when a result is shown.
                activity.binding.resultView.visibility = (View.INVISIBLE)
            }

            // render the typed text as a movable image on the canvas
            else -> {
                // Blank or whitespace-only input stops here, so no bitmap is made and the keyboard
                // stays up.
                if (activity.binding.inputEditText.text.isNullOrBlank()) {
                    return
                }
                val inputMethodManager =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                inputMethodManager?.hideSoftInputFromWindow(
                    activity.currentFocus?.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
                activity.binding.emptyStateView.visibility = (View.GONE)
                activity.binding.resultView.visibility = (View.VISIBLE)
                val textView = TextView(activity.applicationContext)
                textView.text = activity.binding.inputEditText.text
                textView.setTextColor(Color.BLACK)
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    20f
                )
                textView.setBackgroundColor(Color.TRANSPARENT)
                // Passing 0 for both specs means UNSPECIFIED, so the measured size is the text's
                // natural size at 20sp and the bitmap is exactly that big.
                textView.measure(0, 0)
                val createBitmap = Bitmap.createBitmap(
                    textView.measuredWidth,
                    textView.measuredHeight,
                    Bitmap.Config.ARGB_8888
                )
                // The view has no bounds until layout runs, and draw would paint nothing without
                // them.
                textView.layout(
                    0,
                    0,
                    textView.measuredWidth,
                    textView.measuredHeight
                )
                textView.draw(Canvas(createBitmap))
                val imageView = ImageView(activity.applicationContext)
                imageView.setImageBitmap(createBitmap)
                imageView.setOnTouchListener(activity.listener)
                // The MATRIX scale type lets the touch listener move and scale the image by
                // setting its imageMatrix.
                imageView.scaleType = ImageView.ScaleType.MATRIX
                imageView.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
                activity.baseCanvas.addView(imageView)
                // A fresh identity matrix makes the next gesture start untransformed, and each
                // press adds one more image view to baseCanvas.
                activity.matrix = Matrix()
            }
        }
    }

}
