/*
 * Handles confirmation of the delete dialog for template history. It removes every checked entry
 * along with the files behind its paths, then rebuilds the per-row checked flags to match the
 * shorter list. It leaves delete mode, saves the list with Paper and redraws the adapter. It
 * relies on checkedStates and templateHistory sharing the same indices when it starts.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments

import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.google.android.material.tabs.TabLayout
import io.paperdb.Paper
import java.io.File
import java.util.Collections
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R

class DeleteConfirmListener(val fragment: TemplateHistoryFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val fragment = this@DeleteConfirmListener.fragment

        Toast.makeText(fragment.requireContext(), "Deleting", Toast.LENGTH_SHORT).show()

        // Walks from the end so that removeAt(i) never shifts entries not yet visited. For flags
        // [true,false,true], index 2 is removed and then index 0, and entry 1 stays.
        var i = fragment.checkedStates.size-1

        while (i>=0) {
            if(fragment.checkedStates[i]){
                fragment.adapter?.notifyItemRemoved(TemplateHistoryFragment.pendingPosition)

                // The !! throws if the stored string parses to a Uri with no path.
                val historyFile = File(Uri.parse(fragment.templateHistory[i].path).path!!)

                if (historyFile.exists()) {
                    historyFile.delete()
                }

                // The second file is deleted only when path2 is non-empty.
                if (fragment.templateHistory[i].path2 != "") {
                    val historyFile2 = File(Uri.parse(fragment.templateHistory[i].path2).path!!)
                    if (historyFile2.exists()) {
                        historyFile2.delete()
                    }
                }

                fragment.templateHistory.removeAt(i)
            }
            i--
        }

        fragment.checkedStates.clear()

        // Adds one false per remaining entry, so both lists have the same size again.
        for (j in fragment.templateHistory.indices) {
            fragment.checkedStates.add(false)
            fragment.adapter?.notifyItemRemoved(TemplateHistoryFragment.pendingPosition)
        }

        fragment.binding.layout.visibility = View.GONE
        TemplateHistoryFragment.isDeleteMode = false

        // The list is reversed around the write, so storage holds it in the opposite order. In
        // memory it is unchanged: [A,B,C] is saved as [C,B,A].
        Collections.reverse(fragment.templateHistory)
        Paper.book().write("templatehistorylist", fragment.templateHistory)
        Collections.reverse(fragment.templateHistory)

        fragment.adapter?.notifyDataSetChanged()

        // The tab bar is restored only while the fragment has an activity.
        if (fragment.activity != null) {
            fragment.requireActivity().findViewById<TabLayout>(R.id.tabs_history)?.visibility = View.VISIBLE
        }

        Toast.makeText(fragment.requireContext(), "Deleted", Toast.LENGTH_SHORT).show()
    }
}
