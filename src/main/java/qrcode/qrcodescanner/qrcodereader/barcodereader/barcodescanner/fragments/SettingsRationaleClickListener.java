/*
 * Handles a dialog button the same way as the permission listener: only a false showRationale
 * launches this app's system details page. The dialog is dismissed in every case.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class SettingsRationaleClickListener implements View.OnClickListener {
    public final ScannerFragment fragment;

    public final boolean showRationale;
    public final Dialog dialog;

    public SettingsRationaleClickListener(ScannerFragment fragment, boolean showRationale, Dialog dialog) {
        this.fragment = fragment;
        this.showRationale = showRationale;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Fragment scannerFragment = this.fragment;
        boolean showRationale = this.showRationale;
        Dialog bottomSheetDialog = this.dialog;
        Uri uri = ScannerFragment.uri;
        scannerFragment.getClass();
        // A true showRationale only closes the dialog and leaves the user in the app.
        if (!showRationale) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // Uri.fromParts with the "package" scheme and this app's package name targets its own
            // details screen.
            intent.setData(Uri.fromParts("package", scannerFragment.requireActivity().getPackageName(), null));
            scannerFragment.startActivity(intent);
        }
        // Reached on both paths, so the dialog never stays open after a tap.
        bottomSheetDialog.dismiss();
    }
}
