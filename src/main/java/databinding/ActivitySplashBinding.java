/*
 * Inflates the splash layout and keeps its root and the loading TextView with id loadingTv. The
 * constructor is private, so the static inflate is the only entry.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;

/** View binding of layout activity_splash. */
public final class ActivitySplashBinding {
    public final View root;
    public final TextView loadingTv;

    private ActivitySplashBinding(View root) {
        this.root = root;
        this.loadingTv = root.findViewById(R.id.loadingTv);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return new ActivitySplashBinding(inflater.inflate(R.layout.activity_splash, null, false));
    }

    public View getRoot() {
        return root;
    }
}
