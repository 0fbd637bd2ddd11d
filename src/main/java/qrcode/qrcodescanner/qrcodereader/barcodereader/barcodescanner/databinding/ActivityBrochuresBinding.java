/*
 * Binds the brochure editor's layout to typed fields. An instance comes from one of the two
 * inflate overloads or from bind, and all of them end in the private constructor. That constructor
 * looks up every id once under the LinearLayout root and keeps each view in a final field, so
 * callers reach views through these fields instead of calling findViewById again. The instance
 * holds no other state and is never refreshed, so a view added or replaced under the root later is
 * not seen through it.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;

/** View binding of R.layout.activity_brochures, the brochure editor (BrochuresActivity). */
public final class ActivityBrochuresBinding {
    /**
     * The same view that getRoot returns and that the inflate overloads add to a parent.
     */
    public final LinearLayout root;
    public final View card2;
    /**
     * These four fields are typed ConstraintLayout, so the ids square, landscape, portrait and
     * folded must name ConstraintLayout views or subclasses in the layout, or the constructor's
     * cast fails.
     */
    public final ConstraintLayout square;
    public final ConstraintLayout landscape;
    public final ConstraintLayout portrait;
    public final ConstraintLayout folded;
    public final View landscapeLayout;
    public final View image;
    public final View text;
    public final View backbtn;
    public final View saveBtn;
    public final View qr;
    public final View floatingDone;
    public final View floatingCancel;
    /**
     * With inputEditText, this is one of two EditText fields. Only these, the ConstraintLayouts
     * and the root are typed narrower than View, so every other field needs a cast where it is
     * used.
     */
    public final EditText floatingEditText;
    public final View floatingEditTextLayout;
    public final View mainScreenLayout;
    public final View qrMainLayout;
    public final View websiteImg;
    public final View contactImg;
    public final View wifiImg;
    public final View locationImg;
    public final View qrTextImg;
    public final View phoneImg;
    public final View emailImg;
    public final View calenderImg;
    public final View clipboardImg;
    public final View youtubeImg;
    public final View facebookImg;
    public final View instaImg;
    public final View playstoreImg;
    public final View twitterImg;
    public final View whatsappImg;
    public final View textGroup;
    public final View locationGroup;
    public final View optionsGroup;
    public final View pickerGroup;
    public final EditText inputEditText;
    public final View emptyStateView;
    public final View resultView;

    /**
     * Each lookup searches the whole tree under root. An id the inflated layout lacks leaves its
     * field null rather than failing here, so a caller meets the missing view only when it uses
     * the field.
     */
    private ActivityBrochuresBinding(LinearLayout root) {
        this.root = root;
        // Casts to View always pass. The casts to ConstraintLayout and EditText throw
        // ClassCastException when the id names a view of another class.
        this.card2 = (View) root.findViewById(R.id.card2);
        this.square = (ConstraintLayout) root.findViewById(R.id.square);
        this.landscape = (ConstraintLayout) root.findViewById(R.id.landscape);
        this.portrait = (ConstraintLayout) root.findViewById(R.id.portrait);
        this.folded = (ConstraintLayout) root.findViewById(R.id.folded);
        this.landscapeLayout = (View) root.findViewById(R.id.landscape_layout);
        this.image = (View) root.findViewById(R.id.image);
        this.text = (View) root.findViewById(R.id.text);
        this.backbtn = (View) root.findViewById(R.id.backbtn);
        this.saveBtn = (View) root.findViewById(R.id.save_btn);
        this.qr = (View) root.findViewById(R.id.qr);
        this.floatingDone = (View) root.findViewById(R.id.floating_done);
        this.floatingCancel = (View) root.findViewById(R.id.floating_cancel);
        this.floatingEditText = (EditText) root.findViewById(R.id.floating_edit_text);
        this.floatingEditTextLayout = (View) root.findViewById(R.id.floating_edit_text_layout);
        this.mainScreenLayout = (View) root.findViewById(R.id.main_screen_layout);
        this.qrMainLayout = (View) root.findViewById(R.id.qr_main_layout);
        this.websiteImg = (View) root.findViewById(R.id.website_img);
        this.contactImg = (View) root.findViewById(R.id.contact_img);
        this.wifiImg = (View) root.findViewById(R.id.wifi_img);
        this.locationImg = (View) root.findViewById(R.id.location_img);
        this.qrTextImg = (View) root.findViewById(R.id.qr_text_img);
        this.phoneImg = (View) root.findViewById(R.id.phone_img);
        this.emailImg = (View) root.findViewById(R.id.email_img);
        this.calenderImg = (View) root.findViewById(R.id.calender_img);
        this.clipboardImg = (View) root.findViewById(R.id.clipboard_img);
        this.youtubeImg = (View) root.findViewById(R.id.youtube_img);
        this.facebookImg = (View) root.findViewById(R.id.facebook_img);
        this.instaImg = (View) root.findViewById(R.id.insta_img);
        this.playstoreImg = (View) root.findViewById(R.id.playstore_img);
        this.twitterImg = (View) root.findViewById(R.id.twitter_img);
        this.whatsappImg = (View) root.findViewById(R.id.whatsapp_img);
        this.textGroup = (View) root.findViewById(R.id.text_group);
        this.locationGroup = (View) root.findViewById(R.id.location_group);
        this.optionsGroup = (View) root.findViewById(R.id.options_group);
        this.pickerGroup = (View) root.findViewById(R.id.picker_group);
        this.inputEditText = (EditText) root.findViewById(R.id.input_edit_text);
        this.emptyStateView = (View) root.findViewById(R.id.empty_state_view);
        this.resultView = (View) root.findViewById(R.id.result_view);
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent until it is
     * attached somewhere.
     */
    public static ActivityBrochuresBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityBrochuresBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root, which bind must cast to
        // LinearLayout; with true it would return the parent instead. Passing parent still lets
        // the root's layout params be generated from it.
        View root = inflater.inflate(R.layout.activity_brochures, parent, false);
        // parent must be non-null whenever attachToParent is true. The no-parent overload passes
        // false, so it never reaches this branch.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also usable on a root inflated elsewhere, but root must be the activity_brochures
     * LinearLayout itself, not a view that contains it.
     */
    public static ActivityBrochuresBinding bind(View root) {
        return new ActivityBrochuresBinding((LinearLayout) root);
    }
}
