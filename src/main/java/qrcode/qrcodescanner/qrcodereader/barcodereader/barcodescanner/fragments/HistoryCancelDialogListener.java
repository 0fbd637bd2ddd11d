/*
 * Cancels the dialog it is attached to, leaving historyModels, selectedItems and
 * ScannerHistoryFragment.selectionMode unchanged.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments;

import android.content.DialogInterface;

public final class HistoryCancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean selectionMode = ScannerHistoryFragment.selectionMode;
        dialog.cancel();
    }
}
