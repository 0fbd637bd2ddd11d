/*
 * Holds the brochure screen's four tiles, a native-ad container and an extra view in final fields;
 * the fragment finds these views and passes them in. Nothing is looked up or checked here. The
 * binding only keeps the references and returns the FrameLayout root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of R.layout.fragment_brochures, built by BrochuresFragment from its looked-up views. */
public final class BrochuresBinding {
    public final FrameLayout root;
    public final ConstraintLayout brochure1;
    public final ConstraintLayout brochure2;
    public final ConstraintLayout brochure3;
    public final ConstraintLayout brochure4;
    public final FrameLayout nativeAdView;
    /**
     * view is kept as a plain View, so any widget class may be passed for it.
     */
    public final View view;

    public BrochuresBinding(FrameLayout root, ConstraintLayout brochure1, ConstraintLayout brochure2,
                             ConstraintLayout brochure3, ConstraintLayout brochure4, FrameLayout nativeAdView,
                             View view) {
        this.root = root;
        this.brochure1 = brochure1;
        this.brochure2 = brochure2;
        this.brochure3 = brochure3;
        this.brochure4 = brochure4;
        this.nativeAdView = nativeAdView;
        this.view = view;
    }

    public FrameLayout getRoot() {
        return root;
    }
}
