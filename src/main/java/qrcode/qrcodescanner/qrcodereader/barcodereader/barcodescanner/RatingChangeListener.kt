/*
 * Swaps the rating prompt for a feedback button in the exit dialog layout once a star rating above
 * zero is chosen, and labels the button by whether the rating is exactly five. The mode given at
 * construction picks the behaviour: 0 also brings the rating layout back when the rating drops to
 * zero, while any other value only hides the feedback button.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner

import android.annotation.SuppressLint
import android.view.View
import android.widget.RatingBar
import databinding.ExitDialogBinding

class RatingChangeListener(private val binding: ExitDialogBinding,private val mode: Int):android.widget.RatingBar.OnRatingBarChangeListener {

    @SuppressLint("SetTextI18n")
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        when(mode){
            0 -> {
                // Reads the bar held by the binding, not the callback's rating argument, so the
                // result always follows the bound bar.
                if (binding.ratingBar.rating > 0) {
                    binding.ratingLayout.visibility = View.GONE
                    binding.feedbackButton.visibility = View.VISIBLE

                    // Only exactly 5 stars gives "Rate US"; for example 4.5 or 1 gives "Feedback".
                    val isRatingFive = binding.ratingBar.rating == 5f
                    binding.feedbackButton.text = if (isRatingFive) "Rate US" else "Feedback"

                } else {
                    binding.ratingLayout.visibility = View.VISIBLE
                    binding.feedbackButton.visibility = View.GONE
                }
            }
            else -> {
                if (binding.ratingBar.rating > 0) {
                    binding.ratingLayout.visibility = View.GONE
                    binding.feedbackButton.visibility = View.VISIBLE

                    val isRatingFive = binding.ratingBar.rating == 5f
                    binding.feedbackButton.text = if (isRatingFive) "Rate US" else "Feedback"

                } else {
                    // The rating layout is left as it is here, so with this mode it stays hidden
                    // once something else has hidden it.
                    binding.feedbackButton.visibility = View.GONE
                }
            }
        }

    }
}
