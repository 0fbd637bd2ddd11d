/*
 * Deletes one created-history row after confirmation, removes it from both parallel lists and
 * saves the list to Paper.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters

import android.app.Dialog
import android.view.View
import io.paperdb.Paper

internal class DeleteClickListener(
    private val dialog: Dialog,
    private val adapter: HistoryAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        adapter.items.removeAt(position)
        adapter.checks.removeAt(position)
        adapter.notifyItemRemoved(position)
        // Rebinds the rows after it so their listeners pick up the shifted positions.
        adapter.notifyItemRangeChanged(position, adapter.items.size)
        // Saved in the reverse of the displayed order, as the multi-delete does
        adapter.items.reverse()
        Paper.book().write("created_list", adapter.items)
        // The list is reversed back so the adapter keeps showing display order.
        adapter.items.reverse()
    }
}
