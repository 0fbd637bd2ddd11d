package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments;

import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * Sets every row of selectedItems to the select-all state. It stores the resulting count in
 * selectedCount and the deletion counter: the full list size when checked, 0 when unchecked.
 */
public final class HistorySelectAllListener implements CompoundButton.OnCheckedChangeListener {
    public final ScannerHistoryFragment fragment;

    public HistorySelectAllListener(ScannerHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ScannerHistoryFragment scannerHistoryFragment = this.fragment;
        boolean checked = isChecked;
        int size = scannerHistoryFragment.selectedItems.size();
        for (int id = 0; id < size; id++) {
            scannerHistoryFragment.selectedItems.set(id, checked);
        }
        if (isChecked) {
            ScannerHistoryFragment.selectedCount = scannerHistoryFragment.selectedItems.size();
            scannerHistoryFragment.binding.deletionCounter.setText(String.valueOf(scannerHistoryFragment.selectedItems.size()));
        } else {
            ScannerHistoryFragment.selectedCount = 0;
            scannerHistoryFragment.binding.deletionCounter.setText("0");
        }
        scannerHistoryFragment.historyAdapter.notifyDataSetChanged();
    }
}
