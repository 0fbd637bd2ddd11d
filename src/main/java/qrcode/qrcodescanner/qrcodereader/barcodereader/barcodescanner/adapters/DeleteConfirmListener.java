/*
 * Confirms a single-row delete: it closes the dialog, removes the row and its checked flag at the
 * same index, notifies the adapter, and saves the list to Paper under the historylist key.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters;

import android.app.Dialog;
import android.view.View;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;

public final class DeleteConfirmListener implements View.OnClickListener {
    public final FileViewHolder holder;
    public final Dialog dialog;
    public final ArrayList models;
    public final int position;

    public DeleteConfirmListener(FileViewHolder holder, Dialog dialog, ArrayList models, int position) {
        this.holder = holder;
        this.dialog = dialog;
        this.models = models;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // models is a raw ArrayList, so the int argument removes by index; checkedStates is cut at
        // the same index so both lists keep the same length.
        models.remove(position);
        holder.adapter.checkedStates.remove(position);
        holder.adapter.notifyItemRemoved(position);
        holder.adapter.notifyItemRangeChanged(position, models.size());
        // Saved in the reverse of the displayed order, as the multi-delete does
        Collections.reverse(models);
        Paper.book().write("historylist", models);
        Collections.reverse(models);
    }
}
