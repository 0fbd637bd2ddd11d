package permissions

import android.Manifest
import android.app.Activity
import androidx.core.app.ActivityCompat

/** The storage permission check the brochure editor calls before its request. */
object PermissionHelper {
    /** True when the user has refused read storage before and a reason should be shown. */
    fun shouldShowRationale(activity: Activity): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
}
