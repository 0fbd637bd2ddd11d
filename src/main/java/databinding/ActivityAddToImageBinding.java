/*
 * Holds the views of the add-to-image screen in final fields, so callers reach them without
 * further lookups. The caller finds eight views and passes them to the constructor. The last two
 * are found in the root while the binding is built, so the root must already hold its children at
 * that point.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;

/** View binding of layout activity_add_to_image; AddToImageActivity looks the views up itself. */
public final class ActivityAddToImageBinding {
    public final ConstraintLayout root;
    public final ImageView backBtn;
    public final ImageView doneBtn;
    public final ImageView image;
    public final ConstraintLayout imageLayout;
    public final ImageView qr;
    public final TextView saveBtn;
    public final CardView saveBtnCardview;
    public final View layoutOptions;
    public final View layoutEditor;

    public ActivityAddToImageBinding(ConstraintLayout root, ImageView backBtn, ImageView doneBtn, ImageView image,
            ConstraintLayout imageLayout, ImageView qr, TextView saveBtn, CardView saveBtnCardview) {
        this.root = root;
        this.backBtn = backBtn;
        this.doneBtn = doneBtn;
        this.image = image;
        this.imageLayout = imageLayout;
        this.qr = qr;
        this.saveBtn = saveBtn;
        this.saveBtnCardview = saveBtnCardview;
        // findViewById returns null when no descendant has the id, so layoutOptions and
        // layoutEditor may be null. Both are typed as plain View, so any view class fits.
        this.layoutOptions = root.findViewById(R.id.layout_options);
        this.layoutEditor = root.findViewById(R.id.layout_editor);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
