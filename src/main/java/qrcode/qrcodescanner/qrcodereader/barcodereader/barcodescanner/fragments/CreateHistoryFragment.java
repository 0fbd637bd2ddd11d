/*
 * Shows the history of created codes as a one-column list with a selection bar for bulk deletion.
 * onCreateView binds each required child view and loads the saved list from Paper storage. It
 * reverses that list for display and builds checkedStates with one false flag per row. The
 * adapter, the select-all listener, the delete button handler and CancelDeletionListener share
 * createdList and checkedStates through this instance, and selectionMode and selectedCount through
 * the class. Those two lists must therefore stay the same length.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments;

import android.os.Bundle;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;

import databinding.CreateHistoryBinding;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.UtilsKt;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.ActionClickListener3;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters.HistoryAdapter;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.CreateModel;

public class CreateHistoryFragment extends Fragment {

    /**
     * Holds the bound child views and is assigned only after every lookup in onCreateView
     * succeeds. The listeners use it to reach the selection bar, counter and checkbox.
     */
    public CreateHistoryBinding binding;
    /**
     * Static, so it is shared by every instance; the delete listener passes it to
     * notifyItemRemoved.
     */
    public static Integer pendingPosition = 0;
    /**
     * Static count of selected rows; the select-all listener sets it to the list size or 0.
     */
    public static Integer selectedCount = 0;
    public FrameLayout rootLayout;
    public HistoryAdapter adapter;
    /**
     * Rows in display order, which is the reverse of the stored order.
     */
    public ArrayList<CreateModel> createdList;
    /**
     * One flag per row of createdList at the same index; true marks a row chosen for deletion.
     */
    public ArrayList<Boolean> checkedStates = new ArrayList<>();
    public static boolean hasSelection = false;
    /**
     * Static flag for delete-selection mode; it is reset to false on view creation, on cancel and
     * after a confirmed delete.
     */
    public static boolean selectionMode = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no view while the fragment is not attached, so nothing below touches the
        // activity or context.
        if (!isAdded()) return null;

        View view = getLayoutInflater().inflate(R.layout.fragment_create_history, container, false);
        // id always holds the last looked-up ID, so the exception at the end names the first view
        // that was missing.
        int id = R.id.cancel_deletion;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.checkbox_select_all;
            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, id);
            if (checkBox != null) {
                id = R.id.delete;
                ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView1 != null) {
                    id = R.id.deletion_counter;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = R.id.layout;
                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                        if (constraintLayout != null) {
                            id = R.id.no_files_img;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (imageView2 != null) {
                                id = R.id.no_files_layout;
                                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                if (constraintLayout2 != null) {
                                    id = R.id.recyclerView;
                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                    if (recyclerView != null) {
                                        id = R.id.rw_scrollview;
                                        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, id);
                                        if (scrollView != null) {
                                            id = R.id.tv_files;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (textView2 != null) {
                                                id = R.id.view;
                                                View _view = ViewBindings.findChildViewById(view, id);
                                                if (_view != null) {
                                                    // The root of the inflated layout is cast to
                                                    // FrameLayout and becomes both the binding root and
                                                    // the returned view.
                                                    FrameLayout frameLayout = (FrameLayout) view;
                                                    binding = new CreateHistoryBinding(frameLayout, imageView, checkBox, imageView1,
                                                            textView, constraintLayout, constraintLayout2,
                                                            recyclerView, scrollView, textView2, _view, 0);

                                                    rootLayout = frameLayout;
                                                    MyApp.isAdEnabled = true;
                                                    createdList = new ArrayList<>();

                                                    // Passes a fixed event name and the host activity to
                                                    // a shared logging helper.
                                                    UtilsKt.logOncePerValue(requireActivity(), "Create_History_Frag_OnCreate");

                                                    selectionMode = false;

                                                    // Reads the saved list, defaulting to null when
                                                    // nothing was written under "created_list".
                                                    createdList = Paper.book().read("created_list", null);
                                                    // A missing list and an empty list both hide the
                                                    // list area and show the no-files layout instead.
                                                    if (createdList == null) {
                                                        createdList = new ArrayList<>();
                                                        binding.rwScrollview.setVisibility(View.GONE);
                                                        binding.noFilesLayout.setVisibility(View.VISIBLE);
                                                    } else if (createdList.size() != 0) {

                                                        // Shown in the reverse of the saved order
                                                        if (createdList.size() > 1) {
                                                            // A single entry reads the same either way, so only
                                                            // longer lists are reversed.
                                                            Collections.reverse(createdList);
                                                        }
                                                    } else {
                                                        binding.rwScrollview.setVisibility(View.GONE);
                                                        binding.noFilesLayout.setVisibility(View.VISIBLE);
                                                    }
                                                    // Cleared first so a recreated view never keeps
                                                    // flags from an earlier list. After the loop both
                                                    // lists have equal length; for example, 4 rows give
                                                    // four false flags.
                                                    checkedStates.clear();
                                                    for (int i = 0; i < createdList.size(); i++) {
                                                        checkedStates.add(false);
                                                    }

                                                    // The adapter gets the same createdList and
                                                    // checkedStates objects, so the listeners' changes
                                                    // show once they notify it.
                                                    adapter = new HistoryAdapter(getActivity(), createdList, getActivity(), new HistoryClickHandler(this), checkedStates);
                                                    // Span count 1 lays the rows out as a single column.
                                                    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
                                                    ((RecyclerView) binding.rw).setLayoutManager(layoutManager);
                                                    ((RecyclerView) binding.rw).setAdapter(adapter);
                                                    ((CheckBox) binding.checkboxSelectAll).setOnCheckedChangeListener(new CreateHistorySelectAllListener(this));
                                                    binding.delete.setOnClickListener(new ActionClickListener3(this, 10));
                                                    // Null when there is no host activity; mode 0 of
                                                    // CancelDeletionListener checks for that before
                                                    // showing the tabs.
                                                    TabLayout tabLayout = getActivity() != null ?  (TabLayout) getActivity().findViewById(R.id.tabs_history) : null;
                                                    // Mode 0 selects the CreateHistoryFragment branch of
                                                    // CancelDeletionListener.
                                                    binding.cancelDeletion.setOnClickListener(new CancelDeletionListener(this, tabLayout, 0));
                                                    return rootLayout;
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
        // Reached when any lookup above returns null; getResourceName turns the failing id into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat((view.getResources().getResourceName(id))));
    }

    /**
     * Hands a row click back to this fragment: RowClickListener reads the fragment from here to
     * open HistoryDetailActivity.
     */
    public static class HistoryClickHandler implements HistoryAdapter.ItemCallback {
        public final CreateHistoryFragment fragment;

        public HistoryClickHandler(CreateHistoryFragment fragment) {
            this.fragment = fragment;
        }
    }
}
