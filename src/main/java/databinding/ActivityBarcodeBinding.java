/*
 * Inflates the barcode form and keeps its back button, heading, input field and generate button in
 * fields. The constructor is private, so inflate is the only way to build one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;

/** View binding of layout activity_barcode (the barcode form). */
public final class ActivityBarcodeBinding {
    public final View root;
    public final ImageView backBtn;
    public final TextView qrHeading;
    public final EditText input;
    public final View generateBtn;

    private ActivityBarcodeBinding(View root) {
        this.root = root;
        this.backBtn = root.findViewById(R.id.back_btn);
        this.qrHeading = root.findViewById(R.id.qr_heading);
        this.input = root.findViewById(R.id.input);
        this.generateBtn = root.findViewById(R.id.generate_btn);
    }

    public static ActivityBarcodeBinding inflate(LayoutInflater inflater) {
        // Inflating against a null parent leaves the root without parent layout params until the
        // caller places it somewhere.
        return new ActivityBarcodeBinding(inflater.inflate(R.layout.activity_barcode, null, false));
    }

    public View getRoot() {
        return root;
    }
}
