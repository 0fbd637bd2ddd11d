/*
 * Click handler for settings rows. actionType 0 opens the language selection screen, and any other
 * value opens another app's store page through an ACTION_VIEW intent.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.ads.AdsClass;

public final class SettingActionClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int actionType;

    public SettingActionClickListener(MainActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is matched explicitly; every other value falls to default.
        switch (actionType) {
            case 0:
                activity.startActivity(new Intent(activity, SelectLanguageActivity.class));
                AdsClass adsClass = MyApp.adsClass;
                break;
            default:
                // A launch failure, for example when nothing can handle the URI, is swallowed so
                // the click does nothing.
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=screenrecorder.videorecorder.videoeditor.screenshot.free")));
                } catch (Exception e) {
                }
                break;
        }
    }
}
