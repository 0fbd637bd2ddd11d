/*
 * Finds the business-card editor's views in the inflated card layout: a ViewPager2, two tab
 * images, navigation buttons and a loader. inflate creates the view tree and bind wraps one that
 * already exists. Both end in the private constructor, which runs every lookup once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;

/** View binding of R.layout.card, the business-card editor (CardActivity). */
public final class CardBinding {
    public final LinearLayout root;
    public final View card2;
    public final ViewPager2 viewpager2;
    public final ImageView imgTab1;
    public final ImageView imgTab2;
    public final View nextBtn;
    public final View backbtn;
    public final View loader;
    public final View btnCard;

    private CardBinding(LinearLayout root) {
        this.root = root;
        this.card2 = (View) root.findViewById(R.id.card2);
        this.viewpager2 = (ViewPager2) root.findViewById(R.id.viewpager2);
        this.imgTab1 = (ImageView) root.findViewById(R.id.img_tab1);
        this.imgTab2 = (ImageView) root.findViewById(R.id.img_tab2);
        this.nextBtn = (View) root.findViewById(R.id.next_btn);
        this.backbtn = (View) root.findViewById(R.id.backbtn);
        this.loader = (View) root.findViewById(R.id.loader);
        this.btnCard = (View) root.findViewById(R.id.btn_card);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static CardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach false lets the parent supply layout params for the
        // root. addView attaches it afterwards only when attachToParent is true, and parent must
        // then be non-null.
        View root = inflater.inflate(R.layout.card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardBinding bind(View root) {
        // The cast needs the top-level view to be a LinearLayout; bind on any other view throws
        // ClassCastException.
        return new CardBinding((LinearLayout) root);
    }
}
