/*
 * Handles a tap on a created-history row. In selection mode it toggles the row's check, updates
 * the static count and the counter view, then rebinds all rows. Otherwise it saves the item's
 * index in Paper as created_pos and opens HistoryDetailActivity.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters

import android.content.Intent
import android.view.View
import android.widget.TextView

import io.paperdb.Paper

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.HistoryDetailActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.CreateHistoryFragment

internal class RowClickListener(
    private val adapter: HistoryAdapter,
    private val position: Int,
    private val holder: HistoryAdapter.ItemViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (CreateHistoryFragment.selectionMode) {
            // The new state is carried through hasSelection, so it always ends up as the inverse
            // of the old check.
            if (adapter.checks[position]) {
                CreateHistoryFragment.selectedCount--
                CreateHistoryFragment.pendingPosition = position
                CreateHistoryFragment.hasSelection = false
            } else {
                CreateHistoryFragment.selectedCount++
                CreateHistoryFragment.pendingPosition = position
                CreateHistoryFragment.hasSelection = true
            }
            adapter.context.findViewById<TextView>(R.id.deletion_counter).text = CreateHistoryFragment.selectedCount.toString()
            adapter.checks[position] = CreateHistoryFragment.hasSelection
            adapter.notifyDataSetChanged()
        } else {
            val callback = adapter.callback
            // Reads the holder's live position rather than the bound one. With a createdList of
            // size 5, a tap on row 1 stores 5 - 1 - 1 = 3.
            val clickedPosition = holder.absoluteAdapterPosition
            val item = adapter.items[holder.absoluteAdapterPosition]
            // This fails if callback is null or of another type.
            val handler = callback as CreateHistoryFragment.HistoryClickHandler
            val fragment = handler.fragment
            val intent = Intent(fragment.activity, HistoryDetailActivity::class.java)
            // The fragment's list is shown newest first, so the stored index is mirrored.
            Paper.book().write("created_pos", fragment.createdList.size - 1 - clickedPosition)
            fragment.startActivity(intent)
        }
    }
}
