/*
 * Shows the outcome of one scan, read from Paper storage under the keys type, data, barcode, path
 * and timestamp, and finishes at once when no barcode was stored. onCreate looks up every view,
 * builds the binding and fills in the type, text, image and time. Unless the screen was opened
 * from the history, it then runs the automatic actions the stored settings switch on: copying to
 * the clipboard, and opening a URL, a web search or a question-search page. Last, it picks icons
 * and the action label from the scan type. Static flags in MyApp and ScannerFragment are shared
 * with other screens, and ScannerFragment.resultLiveData tells this screen to close when the
 * scanner reports a new result.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import base.BaseActivity;
import com.google.mlkit.vision.barcode.common.Barcode;
import databinding.ActivityResultBinding;
import io.paperdb.Paper;
import results.ContactResult;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.UtilsKt;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.ScannerFragment;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.ScannerModel;

public class ResultActivity extends BaseActivity {

    /**
     * Loaded from the "barcode" key in onCreate; when it is null the activity finishes before any
     * other field is used.
     */
    public Barcode barcode;
    public ActivityResultBinding binding;
    public String scanType;
    public String resultText;
    public String imagePath;
    public String scanTimestamp;
    /**
     * Idle value of ScannerFragment.resultLiveData: the observer ignores it and posts it back
     * after closing the screen.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * LiveData hands its current value to an observer as soon as it becomes active, so this flag
     * lets the observer drop that first, stale delivery.
     */
    public boolean firstLoad = true;

    /**
     * Builds a new ContactResult around the current barcode on every call instead of caching one.
     */
    public ContactResult getBarcode() {
        return new ContactResult(barcode);
    }

    public ArrayList<ScannerModel> historyList;

    // Read by the image observer in PermissionAndSkuCallbacks.
    public boolean showImage;
    public String scanText;
    public Barcode scanFormat;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; the root is handed to setContentView only after every required
        // child has been found.
        View view = getLayoutInflater().inflate(R.layout.activity_result, null, false);
        // Each required child is looked up by id, and a missing one throws at once through
        // missingView with the resource name in the message.
        Switch aiSearch = (Switch) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ai_search);
        if (aiSearch == null) {
            throw missingView(view, R.id.ai_search);
        }
        ImageView backbtn = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.backbtn);
        if (backbtn == null) {
            throw missingView(view, R.id.backbtn);
        }
        // card2 is only checked for presence; it is not passed into the binding.
        if ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.card2) == null) {
            throw missingView(view, R.id.card2);
        }
        LinearLayout copyBtn = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.copy_btn);
        if (copyBtn == null) {
            throw missingView(view, R.id.copy_btn);
        }
        TextView currentTime = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.current_time);
        if (currentTime == null) {
            throw missingView(view, R.id.current_time);
        }
        CardView dynamicBox = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.dynamic_box);
        if (dynamicBox == null) {
            throw missingView(view, R.id.dynamic_box);
        }
        ImageView dynamicImg = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.dynamic_img);
        if (dynamicImg == null) {
            throw missingView(view, R.id.dynamic_img);
        }
        TextView dynamicText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.dynamic_text);
        if (dynamicText == null) {
            throw missingView(view, R.id.dynamic_text);
        }
        if ((RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.layout_scanner_result) == null) {
            throw missingView(view, R.id.layout_scanner_result);
        }
        FrameLayout nativeAdView = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.nativeAdView);
        if (nativeAdView == null) {
            throw missingView(view, R.id.nativeAdView);
        }
        ImageView resultImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.result_image);
        if (resultImage == null) {
            throw missingView(view, R.id.result_image);
        }
        TextView scanText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.scan_text);
        if (scanText == null) {
            throw missingView(view, R.id.scan_text);
        }
        ImageView scantypeImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.scantype_image);
        if (scantypeImage == null) {
            throw missingView(view, R.id.scantype_image);
        }
        TextView scantypeText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.scantype_text);
        if (scantypeText == null) {
            throw missingView(view, R.id.scantype_text);
        }
        LinearLayout shareBtn = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.share_btn);
        if (shareBtn == null) {
            throw missingView(view, R.id.share_btn);
        }
        // text1, like card2, must exist but is not kept in the binding.
        if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.text1) == null) {
            throw missingView(view, R.id.text1);
        }
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        LinearLayout root = (LinearLayout) view;
        binding = new ActivityResultBinding(root, aiSearch, backbtn, copyBtn, currentTime, dynamicBox, dynamicImg,
                dynamicText, nativeAdView, resultImage, scanText, scantypeImage, scantypeText, shareBtn);
        setContentView(root);

        // Resets flags shared through static fields: ads are enabled again, the scanner is marked
        // inactive and the app-open ad flag is cleared.
        MyApp.isAdEnabled = true;
        ScannerFragment.scannerActive = false;
        MyApp.isAppOpenAdShowing = false;
        UtilsKt.logOncePerValue(this, "Scanned_Result_OnCreate");
        // Bound to this activity's lifecycle, so the observer stops receiving values once the
        // activity is destroyed.
        ScannerFragment.resultLiveData.observe(this, resultObserver);

        // The interstitial is shown only when both the Web and AI settings are off; both default
        // to false, so a fresh install shows it.
        if (!Paper.book().read("Web_setting", false) && !Paper.book().read("ai_setting", false))
            MyApp.adsClass.showInterstialAdd(this);



        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        // The purchase flag defaults to false, so the network check below runs unless a purchase
        // was recorded.
        boolean state = prefs.getBoolean("purchase", false);

        if (!state) {
            UtilsKt.isNetworkAvailable(this);
        }

        // The native ad container starts hidden.
        binding.nativeAdView.setVisibility(View.GONE);
        binding.backbtn.setOnClickListener(new SecondaryClickListener(this, 4));

        // Values written under these Paper keys before this screen opens; any key that is missing
        // reads as null.
        scanType = Paper.book().read("type", null);
        resultText = Paper.book().read("data", null);
        barcode = Paper.book().read("barcode", null);
        String format = Paper.book().read("format", null);
        imagePath = Paper.book().read("path", null);
        scanTimestamp = Paper.book().read("timestamp", null);

        // Without a barcode nothing can be shown; the return stops the rest of onCreate, including
        // the scan-type checks that use barcode and scanType.
        if (barcode == null) {
            Toast.makeText(this, "Try Again", Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else {
            if (scanType != null) {
                binding.scantypeText.setText(scanType);
            } else {
                // scanType is given the same "Text" fallback as the label, so the equalsIgnoreCase
                // chain below never runs on null.
                binding.scantypeText.setText("Text");
                scanType = "Text";
            }
            if (resultText != null) {
                binding.scanText.setText(resultText);
            } else {
                // Only the label gets the fallback; resultText itself stays null, and the
                // automatic actions below check for that.
                binding.scanText.setText("Text");
            }
            // The stored path is parsed as a Uri and loaded as a full bitmap through the content
            // resolver; on IOException a toast is shown and the image view keeps its layout image.
            if (imagePath != null) {
                try {
                    Uri selectedImage = Uri.parse(imagePath);

                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                    binding.resultImage.setImageBitmap(bitmap);
                } catch (IOException e) {
                    Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else {
                binding.resultImage.setImageResource(R.drawable.qr1_min);
            }
            // A stored "0" counts as no timestamp. The current time is then formatted
            // day-month-year with a 12-hour clock and an AM/PM marker.
            if (scanTimestamp != null && !scanTimestamp.equals("0")) {
                binding.currentTime.setText(scanTimestamp);
            } else {
                long currentMillis = System.currentTimeMillis();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
                String formattedTime = simpleDateFormat.format(new Date(currentMillis));
                binding.currentTime.setText(formattedTime);
            }
        }

        // Results opened from the history skip the automatic actions once
        if (Paper.book().read("history", false)) {
            // The history flag is cleared here, so the next scan opened normally runs the
            // automatic actions again.
            Paper.book().write("history", false);
        } else {
            // Copies the scanned text under the label "QR Code" when the clipboard setting is on.
            if (Paper.book().read("Clip_setting", false)) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("QR Code", resultText);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "Copy to Clipboard", Toast.LENGTH_SHORT).show();
            }

            // Auto actions run only when auto_setting is on; Web_setting then picks between
            // opening the URL or a web search and sending the content to a question-search page.
            if (Paper.book().read("auto_setting", false)) {
                if (Paper.book().read("Web_setting", false)) {
                    // A URL barcode opens its URL directly, and any other non-empty text becomes a
                    // web search query. The resolveActivity checks skip the launch when no app can
                    // handle it, rather than letting startActivity throw.
                    if (barcode.getUrl() != null && barcode.getUrl().getUrl() != null) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(barcode.getUrl().getUrl()));
                        if (i.resolveActivity(getPackageManager()) != null) {
                            startActivity(i);
                        }
                    } else if (resultText != null && !resultText.equals("")) {
                        Intent i = new Intent(Intent.ACTION_WEB_SEARCH);
                        i.putExtra(SearchManager.QUERY, resultText);
                        // Both flags make the search start in a separate task from this screen.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        if (i.resolveActivity(getPackageManager()) != null) {
                            startActivity(i);
                        }
                    }
                } else {
                    // The URL is passed through Uri.encode before being appended as the q
                    // parameter, so characters such as spaces become escapes (a space becomes
                    // %20).
                    if (barcode.getUrl() != null && barcode.getUrl().getUrl() != null) {
                        String test = barcode.getRawValue();

                        Uri uri = Uri.parse("https://iask.ai/?mode=question&q=" + Uri.encode(barcode.getUrl().getUrl()));

                        Intent launchIntent = new Intent(Intent.ACTION_VIEW, uri);
                        // The page opens only when some activity resolves the intent and the
                        // barcode has a raw value; any exception from the launch is swallowed,
                        // leaving the result screen as it is.
                        boolean isInstalled = launchIntent.resolveActivityInfo(getPackageManager(), 0) != null;

                        if (isInstalled && test != null) {
                            try {
                                startActivity(launchIntent);
                            } catch (Exception e) {
                                // no app could open the search page
                            }
                        }

                    } else if (resultText != null && !resultText.equals("")) {
                        String test = barcode.getRawValue();

                        // Same launch as the URL case, with the decoded text as the query.
                        Uri uri = Uri.parse("https://iask.ai/?mode=question&q=" + Uri.encode(resultText));

                        Intent launchIntent = new Intent(Intent.ACTION_VIEW, uri);
                        boolean isInstalled = launchIntent.resolveActivityInfo(getPackageManager(), 0) != null;

                        if (isInstalled && test != null) {
                            try {
                                startActivity(launchIntent);
                            } catch (Exception e) {
                                // no app could open the search page
                            }
                        }

                    }
                }
            }
        }

        // Each listener is built with this activity and an integer code.
        binding.shareBtn.setOnClickListener(new ActionClickListener2(this, 4));
        binding.copyBtn.setOnClickListener(new ActionClickListener3(this, 5));
        binding.dynamicBox.setOnClickListener(new ActionClickListener5(this, 5));


        // Type labels are matched case-insensitively; a type matching no branch keeps the layout's
        // own icons and action label.
        if (scanType.equalsIgnoreCase("SMS")) {
            binding.scantypeImage.setImageResource(R.drawable.sms_min);
            binding.dynamicImg.setImageResource(R.drawable.sms_min);
            binding.dynamicText.setText("SMS");

        } else if (scanType.equalsIgnoreCase("Email")) {
            binding.scantypeImage.setImageResource(R.drawable.email_min1);
            binding.dynamicImg.setImageResource(R.drawable.email_min1);
            binding.dynamicText.setText("Send");

        } else if (scanType.equalsIgnoreCase("Geo point")) {
            binding.scantypeImage.setImageResource(R.drawable.pin_min);
            binding.dynamicImg.setImageResource(R.drawable.pin_min);
            binding.dynamicText.setText("Locate");

        } else if (scanType.equalsIgnoreCase("Contact")) {
            binding.scantypeImage.setImageResource(R.drawable.contact_min1);
            binding.dynamicImg.setImageResource(R.drawable.contact_min1);
            binding.dynamicText.setText("Create");

        } else if (scanType.equalsIgnoreCase("Phone")) {
            binding.scantypeImage.setImageResource(R.drawable.phone_min1);
            binding.dynamicImg.setImageResource(R.drawable.phone_min1);
            binding.dynamicText.setText("Dial");

        } else if (scanType.equalsIgnoreCase("Web URL")) {
            binding.scantypeImage.setImageResource(R.drawable.url_min1);
            binding.dynamicImg.setImageResource(R.drawable.browser);
            binding.dynamicText.setText("Open");

        } else if (scanType.equalsIgnoreCase("Wifi")) {
            binding.scantypeImage.setImageResource(R.drawable.wifi_min1);
            binding.dynamicImg.setImageResource(R.drawable.wifi_min1);
            binding.dynamicText.setText("Connect");

        } else if (scanType.equalsIgnoreCase("Text")) {
            binding.scantypeImage.setImageResource(R.drawable.text_min1);
            binding.dynamicImg.setImageResource(R.drawable.text_min1);
            binding.dynamicText.setText("AI Search");
            // For plain text the AI switch is shown and checked only when MyApp.isConnected is
            // true; otherwise the switch is hidden and the action becomes a web search.
            if (MyApp.isConnected) {
                binding.dynamicText.setText("AI Search");
                binding.aiSearch.setVisibility(View.VISIBLE);
                binding.aiSearch.setChecked(true);
            } else {
                binding.aiSearch.setVisibility(View.GONE);
                binding.dynamicText.setText("Web Search");

            }


        } else if (scanType.equalsIgnoreCase("Calender Event")) {
            binding.scantypeImage.setImageResource(R.drawable.calender_min1);
            binding.dynamicImg.setImageResource(R.drawable.calender_min1);
            binding.dynamicText.setText("Add");

        }

        // Multiplying by white keeps every channel as it is, so the icon is drawn in its own
        // colors.
        binding.scantypeImage.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);


        // Flipping the switch changes only the action label; the action chosen on a tap depends on
        // the dynamicBox listener.
        binding.aiSearch.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {

                binding.dynamicText.setText("AI Search");
            } else {

                binding.dynamicText.setText("Web Search");
            }

        });
    }

    /**
     * Built rather than thrown here, so each call site can write throw and the compiler sees that
     * the method exits.
     */
    private static NullPointerException missingView(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void onBackPressed() {
        // Adds nothing to the default back handling.
        super.onBackPressed();
    }

    // Closes this screen once the scanner posts a new result; the first delivered value is skipped
    public final Observer<Integer> resultObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer value) {

            // Drops the value LiveData replays when the observer first becomes active, so the
            // screen is not closed by the result that opened it.
            if(firstLoad){
                firstLoad=false;
               return;
            }

            // The reset value posted below also reaches observers, and ignoring it keeps that
            // reset from closing anything.
            if (value == DEFAULT_VALUE)
                return;


            // The observer is detached before the reset is posted, then the shared value returns
            // to DEFAULT_VALUE so the next observer starts from the idle value, and the screen
            // closes.
            LifecycleUtilities.INSTANCE.destroyObserver(ResultActivity.this, this);
            ScannerFragment.resultLiveData.postValue(DEFAULT_VALUE);
            finish();
        }
    };
}
