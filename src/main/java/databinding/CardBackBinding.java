/*
 * Holds the back side of the business-card editor: one card image, six sets of editable text
 * fields with a QR image each, and the six layouts around them. The fragment finds every view and
 * passes all thirty-eight in one constructor call, so the argument order must match the parameter
 * order exactly. Many neighbouring parameters share the EditText type, so a swapped pair still
 * compiles and binds a field to the wrong view.
 */
package databinding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * View binding of R.layout.fragment_card_back, built by CardBackFragment from its looked-up views: the
 * card image, then per card its address, e-mail, name, number and QR, then the six card layouts
 * (ids layout_card1..6).
 */
public final class CardBackBinding {
    public final FrameLayout root;
    /**
     * This is a single image, not tied to any card number, unlike every other child field here.
     */
    public final ImageView cardImage;
    public final EditText card1Address;
    public final EditText card1Email;
    public final EditText card1Name;
    public final EditText card1Number;
    /**
     * Typed ImageView, unlike the four EditTexts before it, so it holds a picture rather than
     * editable text.
     */
    public final ImageView card1Qr;
    public final EditText card2Address;
    public final EditText card2Email;
    public final EditText card2Name;
    public final EditText card2Number;
    public final ImageView card2Qr;
    public final EditText card3Address;
    public final EditText card3Email;
    public final EditText card3Name;
    public final EditText card3Number;
    public final ImageView card3Qr;
    public final EditText card4Address;
    public final EditText card4Email;
    public final EditText card4Name;
    public final EditText card4Number;
    public final ImageView card4Qr;
    public final EditText card5Address;
    public final EditText card5Email;
    public final EditText card5Name;
    public final EditText card5Number;
    public final ImageView card5Qr;
    public final EditText card6Address;
    public final EditText card6Email;
    public final EditText card6Name;
    public final EditText card6Number;
    public final ImageView card6Qr;
    /**
     * The six card layouts come last, both in the field list and in the constructor, after all
     * thirty per-card views. A new card therefore needs its five views inserted before this tail
     * and its layout appended to it.
     */
    public final LinearLayout cardBack1;
    public final LinearLayout cardBack2;
    public final LinearLayout cardBack3;
    public final LinearLayout cardBack4;
    public final LinearLayout cardBack5;
    public final LinearLayout cardBack6;

    public CardBackBinding(FrameLayout root, ImageView cardImage, EditText card1Address,
                           EditText card1Email, EditText card1Name, EditText card1Number,
                           ImageView card1Qr, EditText card2Address, EditText card2Email,
                           EditText card2Name, EditText card2Number, ImageView card2Qr,
                           EditText card3Address, EditText card3Email, EditText card3Name,
                           EditText card3Number, ImageView card3Qr, EditText card4Address,
                           EditText card4Email, EditText card4Name, EditText card4Number,
                           ImageView card4Qr, EditText card5Address, EditText card5Email,
                           EditText card5Name, EditText card5Number, ImageView card5Qr,
                           EditText card6Address, EditText card6Email, EditText card6Name,
                           EditText card6Number, ImageView card6Qr, LinearLayout cardBack1,
                           LinearLayout cardBack2, LinearLayout cardBack3, LinearLayout cardBack4,
                           LinearLayout cardBack5, LinearLayout cardBack6) {
        // Each assignment copies one argument straight into the field of the same name. No
        // argument is checked, so a null passed for a view stays null in its field.
        this.root = root;
        this.cardImage = cardImage;
        this.card1Address = card1Address;
        this.card1Email = card1Email;
        this.card1Name = card1Name;
        this.card1Number = card1Number;
        this.card1Qr = card1Qr;
        this.card2Address = card2Address;
        this.card2Email = card2Email;
        this.card2Name = card2Name;
        this.card2Number = card2Number;
        this.card2Qr = card2Qr;
        this.card3Address = card3Address;
        this.card3Email = card3Email;
        this.card3Name = card3Name;
        this.card3Number = card3Number;
        this.card3Qr = card3Qr;
        this.card4Address = card4Address;
        this.card4Email = card4Email;
        this.card4Name = card4Name;
        this.card4Number = card4Number;
        this.card4Qr = card4Qr;
        this.card5Address = card5Address;
        this.card5Email = card5Email;
        this.card5Name = card5Name;
        this.card5Number = card5Number;
        this.card5Qr = card5Qr;
        this.card6Address = card6Address;
        this.card6Email = card6Email;
        this.card6Name = card6Name;
        this.card6Number = card6Number;
        this.card6Qr = card6Qr;
        this.cardBack1 = cardBack1;
        this.cardBack2 = cardBack2;
        this.cardBack3 = cardBack3;
        this.cardBack4 = cardBack4;
        this.cardBack5 = cardBack5;
        this.cardBack6 = cardBack6;
    }

    public FrameLayout getRoot() {
        return root;
    }
}
