/*
 * Handles a tap on a history row's action, choosing by mode: 0 casts the adapter to HistoryAdapter
 * and opens a delete confirmation whose buttons get DismissClickListener and DeleteClickListener.
 * Any other mode casts it to TemplateHistoryAdapter. The cast must match the adapter passed, or it
 * throws ClassCastException. A template tap either adjusts the static selection state in
 * TemplateHistoryFragment or opens SaveCardActivity.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import databinding.BackDialogeBinding

import io.paperdb.Paper

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.savePreference
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.SaveCardActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.TemplateHistoryFragment

internal class ActionClickListener(
    private val adapter: RecyclerView.Adapter<*>,
    private val position: Int,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val historyAdapter = adapter as HistoryAdapter
                val pos = position
                BackDialogeBinding.inflate(LayoutInflater.from(historyAdapter.context)).also { binding ->
                    val dialog = Dialog(historyAdapter.context).apply { requestWindowFeature(Window.FEATURE_NO_TITLE); window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)); setCancelable(false); setContentView(binding.root) }
                    binding.popupData.text = "Are you sure you want to delete?"
                    binding.cancel.setOnClickListener(DismissClickListener(dialog, 0))
                    // The position is the one captured when the row was bound, so the delete acts
                    // on that index.
                    binding.restartBtn.setOnClickListener(DeleteClickListener(dialog, historyAdapter, pos))
                    dialog.show()
                }
            }
            else -> {
                val templateAdapter = adapter as TemplateHistoryAdapter
                val pos = position
                // In delete mode a tap only moves the counter up or down by the row's current
                // check state and records pendingPosition. checkStates itself is not written here.
                if (TemplateHistoryFragment.isDeleteMode) {
                    if (templateAdapter.checkStates[pos]) {
                        TemplateHistoryFragment.selectedCount--; TemplateHistoryFragment.pendingPosition = pos; TemplateHistoryFragment.selectAllChecked = false
                    } else {
                        TemplateHistoryFragment.selectedCount++; TemplateHistoryFragment.pendingPosition = pos; TemplateHistoryFragment.selectAllChecked = true
                    }
                    // The activity's layout must contain deletion_counter, because the count is
                    // shown through it.
                    templateAdapter.activity.findViewById<TextView>(R.id.deletion_counter).text = TemplateHistoryFragment.selectedCount.toString()
                    templateAdapter.onLongPress.invoke()
                } else {
                    // Type, data and the history flag go to Paper's default book, and the paths
                    // and source go to preferences, all before SaveCardActivity is started.
                    Paper.book().write<String>("type", templateAdapter.items[pos].type)
                    Paper.book().write<String>("data", templateAdapter.items[pos].data)
                    Paper.book().write("history", true)
                    savePreference(templateAdapter.activity, "path", templateAdapter.items[pos].path)
                    savePreference(templateAdapter.activity, "path2", templateAdapter.items[pos].path2)
                    // The comparison ignores case: a type of "CARD" gives "cardresult", and any
                    // other type, such as "Brochure", gives "brochureresult".
                    val source = if (templateAdapter.items[pos].type.equals("Card", true)) "cardresult" else "brochureresult"
                    savePreference(templateAdapter.activity, "source", source)
                    templateAdapter.activity.startActivity(Intent(templateAdapter.activity, SaveCardActivity::class.java))
                }
            }
        }
    }
}
