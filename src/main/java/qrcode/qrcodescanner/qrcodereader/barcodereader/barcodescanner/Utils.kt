/*
 * Shared app helpers: the discard, exit and rate-us dialogs, network and permission checks, native
 * ad binding, launching the store listing, and choosing or appending to files. Most persisted
 * state lives in the private SharedPreferences file "prefs". getPreference and savePreference read
 * and write it, storeCurrentTime writes stored_time for canShowAds, the dialogs read the rating
 * flag, and logOncePerValue keeps one flag per value. The exit and rate-us dialogs inflate one
 * layout and attach a RatingChangeListener and click listeners. Each gets a mode (0 for exit, 1
 * for rate-us), and the two button listeners share one IntRef counter.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import databinding.BackDialogeBinding
import com.google.firebase.analytics.FirebaseAnalytics
import databinding.ExitDialogBinding
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Shows a full-width dialog without a title that cannot be cancelled, so back or an outside tap
 * does nothing and one of its two buttons must be pressed. Cancel only dismisses. restartBtn
 * dismisses and then runs onCallback, so a null callback just closes the dialog.
 */
fun showDiscardDialog(activity: Activity, onCallback: (() -> Unit)?) {
    val binding = BackDialogeBinding.inflate(LayoutInflater.from(activity))
    val discardDialog = Dialog(activity)
    discardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    // A transparent window background means only the inflated layout's own background is drawn.
    discardDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    discardDialog.setCancelable(false)
    discardDialog.window!!.setLayout(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    binding.popupData.text = "Are you sure you want to discard changing?"
    binding.cancel.setOnClickListener {
        discardDialog.dismiss()
    }
    binding.restartBtn.setOnClickListener {
        // Dismissing first means the callback runs with the dialog already closed.
        discardDialog.dismiss()
        onCallback?.invoke()
    }
    discardDialog.setContentView(binding.root)

    discardDialog.show()

}

/**
 * Builds the exit dialog in mode 0. The rating bar shows only while the "rating" flag is unset,
 * and every opening logs the exitDialogOpened analytics event.
 */
fun showExitDialog(activity: Activity) {
    val shared = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE)
    val binding = ExitDialogBinding.inflate(LayoutInflater.from(activity))

    val dialog = Dialog(activity)

    dialog.setContentView(binding.root)
    dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    // The bar is reset before the change listener is attached below, so this reset does not reach
    // RatingChangeListener.
    binding.ratingBar.rating = 0f

    // Show the rating bar only if the user has not rated the app yet
    if (!shared.getBoolean("rating", false)) {
        binding.ratingBar.visibility = View.VISIBLE
    } else {
        binding.ratingBar.visibility = View.GONE
    }

    dialog.setCancelable(true)

    // Log the exitDialogOpened event to Firebase Analytics
    val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
    val bundle = Bundle()
    val event = "exitDialogOpened"
    // The event name serves as the bundle key, the bundle value and the event name.
    bundle.putString(event, event)
    firebaseAnalytics.logEvent(event, bundle)

    binding.ratingBar.onRatingBarChangeListener =
        RatingChangeListener(binding, 0)

    // Shared state for the confirm and dismiss buttons
    val clicks = Ref.IntRef()

    // Both button listeners get the same IntRef, which starts at 0, so a change made through one
    // is seen by the other.
    binding.confirmButton.setOnClickListener(ExitConfirmClickListener(clicks,activity,dialog,0))

    binding.dismissButton.setOnClickListener(DismissClickListener(clicks,dialog,0))

    binding.feedbackButton.setOnClickListener(FeedbackClickListener(binding,activity,dialog,shared,0))

    dialog.show()

}

/**
 * Reports whether the active network can be used. On API 29+ only Wi-Fi, Ethernet or cellular
 * transports count, so a network with none of these returns false. Older versions accept any
 * active network that is connected or still connecting.
 */
fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val capabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                ?: return false
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                true
            }
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                true
            }
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                true
            }
            else -> false
        }
    } else {
        // On this path a network that is only connecting also counts as available.
        if (connectivityManager.activeNetworkInfo != null &&
            connectivityManager.activeNetworkInfo!!.isConnectedOrConnecting
        ) {
            return true
        }
    }
    return false
}

/**
 * A top-level slot, so one NativeAd reference is shared process-wide until it is reassigned.
 */
@SuppressLint("StaticFieldLeak")
var nativeAd: NativeAd? = null
/**
 * Registers each asset view by its id, then fills them in. The headline is always set, and the
 * layout must contain ad_headline as a TextView. The body, icon and call to action are hidden when
 * the ad has no value for them. The parameter shadows the top-level nativeAd.
 */
fun populateNativeAd(nativeAd: NativeAd, adView: NativeAdView) {
    adView.headlineView = adView.findViewById(R.id.ad_headline)
    adView.bodyView = adView.findViewById(R.id.ad_body)
    adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
    adView.iconView = adView.findViewById(R.id.ad_app_icon)
    adView.mediaView = adView.findViewById(R.id.ad_media)

    (adView.headlineView as TextView).text = nativeAd.headline

    if (nativeAd.body == null) {
        adView.bodyView?.visibility = View.GONE
    } else {
        (adView.bodyView as TextView).text = nativeAd.body
        adView.bodyView?.visibility = View.VISIBLE
    }

    if (nativeAd.icon == null) {
        adView.iconView?.visibility = View.GONE
    } else {
        (adView.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
        adView.iconView?.visibility = View.VISIBLE
    }

    if (nativeAd.callToAction == null) {
        adView.callToActionView?.visibility = View.GONE
    } else {
        (adView.callToActionView as Button).text = nativeAd.callToAction
        adView.callToActionView?.visibility = View.VISIBLE
    }

    // Called only after every asset view is registered and filled, so the ad is bound to the
    // finished view.
    adView.setNativeAd(nativeAd)


}

/**
 * On API 33+ this checks READ_MEDIA_IMAGES and on older versions READ_EXTERNAL_STORAGE.
 */
fun hasStoragePermission(ctx: Context): Boolean {
    val permission =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE
    return ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED
}

/**
 * Checks READ_MEDIA_IMAGES whatever the API level.
 */
fun hasMediaImagesPermission(ctx: Context): Boolean {
    val permission = Manifest.permission.READ_MEDIA_IMAGES
    return ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED
}

/**
 * The runtime type of defaultValue picks the getter. For example, 0 reads getInt, 0L reads
 * getLong, and a Float or any other type returns null without reading. A stored value of a
 * different type makes SharedPreferences throw ClassCastException.
 */
fun getPreference(ctx: Context, name: String, defaultValue: Any): Any? {
    val prefs = ctx.getSharedPreferences("prefs", Context.MODE_PRIVATE)
    return when (defaultValue) {
        is Boolean -> prefs.getBoolean(name, defaultValue)
        is Long -> prefs.getLong(name, defaultValue)
        is Int -> prefs.getInt(name, defaultValue)
        is String -> prefs.getString(name, defaultValue)
        else -> null
    }
}

/**
 * Only Boolean, Int and String values are written. Any other type, Long included, leaves the
 * editor empty, yet apply and the log still run.
 */
fun savePreference(ctx: Context, name: String, value: Any) {
    val prefs = ctx.getSharedPreferences("prefs", Context.MODE_PRIVATE)
    val editor = prefs.edit()
    when (value) {
        is Boolean -> editor.putBoolean(name, value)
        is Int -> editor.putInt(name, value)
        is String -> editor.putString(name, value)
    }
    // apply commits in memory at once and writes to disk asynchronously.
    editor.apply()
    Log.e("QWQWQW", "Saved")
}

/**
 * Saves the current epoch milliseconds under stored_time, the key canShowAds reads with 0 as its
 * default.
 */
fun storeCurrentTime(activity: Activity) {
    val currentTime = System.currentTimeMillis()
    val sharedPreferences = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE)
    val editor = sharedPreferences.edit()
    editor.putLong("stored_time", currentTime)
    editor.apply()
    Log.e("QWQWQW","Saved name stored_time ,,value ="+currentTime)
}


