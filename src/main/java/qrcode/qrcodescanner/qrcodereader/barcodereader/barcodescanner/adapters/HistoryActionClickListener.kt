/*
 * Handles one of two clicks, chosen by kind: 0 flips a scanned item's star and saves the history
 * list, and any other value leaves the history page's delete mode. target and payload are untyped
 * and cast inside each branch, so the caller must pass types that match kind. For kind 0 that is a
 * FileViewHolder and a ScannerModel; otherwise it is a TemplateHistoryFragment and a nullable
 * TabLayout. A mismatch throws ClassCastException only when the view is clicked.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters

import android.annotation.SuppressLint
import android.view.View
import android.widget.CheckBox
import com.google.android.material.tabs.TabLayout
import io.paperdb.Paper
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.TemplateHistoryFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.ScannerModel

class HistoryActionClickListener( val kind: Int, val target: Any, val payload: Any?): View.OnClickListener {
    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(v: View) {
        when(kind) {
            // Toggles the star flag of the scanned item
            0->{     val vh = target as FileViewHolder
                val model = payload as ScannerModel

                // The icon and the flag change together, so the star shown always matches the
                // value that is then written.
                if (model.star) {
                    vh.starButton.setImageResource(R.drawable.star_unselect)
                    model.star = false
                } else {
                    vh.starButton.setImageResource(R.drawable.star_selected)
                    model.star = true
                }
                // Stored oldest first, the reverse of the shown order, as the page's deletes do.
                Paper.book().write("historylist", ArrayList(vh.adapter.models.asReversed()))
                 }
            // Leaves delete mode and clears all selections
            else->{
                val frag = target as TemplateHistoryFragment
                val tabLayout = payload as TabLayout?

                frag.binding.layout.visibility = View.GONE
                tabLayout?.visibility = View.VISIBLE
                // Each entry is cleared in place rather than the list being replaced, so anything
                // holding this same list sees every row unchecked.
                for (i in 0 until frag.checkedStates.size) {
                    frag.checkedStates[i] = false
                }


                (frag.binding.checkboxSelectAll as CheckBox).isChecked = false

                // This must be false before the rebind below, because row binding such as
                // TemplateHistoryAdapter's reads this flag to decide whether checkboxes are shown.
                TemplateHistoryFragment.isDeleteMode = false
                frag.adapter?.notifyDataSetChanged()

            }
        }
    }
}
