/*
 * Binds saved template history entries to rows that show type, data, timestamp and an icon. A
 * checkbox is visible only while TemplateHistoryFragment's static delete mode is on. checkStates
 * is a parallel list read by position, so it must have at least as many entries as items. Taps go
 * to ActionClickListener, and long presses go to TemplateHistoryLongClickListener, which turns
 * delete mode on.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.TemplateHistoryFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.TemplateHistoryModel

class TemplateHistoryAdapter(
    val activity: Activity,
    val items: ArrayList<TemplateHistoryModel> ,
    val onLongPress: () -> Unit,
    val checkStates: ArrayList<Boolean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.file_item_view, parent, false)
        return HistoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder as HistoryViewHolder

        // This is recomputed on every bind, so a notifyDataSetChanged after the flag flips shows
        // or hides the checkbox on all rows.
        item.checkBox.visibility = if (TemplateHistoryFragment.isDeleteMode) View.VISIBLE else View.GONE

        item.typeText.setText(items[position].type)
        item.dataText.setText(items[position].data)
        item.timestampText.setText(items[position].timestamp)

        // The match ignores case and can fall anywhere in the type, so "Business card" gets the
        // card icon; any other type gets the brochure icon.
        if (items[position].type.contains("Card", ignoreCase = true)) {
            item.icon.setImageResource(R.drawable.card)
        } else item.icon.setImageResource(R.drawable.brochure)



        // This is set on every bind because a recycled holder would otherwise keep the previous
        // row's checked state.
        item.checkBox.isChecked = checkStates[position]


        // Both listeners are rebuilt here so they carry this row's current position rather than
        // one from an earlier bind.
        item.row.setOnClickListener(ActionClickListener(this,position,1))

        item.row.setOnLongClickListener(TemplateHistoryLongClickListener(this,position))



    }



    override fun getItemCount(): Int {
        return items.size
    }

    class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val typeText:TextView=itemView.findViewById(R.id.fileName)

        val dataText:TextView=itemView.findViewById(R.id.sub_data)
        val icon: ImageView = itemView.findViewById(R.id.imageView)
        val row:LinearLayout=itemView.findViewById(R.id.relativeLayout)
        val checkBox= itemView.findViewById<CheckBox>(R.id.checkbox)
        val timestampText:TextView=itemView.findViewById(R.id.timestamp)

    }

}