@JvmField
var adShownCount = 0

// Interstitial clicks counted since the last ad; reset when an ad is dismissed.
var clickCount = 0

// An ad may show again once adIntervalMillis have passed since the time storeCurrentTime saved.
fun canShowAds(activity: Activity): Boolean =
    System.currentTimeMillis() - activity.getSharedPreferences("prefs", Context.MODE_PRIVATE)
        .getLong("stored_time", 0L) >= adIntervalMillis

// Extension forms of the helpers above, as several callers write them.
@JvmName("storeCurrentTimeExt") fun Activity.storeCurrentTime() = storeCurrentTime(this)
/**
 * Each JvmName gives the extension its own JVM name: an extension compiles to a static method
 * whose receiver is the first parameter, which would clash with the plain helper of the same name.
 */
@JvmName("getPreferenceExt") fun Context.getPreference(name: String, defaultValue: Any) = getPreference(this, name, defaultValue)
@JvmName("savePreferenceExt") fun Context.savePreference(name: String, value: Any) = savePreference(this, name, value)
@JvmName("isNetworkAvailableExt") fun Context.isNetworkAvailable() = isNetworkAvailable(this)
@JvmName("hasStoragePermissionExt") fun Context.hasStoragePermission() = hasStoragePermission(this)
@JvmName("hasMediaImagesPermissionExt") fun Context.hasMediaImagesPermission() = hasMediaImagesPermission(this)
@JvmName("logOncePerValueExt") fun Activity.logOncePerValue(value: String) = logOncePerValue(this, value)


// Logs the analytics event only the first time for each value
fun logOncePerValue(activity: Activity, value: String) {
    val prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE)
    // The key adds a fixed suffix to the value and serves as both the preference flag and the
    // event name; for example "scan" gives "scan_65".
    val key = "${value}_65"
    // A missing key reads as true, so the first call stores false and then logs. Every later call
    // for that value finds false and skips.
    if (prefs.getBoolean(key, true)) {
        prefs.edit().putBoolean(key, false).apply()
        val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        val bundle = Bundle()
        bundle.putString(key, value)
        firebaseAnalytics.logEvent(key, bundle)
    }
}

fun openStoreListing(activity: Activity) {
    val appPackage: String = activity.packageName
    val marketIntent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse("market://details?id=$appPackage")
    )
    var isMarketFound = false
    val otherMarketsList = activity.packageManager.queryIntentActivities(marketIntent, 0)
    for (resInfo in otherMarketsList) {
        if (resInfo.activityInfo.applicationInfo.packageName != "com.android.vending") {
            continue
        }
        val otherMarketActivity = resInfo.activityInfo
        val otherMarketName = ComponentName(
            otherMarketActivity.applicationInfo.packageName,
            otherMarketActivity.name
        )
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Setting the component makes the intent explicit, so it goes straight to that activity
        // with no chooser.
        marketIntent.component = otherMarketName
        activity.startActivity(marketIntent)
        isMarketFound = true
        break
    }
    if (!isMarketFound) {
        val webIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=$appPackage")
        )
        activity.startActivity(webIntent)
    }
}

/**
 * Appends the record's UTF-8 bytes to purchasefile.txt in the app's external Documents folder
 * without adding a separator, so callers must include any line break themselves.
 */
