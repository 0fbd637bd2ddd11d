/*
 * Applies the select-all checkbox to the created-codes history. Every flag in checkedStates
 * becomes the new checked state. The static selectedCount and the on-screen deletion counter
 * become the list size, or 0 when unchecked.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments;

import android.widget.CompoundButton;
import android.widget.TextView;

public final class CreateHistorySelectAllListener implements CompoundButton.OnCheckedChangeListener {
    public final CreateHistoryFragment fragment;

    public CreateHistorySelectAllListener(CreateHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        boolean isChecked2 = isChecked;
        CreateHistoryFragment createHistoryFragment = this.fragment;
        int i = 0;
        if (isChecked2) {
            int size = createHistoryFragment.checkedStates.size();
            while (i < size) {
                createHistoryFragment.checkedStates.set(i, true);
                i++;
            }
            // With 5 rows, checking gives selectedCount 5 and counter text "5"; an empty list
            // gives 0.
            CreateHistoryFragment.selectedCount = Integer.valueOf(createHistoryFragment.checkedStates.size());
            createHistoryFragment.binding.deletionCounter.setText(String.valueOf(createHistoryFragment.checkedStates.size()));
        } else {
            int size2 = createHistoryFragment.checkedStates.size();
            for (int i2 = 0; i2 < size2; i2++) {
                createHistoryFragment.checkedStates.set(i2, false);
            }
            CreateHistoryFragment.selectedCount = 0;
            createHistoryFragment.binding.deletionCounter.setText("0");
        }
        // A full redraw, since every row's flag may have changed.
        createHistoryFragment.adapter.notifyDataSetChanged();
    }
}
