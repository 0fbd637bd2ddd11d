/*
 * Handles a tap on a history row in one of two ways, chosen by the fragment's static selectionMode
 * flag. In selection mode it adjusts the shared selectedCount and shows the new count. It records
 * in pendingPosition and pendingChecked which row changed and to which state, then runs
 * onSelectionChange so the caller can apply it. Otherwise it stores the row's fields in Paper
 * under separate keys and starts ResultActivity.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import io.paperdb.Paper;

import java.util.ArrayList;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.ResultActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.ScannerHistoryFragment;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.ScannerModel;

public final class HistoryItemClickListener implements View.OnClickListener {
    public final FileViewHolder holder;
    public final ArrayList checkedStates;
    public final int position;
    public final Runnable onSelectionChange;
    public final ScannerModel model;

    public HistoryItemClickListener(FileViewHolder holder,
                                     ArrayList checkedStates,
                                     int position,
                                     Runnable onSelectionChange,
                                     ScannerModel model) {
        this.holder = holder;
        this.checkedStates = checkedStates;
        this.position = position;
        this.onSelectionChange = onSelectionChange;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        if (ScannerHistoryFragment.selectionMode) {
            // The current flag sets the direction: a checked row decrements selectedCount, an
            // unchecked row increments it. This listener does not flip the flag.
            if ((boolean) checkedStates.get(position)) {
                // Example: with three rows selected, tapping a checked row leaves selectedCount at
                // 2, pendingPosition at this row and pendingChecked false.
                ScannerHistoryFragment.selectedCount--;
                ScannerHistoryFragment.pendingPosition = position;
                ScannerHistoryFragment.pendingChecked = false;
            } else {
                ScannerHistoryFragment.selectedCount++;
                ScannerHistoryFragment.pendingPosition = position;
                ScannerHistoryFragment.pendingChecked = true;
            }
            TextView deletionCount = holder.activity.findViewById(R.id.deletion_counter);
            // selectedCount is a boxed number, hence toString(); the counter view is looked up in
            // the activity, not in the row.
            deletionCount.setText(ScannerHistoryFragment.selectedCount.toString());
            onSelectionChange.run();
        } else {
            // Each field goes under its own key, and history is set to true, before ResultActivity
            // is started.
            Paper.book().write("type", model.getType());
            Paper.book().write("data", model.getData());
            Paper.book().write("barcode", model.getBarcode());
            Paper.book().write("history", true);
            Paper.book().write("path", model.getPath());
            Paper.book().write("timestamp", model.getTimestamp());
            Intent intent = new Intent(holder.activity, ResultActivity.class);
            holder.activity.startActivity(intent);
        }
    }
}
