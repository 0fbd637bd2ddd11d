/*
 * Handles button clicks for several screens and fragments through one listener class, where the
 * action index picks the branch and the target is cast to the matching screen type. Some branches
 * check or assemble text typed into the screen and then start a background thread with it. Others
 * switch tabs or option panels, copy text to the clipboard, show a confirm dialog, open a picker
 * or link, or move to another activity. Each branch reads and writes only the state of its own
 * target, so the index and target passed at construction must match.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.view.View
import android.widget.Toast
import tasks.QrTaskRunnable
import androidx.core.content.ContextCompat
import com.google.zxing.WriterException
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.BrochuresFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.BusinessCardFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.ConfirmDeleteListener
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.CreateHistoryCancelListener
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.CreateHistoryFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.ScannerFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.SettingsFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.savePreference
import tasks.TaskRunnable

// Shared click listener; the action index selects which screen's handler runs on the target.
class ActionClickListener3(val target: Any, val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // The cast in each branch throws ClassCastException if the target is not that branch's
        // type; any index outside 0 to 11 falls to the last branch and expects a SettingsFragment.
        when (action) {
            0 -> {
                val activity = target as BarcodeActivity
                var msg: String? = null
                // Empty input skips every format check and goes straight to the "complete the
                // field" toast; only the length and, for "upc e", the first character are checked.
                if (!activity.binding.input.text.toString().equals("", ignoreCase = true)) {
                    if (activity.qrModel.qr_heading.equals("upc e", ignoreCase = true)) {
                        // Because && binds tighter than ||, this fails when the length is not 7,
                        // or when it is 7 but starts with neither '0' nor '1'; e.g. "2345678" has
                        // length 7 but starts with '2', so the check-digit message is chosen.
                        if (activity.binding.input.text.toString().length != 7 || activity.binding.input.text.toString()
                                .get(0) != '0' && activity.binding.input.text.toString()
                                .get(0) != '1'
                        ) msg = if (activity.binding.input.text.toString().length != 7)
                            "Must be 7 digits long"
                        else "First digit (check digit) should be either 1 or 0"
                    } else if (activity.qrModel.qr_heading.equals("ean 8", ignoreCase = true)) {
                        if (activity.binding.input.text.toString().length != 7) msg =
                            "Must be 7 digits long"
                    } else if (activity.qrModel.qr_heading.equals("ean 13", ignoreCase = true)) {
                        if (activity.binding.input.text.toString().length != 12) msg =
                            "Must be 12 digits long"
                    } else if (activity.qrModel.qr_heading.equals("upc a", ignoreCase = true)) {
                        if (activity.binding.input.text.toString().length != 11) msg =
                            "Must be 11 digits long"
                    } else if (activity.qrModel.qr_heading.equals("itf", ignoreCase = true)) {
                        // Any odd length fails, e.g. "12345" gives 5 % 2 = 1; a heading not listed
                        // in this chain leaves msg null and always passes.
                        if (activity.binding.input.text.toString().length % 2 != 0) msg =
                            "Must be Even Number"
                    }
                    // With no error the encoding runs on a new thread and the early return skips
                    // the toast below, so msg is never shown as null.
                    if (msg == null) {
                        val data: String = activity.binding.input.text.toString()
                        Thread(TaskRunnable(12, activity, data)).start()
                        return
                    }
                } else {
                    msg = "Please complete the field first"
                }
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
            }
            1 -> {
                val activity = target as CardActivity
                // The first tab icon is tinted with the primary colour and the second greyed
                // before showing page 0, keeping the tint in step with the visible page.
                activity.binding.imgTab1.setColorFilter(
                    ContextCompat.getColor(activity, R.color.colorPrimary),
                    PorterDuff.Mode.MULTIPLY
                )
                activity.binding.imgTab2.setColorFilter(
                    ContextCompat.getColor(activity, R.color.text_grey),
                    PorterDuff.Mode.MULTIPLY
                )
                activity.binding.viewpager2.setCurrentItem(0)
            }
            2 -> {
                val activity = target as QRActivity
                var is_empty = false
                // Non-empty fields are copied into values at the same index, while an empty field
                // keeps its earlier value but sets the flag, so one blank field of three blocks
                // the whole build.
                for (i in activity.editTexts.indices) {
                    if (!activity.editTexts[i].text.toString().isEmpty()) {
                        activity.values[i] = activity.editTexts[i].text.toString()
                    } else is_empty = true
                }
                if (!is_empty) {
                    var data = ""
                    // create_type picks the payload format; each branch reads values by fixed
                    // index, so the screen must have at least as many fields as the highest index
                    // used, e.g. five for "contact".
                    if (activity.createInfo.create_type.equals("sms", ignoreCase = true)) {
                        data = "SMSTO:" + activity.values[0] + ":" + activity.values[1]
                    } else if (activity.createInfo.create_type.equals("text", ignoreCase = true)) {
                        data = activity.values[0]
                    } else if (activity.createInfo.create_type.equals("url", ignoreCase = true)) {
                        data = "https://" + activity.values[0]
                    } else if (activity.createInfo.create_type.equals("fb", ignoreCase = true) ||
                        activity.createInfo.create_type.equals("insta", ignoreCase = true) ||
                        activity.createInfo.create_type.equals("twitter", ignoreCase = true) ||
                        activity.createInfo.create_type.equals("youtube", ignoreCase = true) ||
                        activity.createInfo.create_type.equals("playstore", ignoreCase = true)
                    ) {
                        data = "https://" + activity.values[0]
                    } else if (activity.createInfo.create_type.equals("whatsapp", ignoreCase = true)) {
                        data = "http://wa.me/" + activity.values[0]
                    } else if (activity.createInfo.create_type.equals("email", ignoreCase = true)) {
                        // Only the subject and body are passed through Uri.encode; the address is
                        // joined as typed.
                        data = "mailto:" + activity.values[0] + "?subject=" + Uri.encode(activity.values[1]) + "&body=" + Uri.encode(activity.values[2])
                    } else if (activity.createInfo.create_type.equals("wifi", ignoreCase = true)) {
                        // SSID, type and password are joined raw, e.g. "Home", "WPA", "pw1" give
                        // "WIFI:S:Home;T:WPA;P:pw1;;".
                        data = "WIFI:S:" + activity.values[0] + ";T:" + activity.values[1] + ";P:" + activity.values[2] + ";;"
                    } else if (activity.createInfo.create_type.equals("location", ignoreCase = true)) {
                        data = "GEO:" + activity.values[0] + "," + activity.values[1]
                    } else if (activity.createInfo.create_type.equals("phone", ignoreCase = true)) {
                        data = "TEL:" + activity.values[0]
                    } else if (activity.createInfo.create_type.equals("clipboard", ignoreCase = true)) {
                        data = activity.values[0]
                    } else if (activity.createInfo.create_type.equals("contact", ignoreCase = true)) {
                        // The vCard puts values[4] in ORG and values[3] in ADR, so field order on
                        // screen is name, phone, email, address, organisation.
                        data = """BEGIN:VCARD
N:${activity.values[0]};
TEL;TYPE=work,VOICE:${activity.values[1]}
EMAIL:${activity.values[2]}
ORG:${activity.values[4]}
ADR;TYPE=WORK,PREF:;;${activity.values[3]}
VERSION:3.0
END:VCARD"""
                    } else if (activity.createInfo.create_type.equals("calender", ignoreCase = true)) {
                        // DTSTART and DTEND are literals in the string, not taken from any field,
                        // so every event built here carries the same times.
                        data = "BEGIN:VEVENT\nSUMMARY:" + activity.values[0] + "\nLOCATION:" + activity.values[1] + "\nDTSTART:20110508T120000Z" +
                                "\nDTEND:20110508T130000Z\nDESCRIPTION:" + activity.values[2] + "\nEND:VEVENT"
                    } else data = "No data Available"
                    // Only a WriterException thrown while building the runnable or starting the
                    // thread lands here; anything thrown later inside the new thread is not caught
                    // by this block.
                    try {
                        val finalData: String = data
                        Thread(QrTaskRunnable(11, activity, finalData)).start()
                    } catch (e: WriterException) {
                        e.printStackTrace()
                    }
                } else Toast.makeText(
                    activity,
                    "Please complete the fields first..!",
                    Toast.LENGTH_SHORT
                ).show()
            }
            3 -> {
                // Opening MainActivity and then calling finishAffinity clears this task's activity
                // stack, so back does not return to the save screen.
                val activity = target as QRBarcodeSaveActivity
                activity.startActivity(
                    Intent(
                        activity,
                        MainActivity::class.java
                    )
                )
                activity.finishAffinity()
            }
            4 -> {
                val activity = target as QRGeneratorActivity
                // Logo, QR and style flags are cleared so that only the background panel can be
                // marked open after this click.
                activity.isLogoReady = false
                activity.isQrReady = false
                activity.isStyleReady = false
                // The branch reads isBgReady before it is flipped on the next line: false shows
                // the panel and then becomes true, and true hides it and becomes false.
                if (!activity.isBgReady) {
                    activity.binding.bgOptions.visibility = View.VISIBLE
                    activity.bgLayoutManager.scrollToPosition(0)
                    activity.binding.bgTabIcon.setImageResource(R.drawable.background_on_min)
                    activity.binding.bgTabText.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                } else {
                    activity.binding.bgOptions.visibility = View.GONE
                    activity.binding.bgTabIcon.setImageResource(R.drawable.background_min)
                    activity.binding.bgTabText.setTextColor(ContextCompat.getColor(activity, R.color.text_grey))
                }
                activity.isBgReady = !activity.isBgReady
                // Every other option panel is hidden and its tab reset to grey whichever way the
                // background toggle went.
                activity.binding.shapeOptions.visibility = View.GONE
                activity.binding.logoOptionsView.visibility = View.GONE
                activity.binding.styleOptions.visibility = View.GONE
                activity.binding.colorsIcon.setImageResource(R.drawable.colors_min)
                activity.binding.colorsText.setTextColor(ContextCompat.getColor(activity, R.color.text_grey))
                activity.binding.logoIcon.setImageResource(R.drawable.logo_min)
                activity.binding.logoText.setTextColor(ContextCompat.getColor(activity, R.color.text_grey))
                activity.binding.styleIcon.setImageResource(R.drawable.style_min)
                activity.binding.styleText.setTextColor(ContextCompat.getColor(activity, R.color.text_grey))
            }
            5 -> {
                val activity = target as ResultActivity
                // An empty result copies nothing and shows no toast.
                if (activity.resultText != "") {
                    val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("TextView", activity.resultText)
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(activity, "Copied", Toast.LENGTH_SHORT).show()
                }
            }
            6 -> {
                val activity = target as SaveCardActivity
                // A missing "source" reads as "cardmain", so missing, "cardmain" and
                // "brochuremain" all set RESULT_CANCELED; any other value finishes without calling
                // setResult here.
                if (activity.sharedPreferences.getString("source", "cardmain") != "cardmain") {
                    if (activity.sharedPreferences.getString("source", "cardmain") == "brochuremain") {
                        activity.setResult(Activity.RESULT_CANCELED)
                    }
                } else {
                    activity.setResult(Activity.RESULT_CANCELED)
                }
                activity.finish()
            }
            7 -> {
                val activity = target as WelcomeActivity
                // isAdLoading is cleared before either path, whether the ad is shown or skipped.
                MyApp.isAdLoading = false
                val interstitialAd = Splash.interstitialAd
                if (interstitialAd != null) {
                    // The callback is attached after show and read again from
                    // Splash.interstitialAd, so it is only set if that field is still non-null at
                    // this point; with no ad loaded, MainActivity opens straight away.
                    interstitialAd.show(activity)
                    Splash.interstitialAd
                        ?.setFullScreenContentCallback(WelcomeAdCallback(activity))
                } else {
                    activity.startActivity(
                        Intent(
                            activity,
                            MainActivity::class.java
                        )
                    )
                }
            }
            8 -> {
                val activity = target as BrochuresFragment
                // The "Square" brochure type is stored before BrochuresActivity starts, so it is
                // already saved when that activity opens.
                savePreference(activity.requireContext(), "brochureType", "Square")
                activity.requireContext().startActivity(
                    Intent(
                        activity.activity,
                        BrochuresActivity::class.java
                    )
                )
            }
            9 -> {
                val activity = target as BusinessCardFragment
                activity.openCard(4)
            }
            10 -> {
                val activity = target as CreateHistoryFragment
                // The dialog is not cancelable, so back or an outside tap cannot close it and the
                // user must pick Yes, handled by ConfirmDeleteListener, or No.
                var alertDialog = AlertDialog.Builder(activity.requireContext())
                alertDialog.setTitle("Confirm")
                alertDialog.setMessage("Are you sure to delete selected item(s)?")
                alertDialog.setCancelable(false)
                alertDialog.setPositiveButton("Yes", ConfirmDeleteListener(activity))
                alertDialog.setNegativeButton("No", CreateHistoryCancelListener())
                alertDialog.create().show()
            }
            11 -> {
                val activity = target as ScannerFragment
                // isAdEnabled is cleared before leaving for the picker; the chooser result returns
                // to this fragment under request code 1002, which its result handler must match.
                MyApp.isAdEnabled = false
                val intent = Intent()
                intent.type = "image/*"
                intent.action = Intent.ACTION_GET_CONTENT
                activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1002)
            }
            else -> {
                // The fallback branch opens the privacy policy page through ACTION_VIEW, which
                // leaves it to whatever app on the device handles the link.
                val activity = target as SettingsFragment
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://policy.example/privacy-policy.html")
                    )
                )
            }
        }
    }
}
