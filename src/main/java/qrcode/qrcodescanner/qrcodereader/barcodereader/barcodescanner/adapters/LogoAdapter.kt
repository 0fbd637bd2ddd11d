/*
 * Shows a list of drawable resource ids as images, one per row. Each bound image gets a
 * PremiumClickListener that carries this adapter and the row's position, so click handling runs
 * there rather than in the adapter.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R

class LogoAdapter(
    val activity: Activity,
    var logos:ArrayList<Int> ,
    var multiSelect: Boolean,
    val onLogoSelected: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.logo_item, parent, false)
        return LogoViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder as LogoViewHolder
        // Each entry is a drawable resource id, passed straight to setImageResource.
        val logo = logos[position]

        item.logo.setImageResource(logo)

        // A new listener is made on each bind because holders are recycled, and this ties the view
        // to the position it now shows.
        item.logo.setOnClickListener(PremiumClickListener(this,position))
    }


    override fun getItemCount(): Int {
        return logos.size
    }

    class LogoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var logo: ImageView = itemView.findViewById(R.id.logo_item_image)
    }
}
