/*
 * Deletes the checked entries of the created-codes history once the user confirms the dialog. It
 * walks checkedStates from the end, drops matching rows from createdList and rebuilds
 * checkedStates as all false at the new length. It then ends selection mode, writes the list to
 * Paper storage under "created_list" and shows the tab bar again.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;

import io.paperdb.Paper;

import java.util.Collections;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;

public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final CreateHistoryFragment fragment;

    public ConfirmDeleteListener(CreateHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CreateHistoryFragment createHistoryFragment = this.fragment;
        Integer pendingPosition = CreateHistoryFragment.pendingPosition;
        Toast.makeText(createHistoryFragment.requireContext(), (CharSequence) "Deleting", Toast.LENGTH_SHORT).show();
        int size = createHistoryFragment.checkedStates.size();
        // Counting down keeps earlier indices stable: with flags [false, true, true] over [a, b,
        // c], index 2 removes c and index 1 removes b, leaving [a].
        while (true) {
            size--;
            if (size < 0) {
                break;
            }
            if (createHistoryFragment.checkedStates.get(size).booleanValue()) {
                createHistoryFragment.createdList.remove(size);
                createHistoryFragment.adapter.notifyItemRemoved(CreateHistoryFragment.pendingPosition);
            }
        }
        // Rebuilt from scratch so each index again lines up with the shortened createdList.
        createHistoryFragment.checkedStates.clear();
        int size2 = createHistoryFragment.createdList.size();
        for (int i = 0; i < size2; i++) {
            createHistoryFragment.checkedStates.add(false);
            createHistoryFragment.adapter.notifyItemRemoved(CreateHistoryFragment.pendingPosition);
        }
        createHistoryFragment.binding.layout.setVisibility(View.GONE);
        CreateHistoryFragment.selectionMode = false;
        // Saved in the reverse of the displayed order
        Collections.reverse(createHistoryFragment.createdList);
        Paper.book().write("created_list", (Object) createHistoryFragment.createdList);
        Collections.reverse(createHistoryFragment.createdList);
        createHistoryFragment.adapter.notifyDataSetChanged();
        TabLayout tabLayout = null;
        // The tab bar is found through the host activity, so showing it is skipped when the
        // fragment has none.
        if (createHistoryFragment.getActivity() != null) {
            tabLayout = createHistoryFragment.getActivity().findViewById(R.id.tabs_history);
        }
        if (tabLayout != null) {
            tabLayout.setVisibility(View.VISIBLE);
        }
        Toast.makeText(createHistoryFragment.requireContext(), (CharSequence) "Deleted", Toast.LENGTH_SHORT).show();
    }
}
