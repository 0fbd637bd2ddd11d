/*
 * Binds created QR history entries to rows of file_item_view. items and checks are parallel lists
 * indexed by the same position: items supplies the title, subtitle, timestamp and icon, and checks
 * supplies the checkbox state. Each bind installs fresh listeners holding the current position:
 * ActionClickListener in mode 0 on the delete button, and RowClickListener and
 * RowLongClickListener on the row. Checkbox visibility follows the static
 * CreateHistoryFragment.selectionMode, so a change to that flag only shows after a rebind such as
 * notifyDataSetChanged.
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

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.CreateHistoryFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.CreateModel

class HistoryAdapter(
    activity: FragmentActivity,
    var items: ArrayList<CreateModel>,
    context: FragmentActivity,
    callback: CreateHistoryFragment.HistoryClickHandler?,
    var checks: ArrayList<Boolean>
) : RecyclerView.Adapter<HistoryAdapter.ItemViewHolder>() {

    /**
     * Stored under the empty ItemCallback type. The constructor's HistoryClickHandler is assigned
     * here, so it must implement ItemCallback, and RowClickListener casts it back.
     */
    var callback: ItemCallback? = callback
    /**
     * Used to inflate rows and, by the listeners, to find activity-level views such as
     * deletion_counter.
     */
    var context: Activity = context

    /**
     * A marker interface with no members; it only gives callback a type to hold.
     */
    interface ItemCallback

    /**
     * Looks up the row's views once per holder. Each id must exist in file_item_view, or creating
     * the holder fails on a null view.
     */
    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = itemView.findViewById(R.id.fileName)
        val subtitleText: TextView = itemView.findViewById(R.id.sub_data)
        var typeIcon: ImageView = itemView.findViewById(R.id.imageView)
        var rootLayout: LinearLayout = itemView.findViewById(R.id.relativeLayout)
        var deleteButton: ImageView = itemView.findViewById(R.id.delete_btn)
        var checkBox: CheckBox = itemView.findViewById(R.id.checkbox)
        val timestampText: TextView = itemView.findViewById(R.id.timestamp)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        if (CreateHistoryFragment.selectionMode) {
            holder.checkBox.visibility = View.VISIBLE
        } else {
            holder.checkBox.visibility = View.GONE
        }
        // Capitalizes only the first character, using the default locale: "wifi" becomes "Wifi".
        // An empty created_type throws on substring(0, 1).
        holder.titleText.text =
            items[position].created_type.substring(0, 1).uppercase(Locale.getDefault()) +
                    items[position].created_type.substring(1)

        holder.subtitleText.text = items[position].string_data
        holder.timestampText.text = items[position].timestamp

        // Matches createQRModel.create_type ignoring case. "sms" and "text" share one icon, and
        // any unmatched type, including an empty one, falls back to barcode_min.
        if (items[position].createQRModel.create_type.equals("sms", true)) {
            holder.typeIcon.setImageResource(R.drawable.text_min)
        } else if (items[position].createQRModel.create_type.equals("email", true)) {
            holder.typeIcon.setImageResource(R.drawable.email_min)
        } else if (items[position].createQRModel.create_type.equals("location", true)) {
            holder.typeIcon.setImageResource(R.drawable.location_min)
        } else if (items[position].createQRModel.create_type.equals("contact", true)) {
            holder.typeIcon.setImageResource(R.drawable.contact_min)
        } else if (items[position].createQRModel.create_type.equals("phone", true)) {
            holder.typeIcon.setImageResource(R.drawable.phone_min)
        } else if (items[position].createQRModel.create_type.equals("url", true)) {
            holder.typeIcon.setImageResource(R.drawable.url_min)
        } else if (items[position].createQRModel.create_type.equals("wifi", true)) {
            holder.typeIcon.setImageResource(R.drawable.wifi_min)
        } else if (items[position].createQRModel.create_type.equals("text", true)) {
            holder.typeIcon.setImageResource(R.drawable.text_min)
        } else if (items[position].createQRModel.create_type.equals("calender", true)) {
            holder.typeIcon.setImageResource(R.drawable.calender_min)
        } else if (items[position].createQRModel.create_type.equals("clipboard", true)) {
            holder.typeIcon.setImageResource(R.drawable.clipboard_min)
        } else if (items[position].createQRModel.create_type.equals("insta", true)) {
            holder.typeIcon.setImageResource(R.drawable.instagram_min)
        } else if (items[position].createQRModel.create_type.equals("fb", true)) {
            holder.typeIcon.setImageResource(R.drawable.facebook_min)
        } else if (items[position].createQRModel.create_type.equals("twitter", true)) {
            holder.typeIcon.setImageResource(R.drawable.twitter_min)
        } else if (items[position].createQRModel.create_type.equals("whatsapp", true)) {
            holder.typeIcon.setImageResource(R.drawable.whatsapp_min)
        } else if (items[position].createQRModel.create_type.equals("youtube", true)) {
            holder.typeIcon.setImageResource(R.drawable.youtube_min1)
        } else if (items[position].createQRModel.create_type.equals("playstore", true)) {
            holder.typeIcon.setImageResource(R.drawable.playstore_min)
        } else {
            holder.typeIcon.setImageResource(R.drawable.barcode_min)
        }

        // checks must be at least as long as items, or binding a later row throws
        // IndexOutOfBoundsException.
        holder.checkBox.isChecked = checks[position]

        // Listeners are rebuilt on every bind, so the positions they hold stay current only until
        // the list changes without a rebind.
        holder.deleteButton.setOnClickListener(
            ActionClickListener(this, position, 0),
        )

        holder.rootLayout.setOnClickListener(RowClickListener(this, position, holder))

        // A long press starts selection mode and checks this row.
        holder.rootLayout.setOnLongClickListener(RowLongClickListener(this, position))

    }

    /**
     * The size follows items alone; checks is not consulted.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Inflated with the stored activity context and attachToRoot false, because RecyclerView
     * attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(context).inflate(R.layout.file_item_view, parent, false)
        )
    }

}
