/*
 * Binds the welcome screen's layout, keeping its root and its continue button. inflate adds the
 * root to a parent only when asked and then hands it to bind, which wraps it.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;

/**
 * View binding of layout activity_welcome (the welcome screen).
 */
public final class ActivityWelcomeBinding {
    public final LinearLayout rootView;
    public final Button continueBtn;

    private ActivityWelcomeBinding(View root) {
        rootView = (LinearLayout) root;
        // The type is inferred as Button, so continue_btn must name a Button. If the id is absent,
        // the field is null.
        continueBtn = root.findViewById(R.id.continue_btn);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityWelcomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWelcomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityWelcomeBinding bind(View root) {
        return new ActivityWelcomeBinding(root);
    }
}
