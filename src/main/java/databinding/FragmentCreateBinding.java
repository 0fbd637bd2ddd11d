/*
 * Inflates the create tab and caches a native-ad container and one view per code type the tab
 * offers. Fifteen views are QR content kinds and eleven are barcode formats. Every tile field is a
 * plain View, so any widget can serve as a tile. There is no bind method: inflate is the only
 * factory, and it ends in the private constructor, which runs each lookup once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;

/** View binding of layout fragment_create (the create tab). */
public final class FragmentCreateBinding {
    public final View root;
    public final View card2;
    /**
     * nativeAdView is the only field typed as a FrameLayout. Its id must name a FrameLayout, or
     * construction fails with ClassCastException.
     */
    public final FrameLayout nativeAdView;
    public final View websiteImg;
    public final View contactImg;
    public final View wifiImg;
    public final View locationImg;
    public final View textImg;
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
    public final View barcodeCode93Img;
    public final View barcodeAztecImg;
    public final View barcodeCodaImg;
    public final View barcodeCode128Img;
    public final View barcodeDataMatrixImg;
    public final View barcodeEan8Img;
    public final View barcodeEan13Img;
    public final View barcodeUpcEImg;
    public final View barcodeItfImg;
    public final View barcodePdf417Img;
    public final View barcodeUpcAImg;

    private FragmentCreateBinding(View root) {
        this.root = root;
        // card2 shares its id name with a field of CardBinding, but each binding searches only its
        // own inflated tree.
        this.card2 = root.findViewById(R.id.card2);
        this.nativeAdView = root.findViewById(R.id.nativeAdView);
        // Fifteen QR content tiles follow, each bound to an id ending in _img. A lookup that finds
        // no such id leaves its field null.
        this.websiteImg = root.findViewById(R.id.website_img);
        this.contactImg = root.findViewById(R.id.contact_img);
        this.wifiImg = root.findViewById(R.id.wifi_img);
        this.locationImg = root.findViewById(R.id.location_img);
        this.textImg = root.findViewById(R.id.text_img);
        this.phoneImg = root.findViewById(R.id.phone_img);
        this.emailImg = root.findViewById(R.id.email_img);
        this.calenderImg = root.findViewById(R.id.calender_img);
        this.clipboardImg = root.findViewById(R.id.clipboard_img);
        this.youtubeImg = root.findViewById(R.id.youtube_img);
        this.facebookImg = root.findViewById(R.id.facebook_img);
        this.instaImg = root.findViewById(R.id.insta_img);
        this.playstoreImg = root.findViewById(R.id.playstore_img);
        this.twitterImg = root.findViewById(R.id.twitter_img);
        this.whatsappImg = root.findViewById(R.id.whatsapp_img);
        // From here on, the eleven fields bind the barcode_*_img ids, one per barcode format.
        this.barcodeCode93Img = root.findViewById(R.id.barcode_code93_img);
        this.barcodeAztecImg = root.findViewById(R.id.barcode_aztec_img);
        this.barcodeCodaImg = root.findViewById(R.id.barcode_coda_img);
        this.barcodeCode128Img = root.findViewById(R.id.barcode_code128_img);
        this.barcodeDataMatrixImg = root.findViewById(R.id.barcode_data_matrix_img);
        this.barcodeEan8Img = root.findViewById(R.id.barcode_ean8_img);
        this.barcodeEan13Img = root.findViewById(R.id.barcode_ean13_img);
        this.barcodeUpcEImg = root.findViewById(R.id.barcode_upc_e_img);
        this.barcodeItfImg = root.findViewById(R.id.barcode_itf_img);
        this.barcodePdf417Img = root.findViewById(R.id.barcode_pdf417_img);
        this.barcodeUpcAImg = root.findViewById(R.id.barcode_upc_a_img);
    }

    public static FragmentCreateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach false gives the root the parent's layout params.
        // addView then attaches it only when attachToParent is true, and that case needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_create, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentCreateBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
