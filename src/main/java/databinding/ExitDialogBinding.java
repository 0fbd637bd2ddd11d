/*
 * Inflates the exit dialog and caches its title, a rating area with its bar, a feedback Button and
 * two more actions typed as plain View. The constructor is private, so inflate is the only
 * factory, and all lookups run once there.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;

/** View binding of layout exit_dialog: the exit and rate-us dialog. */
public final class ExitDialogBinding {
    public final View root;
    public final TextView titleText;
    public final View ratingLayout;
    public final RatingBar ratingBar;
    public final Button feedbackButton;
    public final View confirmButton;
    public final View dismissButton;

    private ExitDialogBinding(View root) {
        this.root = root;
        // These ids are camelCase, unlike most ids in these bindings, which use snake_case. Match
        // the XML exactly when renaming them.
        this.titleText = root.findViewById(R.id.titleText);
        this.ratingLayout = root.findViewById(R.id.ratingLayout);
        this.ratingBar = root.findViewById(R.id.ratingBar);
        this.feedbackButton = root.findViewById(R.id.feedbackButton);
        this.confirmButton = root.findViewById(R.id.confirmButton);
        this.dismissButton = root.findViewById(R.id.dismissButton);
    }

    public static ExitDialogBinding inflate(LayoutInflater inflater) {
        return new ExitDialogBinding(inflater.inflate(R.layout.exit_dialog, null, false));
    }

    public View getRoot() {
        return root;
    }
}
