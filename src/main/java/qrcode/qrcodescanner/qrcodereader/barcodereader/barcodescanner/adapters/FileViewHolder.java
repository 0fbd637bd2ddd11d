/*
 * Holds the views of one history row, found once when the holder is created. It also keeps the
 * adapter and activity that the row's listeners need. Paper is initialized from the activity here,
 * before any listener reaches Paper.book().
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.paperdb.Paper;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;

public final class FileViewHolder extends RecyclerView.ViewHolder {
    public TextView fileNameView;
    public TextView subDataView;
    public ImageView iconView;
    public LinearLayout row;
    public ImageView starButton;
    public ImageView deleteButton;
    public CheckBox checkBox;
    public TextView timestampView;
    /**
     * Listeners reach the adapter through this field to update checkedStates and send change
     * notifications.
     */
    public FileHistoryAdapter adapter;
    public Activity activity;

    public static final int DEFAULT_VIEW_TYPE = 0;

    public FileViewHolder(@NonNull View itemView, FileHistoryAdapter adapter, Activity activity) {
        super(itemView);
        fileNameView = itemView.findViewById(R.id.fileName);
        subDataView = itemView.findViewById(R.id.sub_data);
        iconView = itemView.findViewById(R.id.imageView);
        row = itemView.findViewById(R.id.relativeLayout);
        starButton = itemView.findViewById(R.id.star_btn);
        deleteButton = itemView.findViewById(R.id.delete_btn);
        checkBox = itemView.findViewById(R.id.checkbox);
        timestampView = itemView.findViewById(R.id.timestamp);

        this.adapter = adapter;
        this.activity = activity;
        // Runs for every new holder; the delete and item-click listeners write through
        // Paper.book() and rely on this having run.
        Paper.init(activity);
    }
}
