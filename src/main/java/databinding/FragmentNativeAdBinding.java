/*
 * Inflates the native-ad layout and keeps its root and the FrameLayout with id adContainer.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;

/** View binding of layout fragment_native_ad. */
public final class FragmentNativeAdBinding {
    public final View root;
    public final FrameLayout adContainer;

    private FragmentNativeAdBinding(View root) {
        this.root = root;
        this.adContainer = root.findViewById(R.id.adContainer);
    }

    public static FragmentNativeAdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attach is passed straight to the inflater. When it is true, LayoutInflater returns
        // parent instead of the new view, so root is the parent and adContainer is searched under
        // it.
        return new FragmentNativeAdBinding(inflater.inflate(R.layout.fragment_native_ad, parent, attach));
    }

    public View getRoot() {
        return root;
    }
}
