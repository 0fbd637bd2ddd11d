/*
 * Inflates the QR form and caches its title, type icon, input container, URL helper group and
 * generate button. Lookups run once, in the private constructor, and inflate is the only factory.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;

/** View binding of layout activity_qr (the QR form). */
public final class ActivityQrBinding {
    public final View root;
    public final ImageView backBtn;
    public final TextView qrTitle;
    public final ImageView typeIcon;
    /**
     * This field is typed as LinearLayout, so the view under id inputs_layout must be one, or
     * construction fails with ClassCastException.
     */
    public final LinearLayout inputsLayout;
    public final View urlHelpers;
    public final View wwwBtn;
    public final View comBtn;
    public final View generateBtn;

    private ActivityQrBinding(View root) {
        this.root = root;
        this.backBtn = root.findViewById(R.id.back_btn);
        this.qrTitle = root.findViewById(R.id.qr_title);
        this.typeIcon = root.findViewById(R.id.type_icon);
        this.inputsLayout = root.findViewById(R.id.inputs_layout);
        this.urlHelpers = root.findViewById(R.id.url_helpers);
        this.wwwBtn = root.findViewById(R.id.www_btn);
        this.comBtn = root.findViewById(R.id.com_btn);
        this.generateBtn = root.findViewById(R.id.generate_btn);
    }

    public static ActivityQrBinding inflate(LayoutInflater inflater) {
        return new ActivityQrBinding(inflater.inflate(R.layout.activity_qr, null, false));
    }

    public View getRoot() {
        return root;
    }
}
