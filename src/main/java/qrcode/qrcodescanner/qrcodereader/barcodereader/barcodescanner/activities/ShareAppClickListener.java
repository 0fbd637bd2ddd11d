/*
 * Click handler. actionType 0 shares a recommendation text with this app's store link through the
 * system chooser, and any other value opens another app's store page.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class ShareAppClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int actionType;

    public ShareAppClickListener(MainActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (actionType != 0) {
            // A launch failure, for example when nothing can handle the URI, is swallowed so the
            // click does nothing.
            try {
                activity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=com.docx.documentreader.docviewer.filereader.pdfreader.docxreader")));
            } catch (Exception e) {
            }
        } else {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The link is built from the runtime package name, so it always points at the
            // installed app's own id.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "I am recommending this app\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
            sendIntent.setType("text/plain");
            // Wrapping the intent in a chooser makes the system list the share targets every time
            // instead of using a remembered default.
            Intent shareIntent = Intent.createChooser(sendIntent, "Share To:");
            activity.startActivity(shareIntent);
        }
    }
}
