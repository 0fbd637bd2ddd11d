/*
 * Opens a yes/no dialog when a history row's delete button is tapped. The confirm button gets a
 * DeleteConfirmListener, which does the actual removal. It carries the holder, the dialog, the
 * list and the position captured when the row was bound.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;


import java.util.ArrayList;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;

public final class DeleteDialogClickListener implements View.OnClickListener {
    public final FileViewHolder holder;
    public final int position;
    public final ArrayList models;

    public DeleteDialogClickListener(FileViewHolder holder, int position, ArrayList models) {
        this.holder = holder;
        this.position = position;
        this.models = models;
    }

    @Override
    public void onClick(View view) {
        final Dialog dialog = new Dialog(holder.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Not cancelable, so back presses and outside touches do not close it; only the two
        // buttons can.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.back_dialoge);

        TextView no = dialog.findViewById(R.id.cancel);
        TextView yes = dialog.findViewById(R.id.restart_btn);
        TextView title = dialog.findViewById(R.id.popup_data);
        String message = "Are you sure you want to delete?";
        title.setText(message);

        no.setOnClickListener(new DismissClickListener(dialog, 1));
        yes.setOnClickListener(new DeleteConfirmListener(holder, dialog, models, position));

        dialog.show();
    }
}
