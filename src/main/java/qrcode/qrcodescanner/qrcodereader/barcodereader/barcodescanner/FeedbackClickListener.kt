/*
 * Handles the feedback or rate button of the exit dialog: it records in preferences that the app
 * was rated, then opens an email composer or the store listing depending on the button's label.
 * Both kind branches run the same steps except for the block they launch, taken from
 * saveRatingOnExit for kind 0 and from saveRatingOnRateUs for any other kind. The preference
 * writes run on Dispatchers.IO in new scopes, so they may finish after onClick returns, and their
 * order relative to the navigation is not fixed.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri

import databinding.ExitDialogBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FeedbackClickListener(
    val binding: ExitDialogBinding,
    val activity: Activity,
    val dialog: Dialog,
    val preferences: SharedPreferences,
    val kind: Int
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {

        when(kind) {
            0 -> {
                CoroutineScope(Dispatchers.IO).launch {
                    // commit() blocks until the value is stored, which here happens on an IO
                    // worker rather than the click thread; the key is activityRated_ followed by
                    // the package name.
                    preferences.edit().putBoolean("activityRated_" + activity.packageName, true)
                        .commit()
                }
                // The dialogs read the rated flag as "rating".
                CoroutineScope(Dispatchers.IO).launch(block = saveRatingOnExit(preferences))
                // The displayed label is compared literally with "Feedback", so any other text,
                // including a translated label, takes the store branch.
                if (binding.feedbackButton.text == "Feedback") {
                    val title = activity.resources.getString(R.string.app_name) + " Feedback"
                    val selectorIntent = Intent(Intent.ACTION_SENDTO)
                    // Each part is URI-encoded, so a title such as "Scanner Feedback" appears in
                    // the query as Scanner%20Feedback.
                    val uriText = "mailto:" + Uri.encode("feedback@app.example") +
                            "?subject=" + Uri.encode(title) + "&body=" + Uri.encode("")
                    val uri = Uri.parse(uriText)
                    selectorIntent.data = uri
                    val emailIntent = Intent(Intent.ACTION_SEND)
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@app.example"))
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, title)
                    emailIntent.putExtra(
                        Intent.EXTRA_TEXT, ""
                    )
                    // The mailto SENDTO intent acts as the selector so only email apps match,
                    // while the SEND intent carries the address, subject and empty text as extras.
                    emailIntent.selector = selectorIntent
                    activity.startActivity(Intent.createChooser(emailIntent, "Send email"))
                    dialog.dismiss()
                } else {
                    // Unlike the email path, this path leaves the dialog open.
                    openStoreListing(activity)
                }
            }

            else->{
                // Same steps as kind 0, except that the launched block comes from
                // saveRatingOnRateUs.
                CoroutineScope(Dispatchers.IO).launch {
                    preferences.edit().putBoolean("activityRated_" + activity.packageName, true)
                        .commit()
                }
                // The dialogs read the rated flag as "rating".
                CoroutineScope(Dispatchers.IO).launch(block = saveRatingOnRateUs(preferences))
                if (binding.feedbackButton.text == "Feedback") {
                    val title = activity.resources.getString(R.string.app_name) + " Feedback"
                    val selectorIntent = Intent(Intent.ACTION_SENDTO)
                    val uriText = "mailto:" + Uri.encode("feedback@app.example") +
                            "?subject=" + Uri.encode(title) + "&body=" + Uri.encode("")
                    val uri = Uri.parse(uriText)
                    selectorIntent.data = uri
                    val emailIntent = Intent(Intent.ACTION_SEND)
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@app.example"))
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, title)
                    emailIntent.putExtra(
                        Intent.EXTRA_TEXT, ""
                    )
                    emailIntent.selector = selectorIntent
                    activity.startActivity(Intent.createChooser(emailIntent, "Send email"))
                    dialog.dismiss()
                } else {
                    openStoreListing(activity)
                }
            }
        }
    }
}
