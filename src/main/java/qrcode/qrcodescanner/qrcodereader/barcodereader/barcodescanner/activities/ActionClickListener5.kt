/*
 * Routes click events from many screens through one listener. The constructor captures a target
 * screen object and an integer action code. onClick switches on that code, casts the target to the
 * type that code expects, and then drives that screen's views, flags or intents. Some codes
 * restyle tab or panel icons and swap fragments, while others launch system activities such as
 * SMS, mail, maps, contacts, dialer, browser, calendar or the Wi‑Fi picker, using data parsed from
 * a scanned barcode. A few branches change app-wide counters and flags on MyApp and the top-level
 * adShownCount, and the action code must always match the target's real type because every branch
 * casts without a check.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.PorterDuff
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adShownCount
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.hasMediaImagesPermission
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.hasStoragePermission
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.savePreference
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.BrochuresFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.BusinessCardFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.SettingsFragment

/**
 * The target is typed as View.OnCreateContextMenuListener because activities, dialogs and
 * fragments all implement that interface, so one field can hold any of them. The action value
 * picks both the branch and the cast, so pairing action 2 with an activity, for example, makes the
 * as-cast throw ClassCastException on click.
 */
class ActionClickListener5(val target: View.OnCreateContextMenuListener, val action: Int) :
    View.OnClickListener {

    /**
     * The clicked view v is never read, since everything comes from target and action, so the same
     * instance can be attached to any view.
     */
    override fun onClick(v: View?) {

        when (action) {


            // Action 0 selects the second tab of the card screen: tab 1's icon is tinted grey, tab
            // 2's icon is tinted primary, and the pager moves to index 1.
            0 -> {

                val instance = target as CardActivity

                instance.binding.imgTab1.setColorFilter(ContextCompat.getColor(instance, R.color.text_grey), PorterDuff.Mode.MULTIPLY)
                instance.binding.imgTab2.setColorFilter(ContextCompat.getColor(instance,R.color.colorPrimary),
                    PorterDuff.Mode.MULTIPLY)
                instance.binding.viewpager2.currentItem = 1

            }

            // Action 1 opens the settings tab, switching its icon and text to the active style
            // while the create, history and template tabs are reset to grey.
            1 -> {

                val instance = target as MainActivity


                MyApp.isNetworkAvailable = false


                instance.binding.settingsIcon.setImageResource(R.drawable.settings_on_min)
                instance.binding.settingsText.setTextColor(ContextCompat.getColor(instance.applicationContext,R.color.sky_blue))
                instance.binding.createQrIcon.setImageResource(R.drawable.qr1_min)
                instance.binding.createQrText.setTextColor(ContextCompat.getColor(instance.applicationContext,R.color.text_grey))
                instance.binding.historyIcon.setImageResource(R.drawable.history_min)
                instance.binding.historyText.setTextColor(ContextCompat.getColor(instance.applicationContext,R.color.text_grey))
                instance.binding.templateIcon.setImageResource(R.drawable.template)
                instance.binding.templateText.setTextColor(ContextCompat.getColor(instance.applicationContext,R.color.text_grey))

                val fragment = SettingsFragment()

                // Counters grow only when the tab really changes, so tapping settings while it is
                // already current adds nothing to the interstitial count or to adShownCount.
                // adShownCount is also skipped while an app-open ad is on screen.
                if (fragment::class.java.name != instance.currentTag) {
                    instance.currentTag = fragment::class.java.name
                    MyApp.interstitialCount += 1
                    if (!MyApp.isAppOpenAdShowing) {
                        adShownCount += 1
                    }
                }
                if (!fragment.isAdded) {
                    val fm =
                        instance.supportFragmentManager
                    val ft =
                        fm
                            .beginTransaction()
                    // After the check above, currentTag always holds SettingsFragment's
                    // class name, so the fragment is added under that tag.
                    ft.replace(
                        R.id.nav_fragment, fragment, instance.currentTag
                    )
                    // replace removes whatever fragment sits in nav_fragment, and commit schedules
                    // the swap to run later rather than at once.
                    ft.commit()
                }
            }

            // Action 2 only closes the dialog the listener was built with.
            2 -> {

                val instance = target as Dialog
                instance.dismiss()
            }

            // Action 3 saves the generated code image, and saveMode is set to "save" before either
            // save path starts.
            3 -> {

                val instance = target as QRBarcodeSaveActivity
                instance.saveMode = "save"
                // From Android 13 (TIRAMISU) the media-images permission is checked, and on older
                // versions the storage permission. When the permission is held, the save runs in a
                // Dispatchers.IO coroutine off the main thread; otherwise saveBarcode is called on
                // the main thread instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (instance.hasMediaImagesPermission()) {
                        CoroutineScope(Dispatchers.IO).launch { instance.saveWithMediaPermission() }
                    } else {
                        instance.saveBarcode()
                    }
                } else {
                    if (instance.hasStoragePermission()) {
                        CoroutineScope(Dispatchers.IO).launch { instance.saveWithStoragePermission() }
                    } else {
                        instance.saveBarcode()
                    }
                }
            }

            // Action 4 toggles the color panel of the generator screen.
            4 -> {

                val instance = target as QRGeneratorActivity
                // All four ready flags are reset on every click, whether the color panel opens or
                // closes.
                instance.isBgReady = false
                instance.isLogoReady = false
                instance.isQrReady = false
                instance.isStyleReady = false

                // isColorToggled records whether the color panel is open, and each branch flips
                // it, so two clicks return to the starting state.
                if (instance.isColorToggled) {
                    instance.binding.colorPanel.visibility = View.GONE
                    instance.binding.colorIcon.setImageResource(R.drawable.colors_min)
                    instance.binding.colorText.setTextColor(ContextCompat.getColor(instance, R.color.text_grey))
                    instance.isColorToggled = !instance.isColorToggled
                }
                else {
                    instance.binding.colorPanel.visibility = View.VISIBLE
                    instance.binding.colorIcon.setImageResource(R.drawable.colors_on_min)
                    instance.binding.colorText.setTextColor(ContextCompat.getColor(instance, R.color.colorPrimary))
                    instance.isColorToggled = !instance.isColorToggled
                }
                // Whatever the toggle did, the background, logo and style panels are hidden and
                // their icons and labels reset, so after this click at most the color panel is
                // visible.
                instance.binding.backgroundPanel.visibility = View.GONE
                instance.binding.logoPanel.visibility = View.GONE
                instance.binding.stylePanel.visibility = View.GONE
                instance.binding.backgroundIcon.setImageResource(R.drawable.background_min)
                instance.binding.backgroundText.setTextColor(ContextCompat.getColor(instance, R.color.text_grey))
                instance.binding.logoIcon.setImageResource(R.drawable.logo_min)
                instance.binding.logoText.setTextColor(ContextCompat.getColor(instance, R.color.text_grey))
                instance.binding.styleIcon.setImageResource(R.drawable.style_min)
                instance.binding.styleText.setTextColor(ContextCompat.getColor(instance, R.color.text_grey))

            }

            // Action 5 runs the result screen's main action, chosen by the current text of
            // actionLabel compared case-insensitively. The label must hold one of the words below,
            // or nothing happens. Each branch returns early when the barcode lacks the parsed data
            // it needs.
            5 -> {

                val instance = target as ResultActivity

                if (instance.binding.actionLabel.text.toString().equals("SMS", ignoreCase = true))
                {
                    if (instance.getBarcode().getParsed().sms() == null) return

                    // The number goes into an sms: URI, and the message body travels separately as
                    // the sms_body extra.
                    val smsIntent =
                        Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + instance.getBarcode().getParsed().sms().getNumber()));

                    smsIntent.putExtra("sms_body", instance.getBarcode().getParsed().sms().getBody())
                    instance.startActivity(smsIntent)

                }
                else if (instance.binding.actionLabel.text.toString().equals("Send", ignoreCase = true)) {
                    if (instance.getBarcode().getParsed().email() == null) return

                    // The message/rfc822 type asks for mail-capable apps, and the recipient is
                    // wrapped in a one-element array because EXTRA_EMAIL expects a String array.
                    val email = Intent(Intent.ACTION_SEND)
                    email.setType("message/rfc822")
                    email.putExtra(Intent.EXTRA_EMAIL, arrayOf(instance.getBarcode().getParsed().email().getTo()))
                    email.putExtra(Intent.EXTRA_SUBJECT, instance.getBarcode().getParsed().email().getSubject())
                    email.putExtra(Intent.EXTRA_TEXT, instance.getBarcode().getParsed().email().getBody())

                    // If the chooser cannot be started, ActivityNotFoundException is caught and
                    // reported in a short toast instead of crashing.
                    try {
                        instance.startActivity(Intent.createChooser(email, "Send mail..."))
                    } catch (ex: ActivityNotFoundException) {
                        Toast.makeText(instance, "There are no email clients installed.", Toast.LENGTH_SHORT).show()
                    }
                }
                else if (instance.binding.actionLabel.text.toString().equals("Locate", ignoreCase = true))
                {
                    if (instance.getBarcode().getParsed().location() == null) return

                    val latitude: Double = instance.getBarcode().getParsed().location().getLatitude()
                    val longitude: Double = instance.getBarcode().getParsed().location().getLongitude()
                    // For latitude 52.5 and longitude 13.4 the URI becomes
                    // geo:52.5,13.4?q=52.5%2C13.4(Navigation)&z=16. Uri.encode escapes the comma
                    // but keeps the parentheses, the q part labels the pin, and z=16 sets the zoom
                    // level.
                    val location = "geo:$latitude,$longitude"

                    val q = "$latitude,$longitude(Navigation)"

                    val uri = Uri.parse(
                        "$location?q=${Uri.encode(q)}&z=16"
                    )



                    val mapIntent = Intent(Intent.ACTION_VIEW, uri)

                    instance.startActivity(mapIntent)
                }
                else if (instance.binding.actionLabel.text.toString().equals("Create", ignoreCase = true))
                {
                    // The contact branch reads contact() straight from the barcode rather than
                    // through getParsed(). The name must be non-null because !! throws otherwise.
                    // Only the first phone, with its type, and the first email are passed, and
                    // each is skipped when its list is empty.
                    if (instance.getBarcode().contact() == null) return

                    val intent = Intent(ContactsContract.Intents.Insert.ACTION).apply {
                        type = ContactsContract.Contacts.CONTENT_TYPE
                        putExtra(ContactsContract.Intents.Insert.NAME, instance.getBarcode().contact().getName()!!.getFullName())
                        if (instance.getBarcode().contact().getPhones().size != 0)putExtra(ContactsContract.Intents.Insert.PHONE, instance.getBarcode().contact().getPhones()[0].number)
                        if (instance.getBarcode().contact().getPhones().size != 0)putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, instance.getBarcode().contact().getPhones()[0].type)
                        if (instance.getBarcode().contact().getEmails().size != 0)putExtra(ContactsContract.Intents.Insert.EMAIL, instance.getBarcode().contact().getEmails()[0].address)
                        putExtra(ContactsContract.Intents.Insert.COMPANY, instance.getBarcode().contact().getCompany())
                    }
                    instance.startActivity(intent)

                }

                else if (instance.binding.actionLabel.text.toString().equals("Dial", ignoreCase = true))
                {
                    if (instance.getBarcode().getParsed().phone() == null) return

                    val intent = Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + instance.getBarcode().getParsed().phone().getNumber()));

                    // resolveActivity returns null when no dialer can handle the intent, and the
                    // click then does nothing rather than throwing.
                    if (intent.resolveActivity(instance.packageManager) != null) {
                        instance.startActivity(intent);
                    }
                }

                else if (instance.binding.actionLabel.text.toString().equals("Open", ignoreCase = true))
                {
                    try {
                        // Both the url object and its text are checked, since either may be null.
                        if (instance.getBarcode().url() == null) return
                        if (instance.getBarcode().url().getUrl() == null ) return
                        val uri: Uri = Uri.parse(instance.getBarcode().url().getUrl())
                        val uri2 = if (!instance.getBarcode().url().getUrl().startsWith("http://") &&
                            !instance.getBarcode().url().getUrl().startsWith("https://")) Uri.parse("http://" + instance.getBarcode().url().getUrl()) else uri

                        val websiteIntent = Intent(Intent.ACTION_VIEW, uri2)
                        // startActivity runs only when some app resolves the intent. A
                        // SecurityException raised during the launch is turned into a long toast.
                        if (websiteIntent.resolveActivity(instance.packageManager) != null)
                        {
                            instance.startActivity(websiteIntent)
                        }

                    } catch (e: SecurityException) {
                        Toast.makeText(
                            instance,
                            "No application can handle this request. Please install a webbrowser",
                            Toast.LENGTH_LONG
                        ).show()
                        e.printStackTrace()
                    }

                }
                else if (instance.binding.actionLabel.text.toString().equals("AI Search", ignoreCase = true))
                {
                    // The search text is sent as a query parameter, and Uri.encode turns "red
                    // shoes" into red%20shoes so spaces and symbols survive inside the URL.
                    if (instance.getBarcode().searchText() == null) return

                    var query: String? = instance.getBarcode().searchText()
                    val urlAddress = "https://iask.ai/?mode=question&q=${Uri.encode(query)}"

                    val openURL = Intent(android.content.Intent.ACTION_VIEW)

                    val uri: Uri = Uri.parse(urlAddress)
                    openURL.setData(uri)

                    // First, determine whether there even is a installed app for that url.
                    val resInfo: ActivityInfo? = openURL.resolveActivityInfo(instance.packageManager, 0)

                    // query is checked again because it is a nullable var. Any launch exception is
                    // swallowed, so a failed start leaves the screen unchanged.
                    if (resInfo != null && query != null) {
                        try {
                            instance.startActivity(openURL)
                        } catch (e: Exception) {
                            // ignored
                        }
                    }
                }
                else if (instance.binding.actionLabel.text.toString().equals("Web Search", ignoreCase = true))
                {
                    // This follows the same flow as AI Search; only the search URL it opens is
                    // different.
                    if (instance.getBarcode().searchText() == null) return

                    var query: String? = instance.getBarcode().searchText()
                    val urlAddress = "https://www.google.pl/search?q=${Uri.encode(query)}"

                    val openURL = Intent(android.content.Intent.ACTION_VIEW)

                    val uri: Uri = Uri.parse(urlAddress)
                    openURL.setData(uri)

                    // First, determine whether there even is a installed app for that url.
                    val resInfo: ActivityInfo? = openURL.resolveActivityInfo(instance.packageManager, 0)

                    if (resInfo != null && query != null) {
                        try {
                            instance.startActivity(openURL)
                        } catch (e: Exception) {
                            // ignored
                        }
                    }
                }
                else if (instance.binding.actionLabel.text.toString().equals("add", ignoreCase = true))
                {
                    // Start and end are built with Calendar.getInstance, so the year, month, day,
                    // hour and minute fields are read in the device's default time zone.
                    // timeInMillis then turns them into epoch milliseconds for the begin and end
                    // extras.
                    if (instance.getBarcode().calendarEvent() == null) return


                        val beginTime = Calendar.getInstance()
                        beginTime.set(
                            instance.getBarcode().calendarEvent().start.year,
                            instance.getBarcode().calendarEvent().start.month,
                            instance.getBarcode().calendarEvent().start.day,
                            instance.getBarcode().calendarEvent().start.hour,
                            instance.getBarcode().calendarEvent().start.minute
                        )
                        val endTime = Calendar.getInstance()
                        endTime.set(
                            instance.getBarcode().calendarEvent().end.year,
                            instance.getBarcode().calendarEvent().end.month,
                            instance.getBarcode().calendarEvent().end.day,
                            instance.getBarcode().calendarEvent().end.hour,
                            instance.getBarcode().calendarEvent().end.minute
                        )
                        // ACTION_INSERT with the event item type opens a calendar app's new-event
                        // form filled with these values, and the user confirms the save there.
                        val intent = Intent(Intent.ACTION_INSERT)
                            .setType("vnd.android.cursor.item/event")
                            .putExtra(CalendarContract.Events.TITLE, instance.getBarcode().calendarEvent().title)
                            .putExtra(CalendarContract.Events.DESCRIPTION, instance.getBarcode().calendarEvent().description)
                            .putExtra(CalendarContract.Events.EVENT_LOCATION, instance.getBarcode().calendarEvent().location)
                            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.timeInMillis)
                            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.timeInMillis)
                            .putExtra(CalendarContract.Events.STATUS, instance.getBarcode().calendarEvent().status)
                            .putExtra("visible", 0)
                            .putExtra(CalendarContract.Events.HAS_ALARM, 1)
                        instance.startActivity(intent)
                }
                else if(instance.binding.actionLabel.text.toString().equals("Connect", ignoreCase = true))
                {
                    // When the network has a password, it is copied to the clipboard with a toast
                    // before the system Wi‑Fi picker opens, so the user can paste it while
                    // joining. A null password skips the copy, and only the picker opens.
                    if (instance.getBarcode().getParsed().wifi() == null) return

                    val pass: String? = instance.getBarcode().getParsed().wifi().getPassword()

                    if (pass != null) {
                        val clipboard: ClipboardManager = instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip: ClipData = ClipData.newPlainText("TextView", pass)
                        clipboard.setPrimaryClip(clip)
                        Toast.makeText(instance, "Password Copied", Toast.LENGTH_SHORT).show()
                    }
                    instance.startActivity(Intent((WifiManager.ACTION_PICK_WIFI_NETWORK)))
                }
            }

            // Action 6 shares the card images if the permission for this Android version is held:
            // media images from Android 13, storage before that. Otherwise it requests the
            // permission, and this click does not go on to share.
            6 ->{

                val instance = target as SaveCardActivity
                val permissionGiven = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) instance.hasMediaImagesPermission() else instance.hasStoragePermission()
                if (permissionGiven) {
                    instance.shareImages()
                } else {
                    instance.requestStoragePermissions()
                }
            }

            // Action 7 sets MyApp.isAdLoading before launching MainActivity. The welcome activity
            // is not finished here, so it stays in the back stack.
            7 ->{

                val instance = target as WelcomeActivity
                MyApp.isAdLoading = true
                instance.startActivity(Intent(instance, MainActivity::class.java))

            }

            // Action 8 stores brochureType as Folded in preferences before starting
            // BrochuresActivity, so the value is saved by the time that activity is launched.
            8 ->{

                val instance = target as BrochuresFragment
                savePreference(instance.requireContext(), "brochureType", "Folded")
                instance.requireContext().startActivity(Intent(instance.activity, BrochuresActivity::class.java))

            }

            // Action 9 hands the click to the fragment's openCard with the fixed argument 5.
            9 ->{

                val instance = target as BusinessCardFragment
                instance.openCard(5)

            }


            else ->{

                // Any action outside 0 to 9 lands here, so the target must be a SettingsFragment.
                // The share text ends with a store listing link built from this app's package
                // name, createChooser lets the user pick the receiving app, and context!! throws
                // if the fragment is detached.
                val instance = target as SettingsFragment
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, "I am recommending this app\nhttps://play.google.com/store/apps/details?id=" + instance.context!!.packageName)
                intent.type = "text/plain"
                instance.startActivity(Intent.createChooser(intent, "Share To:"))


            }
        }
    }
}
