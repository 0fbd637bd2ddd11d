/*
 * Carries the views of a selectable file list: a deletion bar, an empty-state layout and a
 * scrolling list, all found by the fragment and passed in. One class serves two layouts, and
 * variant records which layout the views came from. The binding only stores the references and
 * returns the FrameLayout root.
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
 * View binding shared by two list layouts with the same views: variant 0 is
 * R.layout.fragment_create_history (list id recyclerView), variant 1 is
 * R.layout.fragment_template_history (list id rw). layout is the selection bar.
 */
public final class CreateHistoryBinding {
    public final FrameLayout rootLayout;
    public final ImageView cancelDeletion;
    public final CheckBox checkboxSelectAll;
    public final ImageView delete;
    public final TextView deletionCounter;
    public final ConstraintLayout layout;
    public final ConstraintLayout noFilesLayout;
    public final RecyclerView rw;
    public final ScrollView rwScrollview;
    /**
     * Apart from variant, tvFiles is the only field that FragmentScannerHistoryBinding lacks.
     */
    public final TextView tvFiles;
    public final View view;
    /**
     * Any int is accepted here; the constructor does not check it against the two variants.
     */
    public final int variant;

    public CreateHistoryBinding(FrameLayout rootLayout, ImageView cancelDeletion, CheckBox checkboxSelectAll,
                                ImageView delete, TextView deletionCounter, ConstraintLayout layout,
                                ConstraintLayout noFilesLayout, RecyclerView rw, ScrollView rwScrollview,
                                TextView tvFiles, View view, int variant) {
        this.rootLayout = rootLayout;
        this.cancelDeletion = cancelDeletion;
        this.checkboxSelectAll = checkboxSelectAll;
        this.delete = delete;
        this.deletionCounter = deletionCounter;
        this.layout = layout;
        this.noFilesLayout = noFilesLayout;
        this.rw = rw;
        this.rwScrollview = rwScrollview;
        this.tvFiles = tvFiles;
        this.view = view;
        this.variant = variant;
    }

    public FrameLayout getRoot() {
        return rootLayout;
    }
}
