/*
 * Wraps the inflated qr_generator layout and holds its views as public final fields, looked up
 * once in the private constructor so that callers, such as the generator screen's tab click
 * handling, reach them without searching again. Creation goes only through inflate, which builds
 * the view tree and then the binding. The second group of fields holds no views of its own: each
 * copies a reference from the first group, so a change made through one name, such as hiding
 * bgOptions, also shows under backgroundPanel.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;

/**
 * View binding of layout qr_generator. The panel listeners reach the same tabs and panels under
 * several names; each such name is another field for the same view.
 */
public final class QrGeneratorBinding {
    /**
     * root is the top view of the inflated tree, the same object getRoot returns and the one the
     * caller sets as content.
     */
    public final View root;
    public final ImageView img;
    public final TextView type;
    public final View nextBtn;
    public final View card2;
    public final ViewGroup qrBackground;
    public final ImageView qr;
    public final ImageView qrLogo;
    public final View bgColorsLl;
    public final View bgNoColorImg;
    public final View bgSingleColorImg;
    public final View bgGradientColorImg;
    public final RecyclerView bgRecycler;
    public final View colorSeekbarLayout;
    public final View roundedBgSetter;
    public final RecyclerView logoRecycler;
    public final RecyclerView qrRecycler;
    public final View bgColor;
    public final View qrColor;
    public final View logo;
    public final View style;
    public final ImageView backgroundIcon;
    public final TextView backgroundLabel;
    public final ImageView colorsIcon;
    public final TextView colorsLabel;
    public final ImageView logoIcon;
    public final TextView logoLabel;
    public final ImageView styleIcon;
    public final TextView styleLabel;
    public final View layoutInput;
    public final View layoutPreview;
    public final View defaultLayout;
    public final View alternateLayout;
    // Other names of the views above.
    public final View styleRecycler;
    public final View backgroundPanel;
    public final View bgOptions;
    /**
     * colorPanel and shapeOptions are both colorSeekbarLayout, and logoPanel and logoOptionsView
     * are both logoRecycler.
     */
    public final View colorPanel;
    public final View shapeOptions;
    public final View logoPanel;
    public final View logoOptionsView;
    public final View stylePanel;
    public final View styleOptions;
    /**
     * The tab aliases keep the narrower ImageView or TextView type, so callers can set images and
     * text colours through them.
     */
    public final ImageView bgTabIcon;
    public final ImageView colorIcon;
    public final TextView bgTabText;
    public final TextView backgroundText;
    public final TextView colorText;
    public final TextView colorsText;
    public final TextView logoText;
    public final TextView styleText;

    /**
     * Each lookup searches the tree under root. An absent id leaves its field null, and a view
     * whose class does not match the field type throws ClassCastException here rather than later.
     * The alias assignments must stay after the lookups they copy from, since a field read before
     * its lookup is still null.
     */
    private QrGeneratorBinding(View root) {
        this.root = root;
        this.img = root.findViewById(R.id.img);
        this.type = root.findViewById(R.id.type);
        this.nextBtn = root.findViewById(R.id.next_btn);
        this.card2 = root.findViewById(R.id.card2);
        this.qrBackground = root.findViewById(R.id.qr_background);
        this.qr = root.findViewById(R.id.qr);
        this.qrLogo = root.findViewById(R.id.qr_logo);
        this.bgColorsLl = root.findViewById(R.id.bg_colors_ll);
        this.bgNoColorImg = root.findViewById(R.id.bg_no_color_img);
        this.bgSingleColorImg = root.findViewById(R.id.bg_single_color_img);
        this.bgGradientColorImg = root.findViewById(R.id.bg_gradient_color_img);
        this.bgRecycler = root.findViewById(R.id.bg_recycler);
        this.colorSeekbarLayout = root.findViewById(R.id.color_seekbar_layout);
        this.roundedBgSetter = root.findViewById(R.id.rounded_bg_setter);
        this.logoRecycler = root.findViewById(R.id.logo_recycler);
        this.qrRecycler = root.findViewById(R.id.qr_recycler);
        this.bgColor = root.findViewById(R.id.bg_color);
        this.qrColor = root.findViewById(R.id.qr_color);
        this.logo = root.findViewById(R.id.logo);
        this.style = root.findViewById(R.id.style);
        this.backgroundIcon = root.findViewById(R.id.background_icon);
        this.backgroundLabel = root.findViewById(R.id.background_label);
        this.colorsIcon = root.findViewById(R.id.colors_icon);
        this.colorsLabel = root.findViewById(R.id.colors_label);
        this.logoIcon = root.findViewById(R.id.logo_icon);
        this.logoLabel = root.findViewById(R.id.logo_label);
        this.styleIcon = root.findViewById(R.id.style_icon);
        this.styleLabel = root.findViewById(R.id.style_label);
        this.layoutInput = root.findViewById(R.id.layout_input);
        this.layoutPreview = root.findViewById(R.id.layout_preview);
        this.defaultLayout = root.findViewById(R.id.default_layout);
        this.alternateLayout = root.findViewById(R.id.alternate_layout);
        this.styleRecycler = qrRecycler;
        this.backgroundPanel = bgColorsLl;
        this.bgOptions = bgColorsLl;
        this.colorPanel = colorSeekbarLayout;
        this.shapeOptions = colorSeekbarLayout;
        this.logoPanel = logoRecycler;
        this.logoOptionsView = logoRecycler;
        this.stylePanel = qrRecycler;
        this.styleOptions = qrRecycler;
        this.bgTabIcon = backgroundIcon;
        this.colorIcon = colorsIcon;
        this.bgTabText = backgroundLabel;
        this.backgroundText = backgroundLabel;
        this.colorText = colorsLabel;
        this.colorsText = colorsLabel;
        this.logoText = logoLabel;
        this.styleText = styleLabel;
    }

    /**
     * Inflates with no parent, so the layout parameters declared on the layout's root element are
     * not applied until the caller attaches root somewhere.
     */
    public static QrGeneratorBinding inflate(LayoutInflater inflater) {
        return new QrGeneratorBinding(inflater.inflate(R.layout.qr_generator, null, false));
    }

    public View getRoot() {
        return root;
    }
}
