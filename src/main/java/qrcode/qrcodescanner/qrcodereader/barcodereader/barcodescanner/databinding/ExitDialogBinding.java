package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;

/**
 * View binding of layout exit_dialog (the exit and rate-us dialogs of Utils.kt).
 */
public final class ExitDialogBinding {
    public final LinearLayout rootView;
    public final TextView titleText;
    public final LinearLayout ratingLayout;
    public final RatingBar ratingBar;
    public final Button feedbackButton;
    public final Button dismissButton;
    public final Button confirmButton;

    private ExitDialogBinding(View root) {
        rootView = (LinearLayout) root;
        titleText = root.findViewById(R.id.title_text);
        ratingLayout = root.findViewById(R.id.rating_layout);
        ratingBar = root.findViewById(R.id.rating_bar);
        feedbackButton = root.findViewById(R.id.feedback_button);
        dismissButton = root.findViewById(R.id.dismiss_button);
        confirmButton = root.findViewById(R.id.confirm_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ExitDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ExitDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.exit_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ExitDialogBinding bind(View root) {
        return new ExitDialogBinding(root);
    }
}
