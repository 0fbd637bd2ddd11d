/*
 * Serves two controls of QRGeneratorActivity. Action 0 closes the background panel and clears the
 * QR backdrop. Any other action toggles the style panel in the same way as the logo toggle. The
 * other three flags are cleared, and isStyleReady flips and sets the style tab's icon and colour.
 * The background, QR and logo recyclers are then hidden and their tabs greyed.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.view.View
import androidx.core.content.ContextCompat
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R

class QrGeneratorStyleToggleClickListener(
    private val activity: QRGeneratorActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Action 0 hides bgRecycler but leaves isBgReady and the background tab's icon and
                // label as they were.
                activity.binding.bgRecycler.visibility = View.GONE
                // Fully transparent white
                activity.binding.qrBackground.setBackgroundColor(0x00FFFFFF)
            }

            else -> {

                // With these flags false, a later tap on the background, QR or logo tab opens its
                // panel rather than closing it.
                activity.isBgReady = false
                activity.isLogoReady = false
                activity.isQrReady = false
                // A true flag means the style panel is open, so it closes and the tab turns grey;
                // a false flag opens the panel and switches the tab to colorPrimary.
                if (activity.isStyleReady) {
                    activity.binding.styleRecycler.visibility = View.GONE
                    activity.binding.styleIcon.setImageResource(R.drawable.style_min)
                    activity.binding.styleLabel.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.text_grey
                        )
                    )
                    activity.isStyleReady = false
                } else {
                    activity.binding.styleRecycler.visibility = View.VISIBLE
                    activity.binding.styleIcon.setImageResource(R.drawable.style_on_min)
                    activity.binding.styleLabel.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.colorPrimary
                        )
                    )
                    activity.isStyleReady = true
                }
                // These lines run after the toggle whichever branch was taken, so only
                // styleRecycler can stay visible.
                activity.binding.bgRecycler.visibility = View.GONE
                activity.binding.qrRecycler.visibility = View.GONE
                activity.binding.logoRecycler.visibility = View.GONE
                // Resets qrLayoutManager's list to its first item.
                activity.qrLayoutManager.scrollToPosition(0)
                activity.binding.colorsIcon.setImageResource(R.drawable.colors_min)
                activity.binding.colorsLabel.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.text_grey
                    )
                )
                activity.binding.logoIcon.setImageResource(R.drawable.logo_min)
                activity.binding.logoLabel.setTextColor(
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
            }
        }
    }
}
