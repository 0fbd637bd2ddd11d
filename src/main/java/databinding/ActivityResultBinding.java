/*
 * Stores the result screen's views in final fields and hands back the root through getRoot; the
 * activity finds the views and passes them in. Thirteen child views and the root arrive in one
 * constructor call. Nothing is looked up here and no argument is checked for null, so each
 * argument must already be the right view from the inflated layout.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * View binding of R.layout.activity_result, built by ResultActivity from the views it looks up.
 */
public final class ActivityResultBinding {
    /**
     * The root stays private and can be read only through getRoot.
     */
    private final LinearLayout rootView;
    public final Switch aiSearch;
    public final ImageView backbtn;
    public final LinearLayout copyBtn;
    public final TextView currentTime;
    public final CardView dynamicBox;
    public final ImageView dynamicImg;
    public final TextView dynamicText;
    /** The same view as dynamicText: the label naming the action the box runs. */
    public final TextView actionLabel;
    public final FrameLayout nativeAdView;
    public final ImageView resultImage;
    public final TextView scanText;
    public final ImageView scantypeImage;
    public final TextView scantypeText;
    public final LinearLayout shareBtn;

    public ActivityResultBinding(LinearLayout rootView, Switch aiSearch, ImageView backbtn, LinearLayout copyBtn,
            TextView currentTime, CardView dynamicBox, ImageView dynamicImg, TextView dynamicText,
            FrameLayout nativeAdView, ImageView resultImage, TextView scanText, ImageView scantypeImage,
            TextView scantypeText, LinearLayout shareBtn) {
        this.rootView = rootView;
        this.aiSearch = aiSearch;
        this.backbtn = backbtn;
        this.copyBtn = copyBtn;
        this.currentTime = currentTime;
        this.dynamicBox = dynamicBox;
        this.dynamicImg = dynamicImg;
        this.dynamicText = dynamicText;
        // This field is set from the same argument as dynamicText. If the constructor changes,
        // both fields must stay in step.
        this.actionLabel = dynamicText;
        this.nativeAdView = nativeAdView;
        this.resultImage = resultImage;
        this.scanText = scanText;
        this.scantypeImage = scantypeImage;
        this.scantypeText = scantypeText;
        this.shareBtn = shareBtn;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
