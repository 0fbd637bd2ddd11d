/*
 * Holds the views of the save_card layout, whose root must be a LinearLayout. Both inflate
 * overloads end in bind, which casts the root and lets the constructor look up the ad slot, the
 * buttons and the three image views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;

/** View binding of R.layout.save_card, the screen that shows a saved card or brochure (SaveCardActivity). */
public final class SaveCardBinding {
    public final LinearLayout root;
    public final View nativeAdView;
    public final View doneBtn;
    public final View saveImage;
    public final View shareImages;
    public final ImageView backside;
    public final ImageView frontside;
    public final ImageView brochure;

    private SaveCardBinding(LinearLayout root) {
        this.root = root;
        this.nativeAdView = (View) root.findViewById(R.id.nativeAdView);
        this.doneBtn = (View) root.findViewById(R.id.done_btn);
        this.saveImage = (View) root.findViewById(R.id.save_image);
        this.shareImages = (View) root.findViewById(R.id.share_images);
        this.backside = (ImageView) root.findViewById(R.id.backside);
        this.frontside = (ImageView) root.findViewById(R.id.frontside);
        this.brochure = (ImageView) root.findViewById(R.id.brochure);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static SaveCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to inflate only for its layout parameters, and attaching is done
     * afterwards by addView, so attachToParent set to true needs a non-null parent.
     */
    public static SaveCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.save_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind also works on a tree inflated elsewhere; a root that is not a LinearLayout throws
     * ClassCastException.
     */
    public static SaveCardBinding bind(View root) {
        return new SaveCardBinding((LinearLayout) root);
    }
}
