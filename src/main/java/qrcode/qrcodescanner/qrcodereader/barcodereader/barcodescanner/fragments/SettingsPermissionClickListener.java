/*
 * Handles a dialog button. When showRationale is false it opens the system details page for this
 * app, where permissions can be changed. In every case it dismisses the dialog.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class SettingsPermissionClickListener implements View.OnClickListener {
    public final ScannerFragment fragment;

    public final boolean showRationale;
    public final Dialog dialog;

    public SettingsPermissionClickListener(ScannerFragment fragment, boolean showRationale, Dialog dialog) {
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
        if (!showRationale) {
            // The package URI built from the app's own package name selects which app's details
            // screen opens.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", scannerFragment.requireActivity().getPackageName(), null));
            scannerFragment.startActivity(intent);
        }
        // Dismissed after startActivity, so the dialog closes whether or not settings were opened.
        bottomSheetDialog.dismiss();
    }
}
