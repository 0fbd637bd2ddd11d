package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;

/**
 * View binding of R.layout.back_dialoge, the yes/no confirmation dialog: popupData is the
 * question, cancel closes it and restartBtn confirms.
 */
public final class BackDialogeBinding {
    private final LinearLayout rootView;
    public final TextView cancel;
    public final TextView popupData;
    public final Button restartBtn;

    private BackDialogeBinding(LinearLayout rootView, TextView cancel, TextView popupData, Button restartBtn) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.popupData = popupData;
        this.restartBtn = restartBtn;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static BackDialogeBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.back_dialoge, null, false));
    }

    public static BackDialogeBinding bind(View rootView) {
        int id = R.id.cancel;
        TextView cancel = rootView.findViewById(id);
        if (cancel != null) {
            id = R.id.popup_data;
            TextView popupData = rootView.findViewById(id);
            if (popupData != null) {
                id = R.id.restart_btn;
                Button restartBtn = rootView.findViewById(id);
                if (restartBtn != null) {
                    return new BackDialogeBinding((LinearLayout) rootView, cancel, popupData, restartBtn);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
