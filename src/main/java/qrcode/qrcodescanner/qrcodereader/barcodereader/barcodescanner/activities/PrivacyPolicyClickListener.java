/*
 * Click handler whose actionType chooses between opening the privacy policy page (0) and opening
 * another app's store page (any other value), both through ACTION_VIEW intents.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int actionType;

    public PrivacyPolicyClickListener(MainActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int actionType = this.actionType;
        // Only 0 opens the policy; every other value, negative ones included, takes the store
        // branch.
        if (actionType != 0) {
            try {
                // A launch failure, for example when no app can handle the URI, is swallowed, so
                // the click does nothing instead of crashing.
                activity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=com.playvid.video.player.music.player.hd.videos")));
            } catch (Exception e) {
            }
        } else {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://policies.example/2021/12/qr-code-scanner-privacy-policy.html")));
        }
    }
}
