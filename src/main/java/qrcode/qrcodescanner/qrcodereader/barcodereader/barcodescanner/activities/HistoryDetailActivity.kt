/*
 * Shows the stored created-code entry picked in the history list. It reads that list and the index
 * from Paper, decodes the entry's PNG bytes into [bitmap], fills the detail views and wires up
 * sharing.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import io.paperdb.Paper

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.CreateModel

/**
 * Shows one created code from the created history. RowClickListener stores its index in the
 * stored "created_list" (oldest first) under "created_pos"; the share button hands [bitmap] to
 * ActionClickListener branch 2.
 */
class HistoryDetailActivity : AppCompatActivity() {
    /**
     * Set in onCreate before the share button gets its listener, so the share action finds it
     * initialised.
     */
    lateinit var bitmap: Bitmap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_detail)
        val createdList = Paper.book().read("created_list", ArrayList<CreateModel>())!!
        // An absent "created_list" gives an empty list, so even the default index 0 then throws
        // IndexOutOfBoundsException; a stored position past the list's end does the same.
        val model = createdList[Paper.book().read("created_pos", 0)!!]
        bitmap = BitmapFactory.decodeByteArray(model.qr_image, 0, model.qr_image.size)
        findViewById<ImageView>(R.id.detail_image).setImageBitmap(bitmap)
        findViewById<TextView>(R.id.detail_type).text = model.created_type
        findViewById<TextView>(R.id.detail_data).text = model.string_data
        findViewById<TextView>(R.id.detail_time).text = model.timestamp
        findViewById<View>(R.id.share_btn).setOnClickListener(ActionClickListener(this, 2))
    }
}
