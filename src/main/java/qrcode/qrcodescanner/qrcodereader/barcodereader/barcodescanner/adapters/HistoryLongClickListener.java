/*
 * Starts selection mode from a long press on a history row. If the mode is already on, it does
 * nothing but still consumes the press. Otherwise it sets the shared static state and shows the
 * delete bar with a count of one. It also clears the select-all box, hides the tabs, marks this
 * row as the pending checked row and runs the callback.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.ScannerHistoryFragment;

public final class HistoryLongClickListener implements View.OnLongClickListener {
    public final FileViewHolder holder;
    public final int position;
    public final Runnable callback;

    public HistoryLongClickListener(FileViewHolder holder, int position, Runnable callback) {
        this.holder = holder;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!ScannerHistoryFragment.selectionMode) {
            ScannerHistoryFragment.selectionMode = true;
            ScannerHistoryFragment.selectedCount = 1;
            ConstraintLayout deleteBar = holder.activity.findViewById(R.id.layout);
            deleteBar.setVisibility(View.VISIBLE);
            CheckBox selectAllCheckbox = holder.activity.findViewById(R.id.checkbox_select_all);
            selectAllCheckbox.setChecked(false);
            TextView deletionCount = holder.activity.findViewById(R.id.deletion_counter);
            deletionCount.setText(ScannerHistoryFragment.selectedCount.toString());
            TabLayout tabLayout = holder.activity.findViewById(R.id.tabs_history);
            tabLayout.setVisibility(View.GONE);
            ScannerHistoryFragment.pendingChecked = true;
            ScannerHistoryFragment.pendingPosition = position;
            callback.run();
        }
        // Returning true consumes the long press, so the row's click listener is not fired for the
        // same touch.
        return true;
    }
}
