/*
 * On a long press of a history row, turns on the shared static delete mode if it is off. It shows
 * the delete bar with a count of 1, hides the tabs, records the pressed position and then calls
 * the adapter's onLongPress callback. If delete mode is already on, it changes nothing but still
 * consumes the event.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.tabs.TabLayout
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.TemplateHistoryFragment

class TemplateHistoryLongClickListener(hv: TemplateHistoryAdapter, position: Int): View.OnLongClickListener {
    val adapter: TemplateHistoryAdapter = hv
    val position: Int = position
    override fun onLongClick(v: View?): Boolean {
        adapter.apply {
            // A long press enters delete mode with this item selected
            if (!TemplateHistoryFragment.isDeleteMode) {
                TemplateHistoryFragment.isDeleteMode = true
                TemplateHistoryFragment.selectedCount = 1
                // These lookups search the activity's whole view tree, so the bar, counter and
                // tabs ids must exist in its current layout.
                adapter.activity.findViewById<ConstraintLayout>(R.id.layout).visibility = View.VISIBLE
                adapter.activity?.let {
                    it.findViewById<TextView>(R.id.deletion_counter).text = TemplateHistoryFragment.selectedCount.toString()
                    val tabLayout = it.findViewById<TabLayout>(R.id.tabs_history)
                    tabLayout.visibility = View.GONE
                }

                // These statics are set before onLongPress runs, so the callback can already read
                // pendingPosition.
                TemplateHistoryFragment.selectAllChecked = true
                TemplateHistoryFragment.pendingPosition = position

                onLongPress.invoke()


            }
        }
        // Returning true consumes the press, so no ordinary click follows it.
        return true
    }

}
