/*
 * Builds the scan-history screen from a saved list. onCreateView inflates the layout, checks that
 * each required child view exists, wraps them in a binding, and reads the "historylist" entry from
 * Paper storage, newest first. A Boolean flag list kept index-aligned with the history entries is
 * handed, with the history list itself, to the adapter. The static pendingPosition and
 * pendingChecked are shared with the adapter's callback, which copies that pair into the flags and
 * redraws, so both must be set before the callback runs.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import io.paperdb.Paper;
import io.paperdb.PaperDbException;

import java.util.ArrayList;
import java.util.Collections;

import databinding.FragmentScannerHistoryBinding;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.UtilsKt;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.ActionClickListener;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters.FileHistoryAdapter;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.ScannerModel;

public class ScannerHistoryFragment extends Fragment {
    /**
     * Static, so one value covers every instance; each onCreateView resets it to false.
     */
    public static boolean selectionMode;
    /**
     * Index into selectedItems that the adapter callback writes to; it must be below
     * selectedItems.size() when the callback runs.
     */
    public static Integer pendingPosition = 0;
    /**
     * Value the adapter callback stores at pendingPosition.
     */
    public static boolean pendingChecked = false;
    /**
     * The position and the count start at 0. They are static, so their values are shared by every instance of
     * this fragment.
     */
    public static Integer selectedCount = pendingPosition;
    public FragmentScannerHistoryBinding binding;
    public FileHistoryAdapter historyAdapter;
    /**
     * Replaced on every onCreateView; the adapter keeps whichever instance was current when it was
     * built.
     */
    public ArrayList<ScannerModel> historyModels;
    /**
     * Final, so the same list survives view re-creation for this instance; it holds one flag per
     * history entry at the same index.
     */
    public final ArrayList<Boolean> selectedItems = new ArrayList<>();

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A fragment not attached to an activity gets no view, since requireActivity() below would
        // throw.
        if (!isAdded()) {
            return null;
        }
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View root = getLayoutInflater().inflate(R.layout.fragment_scanner_history, viewGroup, false);
        // id always holds the ID of the view being looked up. If a lookup returns null, the
        // exception below names that ID.
        int id = R.id.cancel_deletion;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, R.id.cancel_deletion);
        if (imageView != null) {
            id = R.id.checkbox_select_all;
            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(root, R.id.checkbox_select_all);
            if (checkBox != null) {
                id = R.id.delete;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(root, R.id.delete);
                if (imageView2 != null) {
                    id = R.id.deletion_counter;
                    TextView textView = (TextView) ViewBindings.findChildViewById(root, R.id.deletion_counter);
                    if (textView != null) {
                        id = R.id.layout;
                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.layout);
                        if (constraintLayout != null) {
                            id = R.id.no_files_img;
                            // This view is only checked for presence and is not passed into the
                            // binding.
                            if (((ImageView) ViewBindings.findChildViewById(root, R.id.no_files_img)) != null) {
                                id = R.id.no_files_layout;
                                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.no_files_layout);
                                if (constraintLayout2 != null) {
                                    id = R.id.rw;
                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rw);
                                    if (recyclerView != null) {
                                        id = R.id.rw_scrollview;
                                        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(root, R.id.rw_scrollview);
                                        if (scrollView != null) {
                                            id = R.id.tv_files;
                                            // Checked for presence only, like no_files_img.
                                            if (((TextView) ViewBindings.findChildViewById(root, R.id.tv_files)) != null) {
                                                id = R.id.view;
                                                View view = ViewBindings.findChildViewById(root, R.id.view);
                                                if (view != null) {
                                                    // The layout's root must be a FrameLayout, or this
                                                    // cast throws ClassCastException.
                                                    FrameLayout frameLayout = (FrameLayout) root;
                                                    // Argument order must match the binding
                                                    // constructor's parameter order.
                                                    this.binding = new FragmentScannerHistoryBinding(frameLayout, imageView, checkBox, imageView2, textView, constraintLayout, constraintLayout2, recyclerView, scrollView, view);
                                                    UtilsKt.logOncePerValue(requireActivity(), "Scanned_History_OnCreate");
                                                    selectionMode = false;
                                                    // Kept as the fallback, so if either catch below
                                                    // runs the screen shows an empty list.
                                                    this.historyModels = new ArrayList<>();
                                                    try {
                                                        // Paper returns the given empty list when no
                                                        // "historylist" entry exists yet.
                                                        this.historyModels = Paper.book().read("historylist", new ArrayList());
                                                        Log.d("historyModels", "" + this.historyModels.size());
                                                    } catch (PaperDbException paperDbException) {
                                                        Log.d("historyModels46", "" + paperDbException.toString());
                                                    } catch (Exception exception) {
                                                        Log.d("historyModels48", "" + exception.toString());
                                                    }
                                                    // Show the newest scans first
                                                    if (this.historyModels.size() > 1) {
                                                        // Lists of size 0 or 1 are unchanged by reversing,
                                                        // so they are skipped.
                                                        Collections.reverse(this.historyModels);
                                                    }
                                                    // Clearing is needed because selectedItems outlives
                                                    // the view; without it a second onCreateView would
                                                    // append a second set of flags and shift the
                                                    // indices.
                                                    this.selectedItems.clear();
                                                    // One false flag per entry, so three history entries
                                                    // give flags [false, false, false] at indices 0 to
                                                    // 2.
                                                    for (int i2 = 0; i2 < this.historyModels.size(); i2++) {
                                                        this.selectedItems.add(false);
                                                    }
                                                    if (this.historyModels == null) {
                                                        this.historyModels = new ArrayList<>();
                                                        // Only one of the list or the empty-state layout is shown.
                                                        this.binding.rwScrollview.setVisibility(View.GONE);
                                                        this.binding.noFilesLayout.setVisibility(View.VISIBLE);
                                                    } else if (!(this.historyModels.size() == 0)) {
                                                        this.binding.rwScrollview.setVisibility(View.VISIBLE);
                                                        this.binding.noFilesLayout.setVisibility(View.GONE);
                                                    } else {
                                                        this.binding.rwScrollview.setVisibility(View.GONE);
                                                        this.binding.noFilesLayout.setVisibility(View.VISIBLE);
                                                    }
                                                    // The adapter is given the same historyModels and
                                                    // selectedItems instances, not copies, so changes
                                                    // made through either one are seen by both.
                                                    this.historyAdapter = new FileHistoryAdapter(this.historyModels, getActivity(), () -> { this.selectedItems.set(pendingPosition, pendingChecked); this.historyAdapter.notifyDataSetChanged(); }, this.selectedItems);
                                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                                    // Rows are stacked top to bottom, newest scan first
                                                    // because of the reversal above.
                                                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                                    this.binding.rw.setLayoutManager(linearLayoutManager);
                                                    this.binding.rw.setAdapter(this.historyAdapter);
                                                    // This view is looked up through requireActivity(), not in this
                                                    // fragment's own layout, and is passed to the cancel
                                                    // listener.
                                                    TabLayout tabLayout = (TabLayout) requireActivity().findViewById(R.id.tabs_history);
                                                    // The listener gets this fragment, the activity's
                                                    // tab bar and the fixed argument 1.
                                                    this.binding.cancelDeletion.setOnClickListener(new CancelDeletionListener(this, tabLayout, 1));
                                                    // The select-all checkbox listener receives this
                                                    // fragment, so it can reach selectedItems and the
                                                    // adapter.
                                                    this.binding.checkboxSelectAll.setOnCheckedChangeListener(new HistorySelectAllListener(this));
                                                    // The delete button shares ActionClickListener,
                                                    // selected by the fixed argument 8.
                                                    this.binding.delete.setOnClickListener(new ActionClickListener(this, 8));
                                                    // rootView is the same FrameLayout as root.
                                                    return this.binding.rootView;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID in id into its resource name for the error message.
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(id));
        // Reached only when one lookup returned null and left the nested checks; if the
        // RecyclerView was missing, id still holds R.id.rw and the message names it.
        throw new NullPointerException(message);
    }
}
