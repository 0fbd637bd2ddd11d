/*
 * Shows saved template codes newest first and lets the user check rows and delete them along with
 * their image files. onViewCreated loads the stored list from Paper and reverses it for display.
 * It also builds checkedStates as a parallel list of flags, one per row at the same index, which
 * the adapter receives by reference. Select-all and the delete dialog change both lists and the
 * companion flags, then refresh the adapter, and deletion writes the remaining rows back in stored
 * order. onCreateView must run first, since it builds the binding, and onAttach supplies the
 * context the delete button needs.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.tabs.TabLayout
import io.paperdb.Paper
import java.io.File
import java.util.Collections
import databinding.CreateHistoryBinding
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters.HistoryActionClickListener
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters.TemplateHistoryAdapter
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.logOncePerValue
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.TemplateHistoryModel

class TemplateHistoryFragment : Fragment() {
    /**
     * Set in onAttach and cleared in onDetach; while it is null, the delete button builds no
     * dialog.
     */
    private var context: Context? = null
    internal var templateHistory : ArrayList<TemplateHistoryModel> = ArrayList()
    internal val checkedStates = ArrayList<Boolean>()
    private lateinit var layoutManager: LinearLayoutManager
    internal lateinit var adapter: TemplateHistoryAdapter
    internal lateinit var binding : CreateHistoryBinding
    companion object{
        /**
         * The companion fields are shared by every instance of this fragment in the process, not
         * kept per view.
         */
        var isDeleteMode : Boolean = false
        var pendingPosition : Int = 0
        var selectedCount : Int = 0
        var selectAllChecked : Boolean = false
    }

    override fun onDetach() {
        super.onDetach()
        context = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Paper must be initialised before the book reads and writes below.
        Paper.init(requireContext())

        layoutManager = LinearLayoutManager(requireContext())
        binding.rw.layoutManager = layoutManager
        // Each new view starts outside delete mode.
        isDeleteMode = false


        // A missing key yields an empty list, and a null result is also replaced by an empty one.
        templateHistory = Paper.book().read("templatehistorylist", ArrayList<TemplateHistoryModel>()) ?: ArrayList()

        // Reversing turns the stored oldest-first order into newest-first for display; lists of
        // zero or one row need no change.
        if(templateHistory.size > 1){
            Collections.reverse(templateHistory)
        }

        // One unchecked flag per row keeps checkedStates the same length as templateHistory, which
        // the delete loop relies on when it indexes both lists with the same i.
        checkedStates.clear()
        val numItems = templateHistory.size
        for (i in 0 until numItems) {
            checkedStates.add(false)
        }
        // With no rows, the list area is hidden and the empty-state layout is shown instead.
        if(templateHistory.size == 0){
            binding.rwScrollview.visibility = ScrollView.GONE
            binding.noFilesLayout.visibility = ConstraintLayout.VISIBLE
        }

        adapter = TemplateHistoryAdapter(requireActivity(),
            templateHistory, TemplateHistoryRefreshAction(this), checkedStates)
        binding.rw.setHasFixedSize(true)
        binding.rw.layoutManager = layoutManager
        binding.rw.adapter = adapter

        // The tab row lives in the activity's view hierarchy, so it is looked up there; without a
        // view or context it stays null.
        val tabLayout: TabLayout? = if (this.view != null && context != null) {
            requireActivity().findViewById(R.id.tabs_history)
        } else {
            null
        }

        binding.cancelDeletion.setOnClickListener(HistoryActionClickListener(1, this, tabLayout))

        binding.checkboxSelectAll.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if(isChecked){
                    // The body runs once per row, and each pass checks every row. With 3 rows the
                    // result is all 3 checked and a count of 3; with no rows nothing runs, and
                    // selectAllChecked and the counter stay unchanged.
                    checkedStates.forEachIndexed { _, _ ->
                        selectAllChecked = true
                        for (i in checkedStates.indices) {
                            checkedStates[i] = true
                        }
                        adapter.notifyDataSetChanged()
                        selectedCount = templateHistory.size
                        binding.deletionCounter.text = "$selectedCount"
                    }
                }
                else{
                    // Rows are cleared only while selectAllChecked is set; a row click that
                    // unchecks its row resets it, and then this uncheck leaves the rows alone.
                    if(selectAllChecked){
                        for (i in checkedStates.indices) {
                            checkedStates[i] = false
                        }
                        adapter.notifyDataSetChanged()
                        selectedCount = 0
                        selectAllChecked = false
                        binding.deletionCounter.text = "$selectedCount"
                    }
                }
            }
        })

        binding.delete.setOnClickListener(View.OnClickListener {
            // The dialog is built only while a context is attached; with none, tapping delete does
            // nothing.
            val dialog =
                context?.let { ctx -> DeleteDialog(ctx, object : DeleteButtonClickListener {
                    override fun onDeleteButton() {
                        // iterate backwards so removing an item doesn't shift the indices still to be visited
                        for (i in checkedStates.size - 1 downTo 0) {
                            if (checkedStates[i]) {
                                val id = templateHistory[i].id
                                // The row's image files go with it; an empty path2 means there is no second file.
                                File(Uri.parse(templateHistory[i].path).path!!).delete()
                                if (templateHistory[i].path2 != "") File(Uri.parse(templateHistory[i].path2).path!!).delete()
                                templateHistory.removeAt(i)
                                checkedStates.removeAt(i)
                                // For each removed row, the save_generated_template list is read,
                                // stripped of that row's id and written back.
                                val pref = Paper.book().read("save_generated_template", ArrayList<String>()) as ArrayList
                                pref.remove(id)
                                Paper.book().write("save_generated_template", pref)
                            }
                        }
                        adapter.notifyDataSetChanged()
                        // The remaining rows are stored once, after the loop, in their current
                        // order turned back to the stored oldest-first order for the write.
                        Collections.reverse(templateHistory)
                        Paper.book().write("templatehistorylist", templateHistory)
                        Collections.reverse(templateHistory)
                        // The tab row is found again at click time, so if the view or context is
                        // gone by then it is null and its visibility is left as it was.
                        val tabLayout: TabLayout? = if (this@TemplateHistoryFragment.view != null && context != null) {
                            requireActivity().findViewById(R.id.tabs_history)
                        } else {
                            null
                        }
                        // Leaving delete mode hides binding.layout, shows the tab row again and
                        // resets every shared selection field.
                        binding.layout.visibility = View.GONE
                        tabLayout?.visibility = TabLayout.VISIBLE

                        selectAllChecked = false
                        pendingPosition = 0
                        selectedCount = 0
                        isDeleteMode = false
                    }
                }) };
            if (dialog != null) {
                dialog.show()
            }
        })

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        if (!isAdded) {
            return null
        }

        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.fragment_template_history, container, false)
        val cancelDeletion = findRequiredView<ImageView>(view, R.id.cancel_deletion)
        val checkboxSelectAll = findRequiredView<CheckBox>(view, R.id.checkbox_select_all)
        val delete = findRequiredView<ImageView>(view, R.id.delete)
        val deletionCounter = findRequiredView<TextView>(view, R.id.deletion_counter)
        val layout = findRequiredView<ConstraintLayout>(view, R.id.layout)
        // Looked up only so that a missing no_files_img fails here; the view itself is not kept.
        findRequiredView<ImageView>(view, R.id.no_files_img)
        val noFilesLayout = findRequiredView<ConstraintLayout>(view, R.id.no_files_layout)
        val rw = findRequiredView<RecyclerView>(view, R.id.rw)
        val rwScrollview = findRequiredView<ScrollView>(view, R.id.rw_scrollview)
        val tvFiles = findRequiredView<TextView>(view, R.id.tv_files)
        val divider = findRequiredView<View>(view, R.id.view)
        // The binding is built with variant 1, and both branches of the when below return the same
        // root layout.
        binding = CreateHistoryBinding(view as FrameLayout, cancelDeletion, checkboxSelectAll, delete, deletionCounter,
            layout, noFilesLayout, rw, rwScrollview, tvFiles, divider, 1)

        logOncePerValue(requireActivity(),"templates_history_oncreate")

        when (binding.variant) {
            0 -> return binding.rootLayout
            else -> return binding.rootLayout
        }
    }

    // Looks up a child of the inflated layout and fails the way generated view bindings do when it is missing
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findRequiredView(root: View, id: Int): T =
        ViewBindings.findChildViewById(root, id) as T?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

}
