/*
 * Serves two buttons of QRGeneratorActivity. Action 0 renders the qrBackground view into a bitmap,
 * stores it in the static QRGeneratorActivity.qrBitmap, and opens QRBarcodeSaveActivity with the
 * code's data, icon and heading as extras. Any other action toggles the logo panel. It clears the
 * other three panel flags, flips isLogoReady, hides the other recyclers and greys their tabs, so
 * at most the logo panel is left open.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.core.content.ContextCompat
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R

class QrGeneratorSaveToggleClickListener(
    private val activity: QRGeneratorActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val layout = activity.binding.qrBackground
                // The size comes from the laid-out view, and Bitmap.createBitmap throws if either
                // side is zero, so the view must already be measured. For example, a 600 by 600
                // view gives an ARGB_8888 bitmap of 600 × 600 × 4 = 1,440,000 bytes.
                val width = layout.width
                val height = layout.height
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // The background drawable is painted first, and then the view with its children on
                // top, so the QR sits over its backdrop in the bitmap.
                activity.binding.qrBackground.background.draw(canvas)
                activity.binding.qrBackground.draw(canvas)
                // The bitmap travels through this static field, while the intent carries only the
                // small values below.
                QRGeneratorActivity.qrBitmap = bitmap
                val next = Intent(activity, QRBarcodeSaveActivity::class.java)
                next.putExtra("type", "qr")
                next.putExtra("data", activity.data)
                // The icon falls back to R.drawable.browser when the incoming intent has no
                // drawable extra; the heading copies the incoming type extra and may be null.
                next.putExtra("icon", activity.intent.getIntExtra("drawable",R.drawable.browser))
                next.putExtra("heading", activity.intent.getStringExtra("type"))
                activity.startActivity(next)

            }

            else -> {

                // With these three flags cleared, the next tap on any of those tabs opens its
                // panel rather than closing it.
                activity.isBgReady = false
                activity.isQrReady = false
                activity.isStyleReady = false
                // isLogoReady is the open flag for the logo panel here. If true, the panel closes
                // and its tab greys out; if false, it opens and the tab is highlighted.
                if (activity.isLogoReady) {
                    activity.binding.logoRecycler.visibility = View.GONE
                    activity.binding.logoIcon.setImageResource(R.drawable.logo_min)
                    activity.binding.logoLabel.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.text_grey
                        )
                    )
                    activity.isLogoReady = false
                } else {
                    activity.binding.logoRecycler.visibility = View.VISIBLE
                    activity.binding.logoIcon.setImageResource(R.drawable.logo_on_min)
                    activity.binding.logoLabel.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.colorPrimary
                        )
                    )
                    activity.isLogoReady = true
                }
                // The other recyclers are hidden whichever branch ran, so no two panels show at
                // once.
                activity.binding.bgRecycler.visibility = View.GONE
                activity.binding.qrRecycler.visibility = View.GONE
                activity.binding.styleRecycler.visibility = View.GONE
                activity.logoLayoutManager.scrollToPosition(0)
                activity.binding.colorsIcon.setImageResource(R.drawable.colors_min)
                activity.binding.colorsLabel.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.text_grey
                    )
                )
                activity.binding.backgroundIcon.setImageResource(R.drawable.background_min)
                activity.binding.backgroundLabel.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.text_grey
                    )
                )
                activity.binding.styleIcon.setImageResource(R.drawable.style_min)
                activity.binding.styleLabel.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.text_grey
                    )
                )
            }
        }
    }
}
