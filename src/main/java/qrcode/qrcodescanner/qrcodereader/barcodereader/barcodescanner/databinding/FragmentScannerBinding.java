/*
 * Holds the scanner layout's root, its detection overlay, the torch icon and the gallery label.
 * inflate adds the root to a parent only when asked; bind then looks up the three ids and passes
 * them to the constructor. There is no inflate overload without a parent.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.scannerjava.GraphicOverlays;

/**
 * View binding of R.layout.fragment_scanner: the detection overlay, the torch and the gallery
 * button.
 */
public final class FragmentScannerBinding {
    private final FrameLayout rootView;
    public final GraphicOverlays graphicOverlay;
    public final ImageView ivFlash;
    public final TextView gallery;

    public FragmentScannerBinding(FrameLayout rootView, GraphicOverlays graphicOverlay, ImageView ivFlash, TextView gallery) {
        this.rootView = rootView;
        this.graphicOverlay = graphicOverlay;
        this.ivFlash = ivFlash;
        this.gallery = gallery;
    }

    public static FragmentScannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_scanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentScannerBinding bind(View root) {
        // Each lookup is cast to the matching constructor parameter type, so a view of another
        // class under its id throws ClassCastException. A missing id passes null.
        return new FragmentScannerBinding((FrameLayout) root, root.findViewById(R.id.graphic_overlay),
                root.findViewById(R.id.iv_flash), root.findViewById(R.id.gallery));
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
