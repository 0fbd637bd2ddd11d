/*
 * Keeps the business-card screen's six images, two edit images, a native-ad container and an extra
 * view in final fields; the fragment finds these views and passes them in. The binding does no
 * lookups or checks. It stores the references and returns the FrameLayout root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** View binding of R.layout.fragment_business_card, built by BusinessCardFragment from its looked-up views. */
public final class BusinessCardBinding {
    public final FrameLayout root;
    /**
     * Edit images exist only for positions 5 and 6; images 1 to 4 have no edit field to match
     * them.
     */
    public final ImageView editImage5;
    public final ImageView editImage6;
    public final ImageView image1;
    public final ImageView image2;
    public final ImageView image3;
    public final ImageView image4;
    public final ImageView image5;
    public final ImageView image6;
    public final FrameLayout nativeAdView;
    public final View view;

    public BusinessCardBinding(FrameLayout root, ImageView editImage5, ImageView editImage6, ImageView image1,
                               ImageView image2, ImageView image3, ImageView image4, ImageView image5,
                               ImageView image6, FrameLayout nativeAdView, View view) {
        this.root = root;
        this.editImage5 = editImage5;
        this.editImage6 = editImage6;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.image6 = image6;
        this.nativeAdView = nativeAdView;
        this.view = view;
    }

    public FrameLayout getRoot() {
        return root;
    }
}
