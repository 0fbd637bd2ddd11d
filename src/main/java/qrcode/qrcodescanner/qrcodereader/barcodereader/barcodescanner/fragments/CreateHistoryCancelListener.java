/*
 * Cancels the dialog it is attached to, leaving createdList, checkedStates and selection mode
 * unchanged.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments;

import android.content.DialogInterface;

public final class CreateHistoryCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Integer pendingPosition = CreateHistoryFragment.pendingPosition;
        dialog.cancel();
    }
}
