/*
 * Runs the subscription screen: the buy button looks up the subscription product and launches the
 * Play billing flow, and results that reach onPurchasesUpdated are handed to d. d requests
 * acknowledgement of each returned purchase and shows a toast with the outcome. On a purchase or a
 * restore it also stores the "purchase" preference and shows a dialog that restarts the app at
 * Splash. The two close buttons either finish the screen on first launch or pass the current flags
 * to the shared navigation helper. onCreate registers the activity in the application's purchase
 * listener list and, when a billing client exists, replaces it with one built for this activity
 * and connects it.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.UtilsKt;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.experiment.BaseExperimentActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.experiment.ExperimentToolsKt;

public class InappActivity extends BaseExperimentActivity implements PurchasesUpdatedListener {
    public static final int INITIAL_VALUE = 0;

    /**
     * Only purchases in the purchased state that are not yet acknowledged get a request, so
     * pending and already acknowledged purchases are skipped; the request carries the purchase
     * token and goes through the application's shared billing client.
     */
    public final void acknowledgePurchase(Purchase purchase) {

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            // Acknowledge the purchase, or log why it could not be done.
            PurchaseAcknowledgeListener acknowledgeListener = new PurchaseAcknowledgeListener();
            ((MyApp) getApplicationContext()).billingClient.acknowledgePurchase(
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                    acknowledgeListener);
        }
    }


    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        d(billingResult, list);
    }

    /**
     * Turns a billing result into feedback and stored state: code 0 counts as success only if some
     * purchase has state 1, code 7 is treated as a restore, and every other code ends in an error
     * toast. Only those two accepted paths break out of the switch and reach showRestartDialog.
     */
    public final void d(BillingResult billingResult, List<Purchase> list) {

        switch (billingResult.getResponseCode()) {
            case 0:

                // Stays false for a null or empty list, or when no purchase has state 1; for
                // example, a single purchase in any other state leads to "Billing not
                // Completed..!" and an early return.
                boolean purchased = false;
                if (list != null) {
                    for (Purchase purchase : list) {
                        // Acknowledgement is requested before the state check, for every purchase;
                        // acknowledgePurchase itself drops the ones it must not acknowledge.
                        acknowledgePurchase(purchase);
                        if (purchase.getPurchaseState() == 1) {
                            purchased = true;
                        }
                    }
                }
                // Returning here skips the saved preference, the analytics log and the restart
                // dialog.
                if (!purchased) {
                    Toast.makeText(InappActivity.this, "Billing not Completed..!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(InappActivity.this, "Ads Removed Successfully", Toast.LENGTH_LONG).show();
                // The close buttons later read the "purchase" key from the "prefs" file when they
                // navigate.
                UtilsKt.savePreference(this, "purchase", true);
                // This analytics event is logged only for a fresh purchase, never on the restore
                // path.
                UtilsKt.logOncePerValue(InappActivity.this, "purchased_inapp_screen");
                break;

            case 7:

                // Unlike code 0, the restore path checks no purchase states, so the preference is
                // set even when the list is null or empty.
                if (list != null) {
                    for (Purchase purchase : list) {
                        acknowledgePurchase(purchase);

                    }
                }

                Toast.makeText(InappActivity.this, "Purchases Restored...", Toast.LENGTH_LONG).show();
                UtilsKt.savePreference(this, "purchase", true);
                break;

            default:

                String errorMessage;

                // The inner switch only chooses the toast text; code 6 and any code not listed
                // share the generic message.
                switch (billingResult.getResponseCode()) {
                    case -1:

                        errorMessage = "Service Disconnected..!";
                        break;
                    case -3:

                        errorMessage = "Service Timeout..!";
                        break;
                    case 1:
                        errorMessage = "Billing not Completed..!";
                        break;
                    case 2:

                        errorMessage = "Service Unavailable..!";
                        break;
                    case 3:
                        errorMessage = "Billing Unavailable..!";
                        break;
                    case 6:
                    default:

                        errorMessage = "Billing Error..!";
                        break;
                }

                Toast.makeText(InappActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                // Returning here keeps every failure away from the restart dialog.
                return;
        }


        // Reached only after a break, either from code 0 with a purchased item or from code 7.
        showRestartDialog();

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inapp_screen_new);
        Log.d("lifecycle", "onCreate: inApp");
        TextView tvSubscriptionDetails = findViewById(R.id.tvSubscriptionDetails);

        MyApp.isAdEnabled = true;

        UtilsKt.logOncePerValue(InappActivity.this, "InApp_OnCreate");

        // Firebase Event
        SharedPreferences preferencesFirebase = getSharedPreferences("prefs", 0);
        // The flag defaults to true when missing, so with no stored value the event below is
        // logged on every onCreate.
        boolean notFirstRun = preferencesFirebase.getBoolean("firstIntalEven", true);

        if (notFirstRun) {
            FirebaseAnalytics mFirebaseAnalytics;
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(InappActivity.this);
            Bundle bundle = new Bundle();
            bundle.putString("InappActivity", "InappActivity");
            mFirebaseAnalytics.logEvent("InappActivity", bundle);
        }


        findViewById(R.id.buy_now).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Clears the ad flag before the query; if the application has no billing client,
                // the tap does nothing more.
                MyApp.isAdEnabled = false;
                if (((MyApp) getApplicationContext()).billingClient != null) {
                    List<String> skuList = new ArrayList<>();
                    // Only the single subscription product id is requested, as a SUBS type.
                    skuList.add(MyApp.subscriptionProductId);

                    SkuDetailsParams build = SkuDetailsParams.newBuilder()
                            .setSkusList(new ArrayList<>(skuList)).setType(BillingClient.SkuType.SUBS).build();

                    ((MyApp) getApplicationContext()).billingClient.querySkuDetailsAsync(build, new SkuDetailsResponseListener() {
                        @Override
                        public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                            // Only one id was requested, so on success the first returned detail
                            // drives the flow; any other response code shows a toast and starts no
                            // flow.
                            if (billingResult.getResponseCode() == 0) {
                                SkuDetails skuDetails = (SkuDetails) skuDetailsList.get(0);
                                // Launch the billing flow; any failure is logged and reported to the client.
                                ((MyApp) getApplicationContext()).billingClient.launchBillingFlow(InappActivity.this,
                                        BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
                            } else {
                                Toast.makeText(InappActivity.this, "Cannot Remove ads", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }


            }
        });
        ImageView noButton1 = findViewById(R.id.no1);
        ImageView noButton2 = findViewById(R.id.no2);
        // Sets the ad-loading flag, then on first launch just finishes this activity; otherwise it
        // passes the first-run flag (default true), network state, stored purchase flag (default
        // false), the launch and subscription flags and a callback to the navigation helper.
        noButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MyApp.isAdLoading = true;

                if (MyApp.isFirstLaunch) {
                    finish();
                } else {
                    ExperimentToolsKt.navigateFromInAppToOnwards(InappActivity.this, getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("isFirstRun", true), UtilsKt.isNetworkAvailable(InappActivity.this), getSharedPreferences("prefs", 0).getBoolean("purchase", false), MyApp.isFirstLaunch, MyApp.isSubscribed, new InappPurchaseCallback(InappActivity.this));
                }

            }
        });

        // Exact copy of the first close button's handler, so a change to one has to be made in
        // both.
        noButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MyApp.isAdLoading = true;

                if (MyApp.isFirstLaunch) {
                    finish();
                } else {
                    ExperimentToolsKt.navigateFromInAppToOnwards(InappActivity.this, getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("isFirstRun", true), UtilsKt.isNetworkAvailable(InappActivity.this), getSharedPreferences("prefs", 0).getBoolean("purchase", false), MyApp.isFirstLaunch, MyApp.isSubscribed, new InappPurchaseCallback(InappActivity.this));
                }

            }
        });
        View termCondition = findViewById(R.id.termCondition);
        termCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any exception from opening the terms page, such as no app able to handle the
                // view intent, is caught and ignored, so the tap simply does nothing.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-maker.example/eula?usp=sharing"));
                    startActivity(intent);

                } catch (Exception e) {

                }
            }
        });
        View privacyPolicy = findViewById(R.id.privacyPolicy);
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same pattern as the terms link, with the same silent handling of failures.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-maker.example/qr-code-scanner-privacy-policy.html"));
                    startActivity(intent);

                } catch (Exception e) {

                }
            }
        });
        // Set a listener for purchase updates.
        MyApp app = (MyApp) getApplicationContext();
        // The contains check keeps this instance from being added to the shared list more than
        // once.
        if (!app.purchaseListeners.contains(this)) {
            app.purchaseListeners.add(this);
        }
        // The client is rebuilt only when one already exists; the new client's listener wraps this
        // activity and pending purchases are enabled before the connection starts with a setup
        // listener tied to this activity.
        if (((MyApp) getApplicationContext()).billingClient != null) {
            ((MyApp) getApplicationContext()).billingClient = BillingClient.newBuilder(this).setListener(new PurchaseUpdateListener(this)).enablePendingPurchases().build();
            ((MyApp) getApplicationContext()).billingClient.startConnection(new BillingSetupListener2(this));

        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    // Show post-purchase alert.
    public final void showRestartDialog() {
        final Dialog dialog = new Dialog(InappActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the dialog's own layout set its visible shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses do not dismiss the dialog, so the user has to pick cancel or restart.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.payment_alert_dialog);
        TextView cancel = dialog.findViewById(R.id.cancel);
        TextView restartBtn = dialog.findViewById(R.id.restart_btn);

        // Dismiss button
        cancel.setOnClickListener(new DismissClickListener(dialog));

        // Restart button
        restartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Start the splash screen again.
                Intent intent = new Intent(InappActivity.this, Splash.class);
                // CLEAR_TOP together with finishAffinity below closes this activity and those
                // under it in the task with the same affinity, so Splash becomes the fresh entry
                // point.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finishAffinity();
            }
        });

        // Skipping show while the activity is finishing avoids attaching a window to a closing
        // activity, which can happen when a billing result arrives late.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * The empty override makes the back key do nothing here, so the screen is left only through
     * the close buttons or the restart path.
     */
    @Override
    public final void onBackPressed() {

    }

}
