/*
 * Leaves delete-selection mode on one of two history screens. Mode 0 treats the fragment as a
 * CreateHistoryFragment, and any other value treats it as a ScannerHistoryFragment. Each branch
 * hides the selection bar, shows the tabs again, clears every selection flag, unchecks select-all,
 * resets the shared static selectionMode and redraws the list.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments;

import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

public final class CancelDeletionListener implements View.OnClickListener {
    public final int mode;
    public final Fragment fragment;
    public final TabLayout tabLayout;

    public CancelDeletionListener(Fragment fragment, TabLayout tabLayout, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.tabLayout = tabLayout;

    }

    @Override
    public final void onClick(View view) {
        // The cast in each branch must match the mode; a fragment of the other type throws
        // ClassCastException.
        switch (mode) {
            case 0:
                CreateHistoryFragment createHistoryFragment = (CreateHistoryFragment) fragment;
                TabLayout tabLayout = this.tabLayout;
                createHistoryFragment.binding.layout.setVisibility(View.GONE);
                if (tabLayout != null) {
                    tabLayout.setVisibility(View.VISIBLE);
                }
                // Entries are set to false rather than removed, so checkedStates keeps one flag
                // per row of createdList.
                int size = createHistoryFragment.checkedStates.size();
                for (int i = 0; i < size; i++) {
                    createHistoryFragment.checkedStates.set(i, Boolean.FALSE);
                }
                CheckBox checkBox = (CheckBox) createHistoryFragment.binding.checkboxSelectAll;
                // If the box was checked, this fires CreateHistorySelectAllListener, which also
                // resets selectedCount and the counter text to 0.
                checkBox.setChecked(false);
                CreateHistoryFragment.selectionMode = false;
                createHistoryFragment.adapter.notifyDataSetChanged();
                return;
            default:
                ScannerHistoryFragment scannerHistoryFragment = (ScannerHistoryFragment) fragment;
                TabLayout tabLayout2 = this.tabLayout;
                scannerHistoryFragment.binding.layout.setVisibility(View.GONE);
                tabLayout2.setVisibility(View.VISIBLE);
                scannerHistoryFragment.binding.checkboxSelectAll.setChecked(false);
                int size2 = scannerHistoryFragment.selectedItems.size();
                for (int i2 = 0; i2 < size2; i2++) {
                    scannerHistoryFragment.selectedItems.set(i2, Boolean.FALSE);
                }
                ScannerHistoryFragment.selectionMode = false;
                scannerHistoryFragment.historyAdapter.notifyDataSetChanged();
                return;
        }
    }

}
