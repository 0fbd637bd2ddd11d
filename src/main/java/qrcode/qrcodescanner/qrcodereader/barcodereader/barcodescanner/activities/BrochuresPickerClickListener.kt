/*
 * Handles picker taps on BrochuresActivity. Action 0 starts an image pick once the read permission
 * for the platform version is held. Actions 1 and 2 open the QR creator for calender and
 * playstore. Any other value hides the keyboard and swaps optionsGroup for pickerGroup.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.content.Context
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.hasMediaImagesPermission
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.hasStoragePermission
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.CreateQRCodeModel

class BrochuresPickerClickListener(
    private val activity: BrochuresActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The flag is set before any permission check, so it already reads true if
                // requestStoragePermission is called below for this pick.
                activity.isPickingImage = true

                // From TIRAMISU upward the check is hasMediaImagesPermission, and below it
                // hasStoragePermission; both fall back to the same requestStoragePermission call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (activity.hasMediaImagesPermission()) {
                        activity.imagePickerLauncher.launch("image/*")
                    } else {
                        activity.requestStoragePermission()
                    }
                } else {
                    if (activity.hasStoragePermission()) {
                        activity.imagePickerLauncher.launch("image/*")
                    } else {
                        activity.requestStoragePermission()
                    }
                }
            }

            1 ->{
                activity.openQrCreator(CreateQRCodeModel(R.drawable.calender_min, "", "calender"))

            }

            2 ->{
                activity.openQrCreator(CreateQRCodeModel(R.drawable.playstore_min, "", "playstore"))

            }
            else -> {
                // The cast allows null, and currentFocus is null when no view holds focus, so both
                // are reached through safe calls before the groups are swapped.
                val imm =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.hideSoftInputFromWindow(
                    activity.currentFocus?.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )

                activity.binding.optionsGroup.visibility = View.GONE
                activity.binding.pickerGroup.visibility = View.VISIBLE

            }

        }
    }
}
