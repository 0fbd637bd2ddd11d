/*
 * Deletes the selected scan-history entries once the user confirms the dialog, removing both the
 * list rows and their files on disk. Selected rows come from selectedItems; each stored path is
 * turned into a file, the file is deleted and the row is dropped from historyModels. Afterwards
 * selection mode ends, the list is written to Paper storage under "historylist" and the tab bar is
 * shown again.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;

import io.paperdb.Paper;

import java.io.File;
import java.util.Collections;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;

public final class HistoryConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final ScannerHistoryFragment fragment;

    public HistoryConfirmDeleteListener(ScannerHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ScannerHistoryFragment scannerHistoryFragment = this.fragment;
        boolean selectionMode = ScannerHistoryFragment.selectionMode;
        Toast.makeText(scannerHistoryFragment.requireContext(), (CharSequence) "Deleting", Toast.LENGTH_SHORT).show();
        int size = scannerHistoryFragment.selectedItems.size();
        // Goes from the last index down, so each removal never shifts positions still to be
        // checked in selectedItems and historyModels.
        while (true) {
            size--;
            if (size < 0) {
                break;
            }
            if (scannerHistoryFragment.selectedItems.get(size).booleanValue()) {
                Uri uri = Uri.parse(scannerHistoryFragment.historyModels.get(size).getPath());
                File file = new File(uri.getPath());
                // A file that is already gone is skipped, and the row is removed either way.
                if (file.exists()) {
                    file.delete();
                }
                scannerHistoryFragment.historyModels.remove(size);
                scannerHistoryFragment.historyAdapter.notifyItemRemoved(ScannerHistoryFragment.pendingPosition);
            }
        }
        // Rebuilt as all false at the new length, so selectedItems and historyModels stay
        // index-aligned.
        scannerHistoryFragment.selectedItems.clear();
        int size2 = scannerHistoryFragment.historyModels.size();
        for (int i = 0; i < size2; i++) {
            scannerHistoryFragment.selectedItems.add(false);
            scannerHistoryFragment.historyAdapter.notifyItemRemoved(ScannerHistoryFragment.pendingPosition);
        }
        scannerHistoryFragment.binding.layout.setVisibility(View.GONE);
        ScannerHistoryFragment.selectionMode = false;
        // Saved in the reverse of the displayed order
        Collections.reverse(scannerHistoryFragment.historyModels);
        // With displayed [c, b, a] the stored list is [a, b, c]; the following reverse restores
        // the view order before the redraw.
        Paper.book().write("historylist", (Object) scannerHistoryFragment.historyModels);
        Collections.reverse(scannerHistoryFragment.historyModels);
        scannerHistoryFragment.historyAdapter.notifyDataSetChanged();
        ((TabLayout) scannerHistoryFragment.requireActivity().findViewById(R.id.tabs_history)).setVisibility(View.VISIBLE);
        Toast.makeText(scannerHistoryFragment.requireContext(), (CharSequence) "Deleted", Toast.LENGTH_SHORT).show();
    }
}
