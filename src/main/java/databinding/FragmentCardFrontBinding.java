/*
 * Binds the front side of the business-card editor: one card image, five card layouts and a
 * company-name EditText for each. inflate builds the tree and hands it to bind, which can also
 * wrap a tree that already exists. The private constructor then finds every view once by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;

/** View binding of R.layout.fragment_card_front, the front side of a business card (CardFrontFragment). */
public final class FragmentCardFrontBinding {
    public final FrameLayout root;
    public final ImageView card;
    /**
     * This binding has five layouts and five company fields, while the back binding has six cards,
     * so card 6 has no company field here.
     */
    public final View layoutCard1;
    public final View layoutCard2;
    public final View layoutCard3;
    public final View layoutCard4;
    public final View layoutCard5;
    public final EditText card1Company;
    public final EditText card2Company;
    public final EditText card3Company;
    public final EditText card4Company;
    public final EditText card5Company;

    private FragmentCardFrontBinding(FrameLayout root) {
        this.root = root;
        // The casts repeat the type that findViewById already infers. A view of another class
        // under an id throws ClassCastException, and a missing id leaves its field null.
        this.card = (ImageView) root.findViewById(R.id.card);
        this.layoutCard1 = (View) root.findViewById(R.id.layout_card1);
        this.layoutCard2 = (View) root.findViewById(R.id.layout_card2);
        this.layoutCard3 = (View) root.findViewById(R.id.layout_card3);
        this.layoutCard4 = (View) root.findViewById(R.id.layout_card4);
        this.layoutCard5 = (View) root.findViewById(R.id.layout_card5);
        this.card1Company = (EditText) root.findViewById(R.id.card1_company);
        this.card2Company = (EditText) root.findViewById(R.id.card2_company);
        this.card3Company = (EditText) root.findViewById(R.id.card3_company);
        this.card4Company = (EditText) root.findViewById(R.id.card4_company);
        this.card5Company = (EditText) root.findViewById(R.id.card5_company);
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static FragmentCardFrontBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCardFrontBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params for the root. When attachToParent is true, parent must
        // be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_card_front, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentCardFrontBinding bind(View root) {
        return new FragmentCardFrontBinding((FrameLayout) root);
    }
}
