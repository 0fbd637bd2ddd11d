/*
 * Binds the language screen's layout: the list, a frame that holds a native ad, and the done
 * button. Each is found once by id in the constructor and kept in a final field. Both inflate
 * overloads and bind end in that constructor.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;

/**
 * View binding of layout activity_select_language (the language list).
 */
public final class ActivitySelectLanguageBinding {
    public final LinearLayout rootView;
    public final RecyclerView languageList;
    public final FrameLayout nativeAdContainer;
    public final TextView doneBtn;

    private ActivitySelectLanguageBinding(View root) {
        // The root must be a LinearLayout or this cast throws. Any id missing from the layout
        // leaves its field null.
        rootView = (LinearLayout) root;
        languageList = root.findViewById(R.id.language_list);
        nativeAdContainer = root.findViewById(R.id.native_ad_container);
        doneBtn = root.findViewById(R.id.done_btn);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySelectLanguageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySelectLanguageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the returned view is the layout root. It is added to parent
        // only on request, and parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_select_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySelectLanguageBinding bind(View root) {
        return new ActivitySelectLanguageBinding(root);
    }
}
