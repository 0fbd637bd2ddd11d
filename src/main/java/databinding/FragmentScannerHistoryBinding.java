/*
 * Stores the scanner history screen's views in final fields and returns the FrameLayout root; the
 * fragment finds the views and passes them in. The binding does no lookups and no null checks, so
 * each argument must already be the right view from the inflated layout.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of R.layout.fragment_scanner_history. layout is the selection bar (cancel,
 * select-all, counter, delete); rwScrollview holds the list and noFilesLayout the empty state.
 */
public final class FragmentScannerHistoryBinding {
    /**
     * This field is named rootView, while CreateHistoryBinding names the matching field
     * rootLayout; both are what getRoot returns.
     */
    public final FrameLayout rootView;
    public final ImageView cancelDeletion;
    public final CheckBox checkboxSelectAll;
    public final ImageView delete;
    public final TextView deletionCounter;
    public final ConstraintLayout layout;
    public final ConstraintLayout noFilesLayout;
    public final RecyclerView rw;
    public final ScrollView rwScrollview;
    public final View view;

    /**
     * Takes the same views in the same order as CreateHistoryBinding's constructor, minus tvFiles
     * and variant. Keep the two lists in step if either one changes.
     */
    public FragmentScannerHistoryBinding(FrameLayout rootView, ImageView cancelDeletion, CheckBox checkboxSelectAll,
                                         ImageView delete, TextView deletionCounter, ConstraintLayout layout,
                                         ConstraintLayout noFilesLayout, RecyclerView rw, ScrollView rwScrollview,
                                         View view) {
        this.rootView = rootView;
        this.cancelDeletion = cancelDeletion;
        this.checkboxSelectAll = checkboxSelectAll;
        this.delete = delete;
        this.deletionCounter = deletionCounter;
        this.layout = layout;
        this.noFilesLayout = noFilesLayout;
        this.rw = rw;
        this.rwScrollview = rwScrollview;
        this.view = view;
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