fun appendPurchaseRecord(context: Context, purchaseRecord: String) {
    try {
        val documentsFolder = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        val purchaseFile = File(documentsFolder, "purchasefile.txt")

        // The true flag opens in append mode. A failure to open is caught by the outer catch,
        // while write and close errors are printed inside and not rethrown.
        val fileOutputStream = FileOutputStream(purchaseFile, true)
        try {
            fileOutputStream.write(purchaseRecord.toByteArray())
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                fileOutputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
}

@JvmField
var ratingEnabled = true

/**
 * Minimum gap for canShowAds, in milliseconds: 50000 by default, which is 50 seconds. The custom
 * setter only stores the value.
 */
var adIntervalMillis: Long = 50000
    set(value) {
        field = value
    }

// Coroutine body that marks the app as rated
internal fun saveRatingOnExit(shared: SharedPreferences): suspend CoroutineScope.() -> Unit = {
    val sharedEditor = shared.edit()
    sharedEditor.putBoolean("rating", true)
    sharedEditor.apply()
}

// Coroutine body that marks the app as rated
internal fun saveRatingOnRateUs(shared: SharedPreferences): suspend CoroutineScope.() -> Unit = {
    val sharedEditor = shared.edit()
    sharedEditor.putBoolean("rating", true)
    sharedEditor.apply()
}

/**
 * Prefers an app_name folder inside the first external media directory and creates it if needed.
 * It falls back to internal filesDir when there is no media directory, when its first entry is
 * null, or when the folder still does not exist after mkdirs.
 */
fun getSaveDirectory(activity:Activity):File{
    val mediaDir: File? =
        if (activity.externalMediaDirs.size == 0) null else activity.externalMediaDirs[0]
    var saveDirectory: File? = null

    mediaDir?.let {
        saveDirectory = File(mediaDir, activity.resources.getString(R.string.app_name))
        saveDirectory?.mkdirs()
    }

    // The short-circuiting || means exists() is reached only when saveDirectory is non-null.
    if (saveDirectory == null || !saveDirectory?.exists()!!) {
        saveDirectory = activity.filesDir
    }

    // Non-null here, because every path above either assigns the folder or falls back to filesDir.
    return saveDirectory!!
}

/**
 * Reuses the exit dialog layout in mode 1 with the rate_us title. The bar stays visible whatever
 * the rating flag says, and it still logs the same exitDialogOpened event as the exit dialog.
 */
fun showRateUsDialog(activity: FragmentActivity) {
    val shared = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE)
    val binding = ExitDialogBinding.inflate(LayoutInflater.from(activity))

    val dialog = Dialog(activity)

    dialog.setContentView(binding.root)
    dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    // Reset before the mode 1 listener is attached, so this reset does not reach it.
    binding.ratingBar.rating = 0f


    // The rating bar is shown whether or not the user has already rated the app
    if (!shared.getBoolean("rating", false)) {
        binding.ratingBar.visibility = View.VISIBLE
    } else {
        binding.ratingBar.visibility = View.VISIBLE
    }

    dialog.setCancelable(true)

    // Log the exitDialogOpened event to Firebase Analytics
    val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
    val bundle = Bundle()
    val event = "exitDialogOpened"
    bundle.putString(event, event)
    firebaseAnalytics.logEvent(event, bundle)
    binding.titleText.setText(activity.resources.getString(R.string.rate_us))
    // Hidden from the start, and the mode 1 listener never makes it visible again; it only toggles
    // the feedback button.
    binding.ratingLayout.visibility = View.GONE
    binding.ratingBar.onRatingBarChangeListener =
        RatingChangeListener(binding, 1)


    val clicks = Ref.IntRef()

    // Each opening gets a new click counter, so counts do not carry over between dialogs.
    binding.confirmButton.setOnClickListener(ExitConfirmClickListener(clicks,activity,dialog,1))

    binding.dismissButton.setOnClickListener(DismissClickListener(clicks,dialog,1))

    binding.feedbackButton.setOnClickListener(FeedbackClickListener(binding,activity,dialog,shared,1))

    dialog.show()

}
