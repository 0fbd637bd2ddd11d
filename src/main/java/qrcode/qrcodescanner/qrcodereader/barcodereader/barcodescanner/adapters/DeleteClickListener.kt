package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters

import android.app.Dialog
import android.view.View

internal class DeleteClickListener(
    private val dialog: Dialog,
    private val adapter: HistoryAdapter,
    private val position: Int
) : View.OnClickListener {
    /**
     * The position was captured at bind time, so it must still index items.
     */
    override fun onClick(view: View) {
        dialog.dismiss()
        adapter.items.removeAt(position)
        adapter.notifyItemRemoved(position)
        // Rebinding the following rows refreshes the positions their listeners captured.
        adapter.notifyItemRangeChanged(position, adapter.items.size)
    }
}
