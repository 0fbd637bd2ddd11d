/*
 * Inflates the save screen and caches the root plus eight child views found under it: the shown
 * code, its text and the screen's action buttons. The constructor is private, so the static
 * inflate is the only factory, and each lookup runs once, at construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;

/** View binding of layout activity_qr_barcode_save (the save screen). */
public final class ActivityQrBarcodeSaveBinding {
    public final View root;
    public final ImageView backBtn;
    public final TextView heading;
    public final ImageView icon;
    public final ImageView codeImage;
    public final TextView data;
    public final View saveBtn;
    public final View addToImageBtn;
    public final View homeBtn;

    /**
     * Each findViewById infers its result type from the field it is assigned to. A view of another
     * class under one of these ids therefore fails here with ClassCastException.
     */
    private ActivityQrBarcodeSaveBinding(View root) {
        this.root = root;
        this.backBtn = root.findViewById(R.id.back_btn);
        this.heading = root.findViewById(R.id.heading);
        this.icon = root.findViewById(R.id.icon);
        this.codeImage = root.findViewById(R.id.code_image);
        this.data = root.findViewById(R.id.data);
        this.saveBtn = root.findViewById(R.id.save_btn);
        this.addToImageBtn = root.findViewById(R.id.add_to_image_btn);
        this.homeBtn = root.findViewById(R.id.home_btn);
    }

    public static ActivityQrBarcodeSaveBinding inflate(LayoutInflater inflater) {
        return new ActivityQrBarcodeSaveBinding(inflater.inflate(R.layout.activity_qr_barcode_save, null, false));
    }

    public View getRoot() {
        return root;
    }
}
