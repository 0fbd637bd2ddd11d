/*
 * Starts selection mode on a long press. The pressed row becomes the only counted selection, the
 * deletion bar is shown in place of the history tabs, and all rows are rebound so their checkboxes
 * appear.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.tabs.TabLayout

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.CreateHistoryFragment

internal class RowLongClickListener(
    private val adapter: HistoryAdapter,
    private val position: Int
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        // Once selection mode is on, further long presses change nothing.
        if (!CreateHistoryFragment.selectionMode) {
            CreateHistoryFragment.selectionMode = true
            CreateHistoryFragment.selectedCount = 1
            adapter.context.findViewById<ConstraintLayout>(R.id.layout).visibility = View.VISIBLE
            adapter.context.findViewById<TextView>(R.id.deletion_counter).text = CreateHistoryFragment.selectedCount.toString()
            adapter.context.findViewById<TabLayout>(R.id.tabs_history).visibility = View.GONE
            CreateHistoryFragment.pendingPosition = position
            adapter.checks[position] = true
            adapter.notifyDataSetChanged()
        }
        // Returning true consumes the press, so no regular click follows it.
        return true
    }
}
