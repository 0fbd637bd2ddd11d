/*
 * Saves a generated barcode to the stored history and then opens the save screen, sometimes after
 * an interstitial ad. run() compresses the activity's bitmap to PNG bytes, appends a CreateModel
 * to the "created_list" Paper list, and builds an intent that carries the same bytes as Base64
 * text. Users with the purchase flag set, or with no network, go straight to that screen. Everyone
 * else sees a full-screen loading dialog while an ad loads, and InterstitialLoadCallback starts
 * the intent once the ad closes or fails.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import io.paperdb.Paper;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.UtilsKt;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.ads.AdsClass;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.CreateModel;

public final class BarcodeSaveTask implements Runnable {
    public final BarcodeActivity activity;
    public final String data;

    public BarcodeSaveTask(BarcodeActivity activity, String data) {
        this.activity = activity;
        this.data = data;

    }


    @Override
    public final void run() {
        //create compatible bitmap such that it is later movable to db
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect; these bytes are both stored in
        // the history and sent in the intent.
        activity.barcodeBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        // The whole list is read (an empty list when the key is absent), one entry is appended,
        // and the full list is written back on every save.
        ArrayList<CreateModel> arrayList = Paper.book().read("created_list", new ArrayList<>());
        // The pattern gives a two-digit day, an unpadded month, and a 12-hour time with an AM/PM
        // marker in the default locale.
        String format = new SimpleDateFormat("dd/M/yyyy hh:mm a").format(new Date());
        CreateModel createModel = new CreateModel(activity.qrModel.getQr_heading(), byteArray, data, activity.qrModel, format);
        arrayList.add(createModel);
        Paper.book().write("created_list", arrayList);
        // Base64 lets the PNG travel as a String extra, so the receiving screen has to decode it
        // back to bytes.
        String imgBytes = Base64.encodeToString(byteArray, Base64.DEFAULT);
        final Intent intent = new Intent(activity, QRBarcodeSaveActivity.class);
        intent.putExtra("type", "barcode");
        intent.putExtra("image", imgBytes);
        intent.putExtra("icon", R.drawable.barcode_min);
        intent.putExtra("heading", activity.qrModel.getQr_heading());
        intent.putExtra("data", data);
        // The "purchase" preference is written by the billing listeners and defaults to false when
        // it has never been saved.
        boolean isPurchase = (boolean) UtilsKt.getPreference(activity, "purchase", false);
        // Either condition skips the ad, and the save screen opens at once.
        if (isPurchase || !UtilsKt.isNetworkAvailable(activity)) {
            activity.startActivity(intent);
        } else {
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.ad_loading_dialog);


            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.CENTER);
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            }

            // The user cannot dismiss the dialog; the ad callbacks dismiss it on every outcome
            // that reaches them.
            dialog.setCancelable(false);

            // This avoids attaching a dialog window to an activity that is already going away.
            if (!activity.isFinishing()) {
                dialog.show();
            }

            // A load only starts when the activity holds no ad; the load callback stores the
            // loaded ad in this field, and the content callback clears it again.
            if (activity.interstitialAd == null) {
                InterstitialAd.load(activity, MyApp.introAdUnitId, AdsClass.Companion.getAdRequest(), new InterstitialLoadCallback(activity, dialog, activity, intent));
            }
        }
    }
}
