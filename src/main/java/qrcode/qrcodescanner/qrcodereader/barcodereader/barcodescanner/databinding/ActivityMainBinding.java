/*
 * Binds the main screen's layout: a fragment container and five tab LinearLayouts, four of which
 * also have an icon and a label. The constructor looks up every id once from the root and keeps
 * each view in a final field. A caller gets an instance through inflate or bind and keeps it for
 * as long as the view lives.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;

/**
 * View binding of layout activity_main (the main screen: fragment container and bottom bar).
 */
public final class ActivityMainBinding {
    public final LinearLayout rootView;
    public final FrameLayout navFragment;
    public final LinearLayout scanTab;
    public final LinearLayout createQrTab;
    public final ImageView createQrIcon;
    public final TextView createQrText;
    public final LinearLayout historyTab;
    public final ImageView historyIcon;
    public final TextView historyText;
    public final LinearLayout templateTab;
    public final ImageView templateIcon;
    public final TextView templateText;
    public final LinearLayout settingsTab;
    public final ImageView settingsIcon;
    public final TextView settingsText;

    private ActivityMainBinding(View root) {
        // The given root must be a LinearLayout. bind passes any View through, so a wrong root
        // fails here with ClassCastException.
        rootView = (LinearLayout) root;
        // findViewById's generic return type is inferred from each field's type. A view of another
        // class under that id throws ClassCastException at assignment, and a missing id leaves the
        // field null.
        navFragment = root.findViewById(R.id.nav_fragment);
        // The scan tab is the only tab bound without an icon and a label.
        scanTab = root.findViewById(R.id.scan_tab);
        createQrTab = root.findViewById(R.id.create_qr_tab);
        createQrIcon = root.findViewById(R.id.create_qr_icon);
        createQrText = root.findViewById(R.id.create_qr_text);
        historyTab = root.findViewById(R.id.history_tab);
        historyIcon = root.findViewById(R.id.history_icon);
        historyText = root.findViewById(R.id.history_text);
        templateTab = root.findViewById(R.id.template_tab);
        templateIcon = root.findViewById(R.id.template_icon);
        templateText = root.findViewById(R.id.template_text);
        settingsTab = root.findViewById(R.id.settings_tab);
        settingsIcon = root.findViewById(R.id.settings_icon);
        settingsText = root.findViewById(R.id.settings_text);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false keeps the returned view the layout root rather than
        // the parent. addView then attaches it only when asked, and in that case parent must be
        // non-null.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View root) {
        return new ActivityMainBinding(root);
    }
}
