/*
 * Inflates the confirm dialog's layout and caches its message text and its two controls. The
 * cancel control is a plain TextView and the confirm control is a Button.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;

/** View binding of layout back_dialoge: a confirm dialog with a message, cancel and confirm. */
public final class BackDialogeBinding {
    public final LinearLayout root;
    public final TextView cancel;
    public final TextView popupData;
    public final Button restartBtn;

    private BackDialogeBinding(LinearLayout root) {
        this.root = root;
        this.cancel = root.findViewById(R.id.cancel);
        this.popupData = root.findViewById(R.id.popup_data);
        this.restartBtn = root.findViewById(R.id.restart_btn);
    }

    public static BackDialogeBinding inflate(LayoutInflater inflater) {
        // The cast needs the layout's top-level view to be a LinearLayout. Any other root class
        // throws ClassCastException before a binding exists.
        return new BackDialogeBinding((LinearLayout) inflater.inflate(R.layout.back_dialoge, null, false));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
