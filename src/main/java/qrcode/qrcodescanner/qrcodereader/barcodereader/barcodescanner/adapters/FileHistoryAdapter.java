/*
 * Binds the scan history list to rows and gives each row fresh click handlers that capture its
 * current position and model. models and checkedStates are parallel lists indexed by adapter
 * position, so they must stay the same length; bind reads checkedStates.get(position), and the
 * single delete removes from both. Selection mode lives in static fields of
 * ScannerHistoryFragment, which the row listeners read and write. onSelectionChange lets the
 * caller react after each change.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.ScannerHistoryFragment;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.ScannerModel;

public final class FileHistoryAdapter extends RecyclerView.Adapter {
    public final ArrayList<ScannerModel> models;
    public final Activity activity;
    /**
     * Holds one flag per entry of models; the field is public and not final, so another list of
     * the same length can be put in its place.
     */
    public ArrayList<Boolean> checkedStates;
    /**
     * Starts false; bind uses it only to hide the delete button, while checkbox visibility follows
     * the fragment's static flag instead.
     */
    public boolean selectionMode;
    public final Runnable onSelectionChange;

    public FileHistoryAdapter(ArrayList<ScannerModel> models, FragmentActivity activity, Runnable onSelectionChange, ArrayList<Boolean> checkedStates) {
        this.models = models;
        this.activity = activity;
        this.selectionMode = false;
        this.onSelectionChange = onSelectionChange;
        this.checkedStates = checkedStates;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.file_item_view, parent, false);
        // The holder keeps this adapter and the activity, so listeners can notify the adapter and
        // find views in the activity.
        return new FileViewHolder(view, this, activity);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FileViewHolder viewHolder = (FileViewHolder) holder;
        ScannerModel model = models.get(position);
        ArrayList<ScannerModel> models = this.models;
        boolean selectionMode = this.selectionMode;
        Runnable onSelectionChange = this.onSelectionChange;
        ArrayList<Boolean> checkedStates = this.checkedStates;

        // Follows ScannerHistoryFragment.selectionMode, the static flag that the long-click
        // listener sets, not this adapter's own field.
        if (ScannerHistoryFragment.selectionMode) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }

        viewHolder.fileNameView.setText(model.getType());
        viewHolder.subDataView.setText(model.getData());
        viewHolder.timestampView.setText(model.getTimestamp());
        // There is no else branch: when the field is false, the delete button keeps whatever
        // visibility the recycled view already had.
        if (selectionMode) {
            viewHolder.deleteButton.setVisibility(View.GONE);
        }
        if (model.getStar()) {
            viewHolder.starButton.setImageResource(R.drawable.star_selected);
        } else {
            viewHolder.starButton.setImageResource(R.drawable.star_unselect);
        }
        // Type strings match case-insensitively, and SMS and Text share one icon. Any unmatched
        // type gets the generic barcode icon; for example "wifi" shows wifi_min, while an empty
        // type falls through to barcode_min.
        if (model.getType().equalsIgnoreCase("SMS")) {
            viewHolder.iconView.setImageResource(R.drawable.text_min);
        } else if (model.getType().equalsIgnoreCase("Email")) {
            viewHolder.iconView.setImageResource(R.drawable.email_min);
        } else if (model.getType().equalsIgnoreCase("Geo point")) {
            viewHolder.iconView.setImageResource(R.drawable.location_min);
        } else if (model.getType().equalsIgnoreCase("Contact")) {
            viewHolder.iconView.setImageResource(R.drawable.contact_min);
        } else if (model.getType().equalsIgnoreCase("Phone")) {
            viewHolder.iconView.setImageResource(R.drawable.phone_min);
        } else if (model.getType().equalsIgnoreCase("Web URL")) {
            viewHolder.iconView.setImageResource(R.drawable.url_min);
        } else if (model.getType().equalsIgnoreCase("Wifi")) {
            viewHolder.iconView.setImageResource(R.drawable.wifi_min);
        } else if (model.getType().equalsIgnoreCase("Text")) {
            viewHolder.iconView.setImageResource(R.drawable.text_min);
        } else if (model.getType().equalsIgnoreCase("Calender Event")) {
            viewHolder.iconView.setImageResource(R.drawable.calender_min);
        } else {
            viewHolder.iconView.setImageResource(R.drawable.barcode_min);
        }

        // Throws IndexOutOfBoundsException if checkedStates is shorter than models.
        viewHolder.checkBox.setChecked(checkedStates.get(position));

        viewHolder.deleteButton.setOnClickListener(new DeleteDialogClickListener(viewHolder, position, models));
        viewHolder.starButton.setOnClickListener(new HistoryActionClickListener(0, viewHolder, model));
        viewHolder.row.setOnClickListener(new HistoryItemClickListener(viewHolder, checkedStates, position, onSelectionChange, model));
        // The long-click listener turns selection mode on. The plain click listener then adjusts
        // the count while that mode is on, and opens the result screen otherwise.
        viewHolder.row.setOnLongClickListener(new HistoryLongClickListener(viewHolder, position, onSelectionChange));
    }

    @Override
    public int getItemCount() {
        return models.size();
    }
}
