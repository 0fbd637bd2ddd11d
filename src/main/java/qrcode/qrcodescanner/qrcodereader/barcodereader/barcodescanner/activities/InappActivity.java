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

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.e_2;
import com.google.android.gms.internal.play_billing.m2_2;
import com.google.android.gms.internal.play_billing.n_2;
import com.google.android.gms.internal.play_billing.zzu;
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

public class InappActivity extends BaseExperimentActivity implements a3.h_2 {
    public static final int INITIAL_VALUE = 0;

    public final void acknowledgePurchase(Purchase purchase) {

        if (purchase.a() == 1) {
            JSONObject purchaseJson = purchase.c;
            if (purchaseJson.optBoolean("acknowledged", true)) {
                return;
            }

            String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }

            a3.a_2 acknowledgeParams = new a3.a_2();
            acknowledgeParams.a = purchaseToken;
            a_2 billingClient = ((MyApp) getApplicationContext()).billingClient;
            PurchaseAcknowledgeListener acknowledgeListener = new PurchaseAcknowledgeListener();

            // Acknowledge the purchase, or log why it could not be done.
            u.b_2 logger;
            m2_2 logEntry;
            if (!billingClient.A()) {
                logger = billingClient.r;
                logEntry = r6.d.e(2, 3, e_2.l);
            } else if (TextUtils.isEmpty(acknowledgeParams.a)) {
                n_2.f("BillingClient", "Please provide a valid purchase token.");
                logger = billingClient.r;
                logEntry = r6.d.e(26, 3, e_2.i);
            } else if (billingClient.x) {
                if (billingClient.I(new a3.r_2(billingClient, acknowledgeParams, acknowledgeListener), 30000L,
                        new a3.s_2(0, billingClient, acknowledgeListener), billingClient.E()) != null) {
                    return;
                }
                BillingResult failedResult = billingClient.G();
                logger = billingClient.r;
                logEntry = r6.d.e(25, 3, failedResult);
            } else {
                logger = billingClient.r;
                logEntry = r6.d.e(27, 3, e_2.b);
            }
            logger.a(logEntry);

        }
    }


    @Override
    public final void d(BillingResult billingResult, List<Purchase> list) {

        switch (billingResult.a) {
            case 0:

                boolean purchased = false;
                if (list != null) {
                    for (Purchase purchase : list) {
                        acknowledgePurchase(purchase);
                        if (purchase.a() == 1) {
                            purchased = true;
                        }
                    }
                }
                if (!purchased) {
                    Toast.makeText(InappActivity.this, "Billing not Completed..!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(InappActivity.this, "Ads Removed Successfully", Toast.LENGTH_LONG).show();
                UtilsKt.savePreference(this, "purchase", true);
                UtilsKt.logOncePerValue(InappActivity.this, "purchased_inapp_screen");
                break;

            case 7:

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

                switch (billingResult.a) {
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
                return;
        }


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
        boolean notFirstRun = preferencesFirebase.getBoolean("firstIntalEven", true);

        if (notFirstRun) {
            FirebaseAnalytics mFirebaseAnalytics;
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(InappActivity.this);
            Bundle bundle = new Bundle();
            bundle.putString("InappActivity", "InappActivity");
            mFirebaseAnalytics.a(bundle, "InappActivity");
        }


        findViewById(R.id.buy_now).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                MyApp.isAdEnabled = false;
                if (((MyApp) getApplicationContext()).billingClient != null) {
                    List<String> skuList = new ArrayList<>();
                    skuList.add(MyApp.subscriptionProductId);

                    SkuDetailsParams.Builder params = new SkuDetailsParams.Builder();
                    params.b = new ArrayList<>(skuList);
                    params.a = "subs";
                    SkuDetailsParams build = params.a();

                    ((MyApp) getApplicationContext()).billingClient.C(build, new a3.i_2() {
                        @Override
                        public final void a(BillingResult billingResult, ArrayList skuDetailsList) {
                            if (billingResult.a == 0) {
                                SkuDetails skuDetails = (SkuDetails) skuDetailsList.get(0);
                                ArrayList<SkuDetails> skuDetailsParamsList = new ArrayList<>();
                                skuDetailsParamsList.add(skuDetails);
                                boolean hasDetails = !skuDetailsParamsList.isEmpty();
                                if (!hasDetails) {
                                    throw new IllegalArgumentException("Details of the products must be provided.");
                                }
                                if (skuDetailsParamsList.contains(null)) {
                                    throw new IllegalArgumentException("SKU cannot be null.");
                                }
                                if (skuDetailsParamsList.size() > 1) {
                                    SkuDetails firstDetails = skuDetailsParamsList.get(0);
                                    String firstType = firstDetails.a();
                                    for (int i = 0; i < skuDetailsParamsList.size(); i++) {
                                        SkuDetails otherDetails = skuDetailsParamsList.get(i);
                                        if (!firstType.equals("play_pass_subs") && !otherDetails.a().equals("play_pass_subs")
                                                && !firstType.equals(otherDetails.a())) {
                                            throw new IllegalArgumentException("SKUs should have the same type.");
                                        }
                                    }
                                    String firstPackageName = firstDetails.b.optString("packageName");
                                    for (int i = 0; i < skuDetailsParamsList.size(); i++) {
                                        SkuDetails otherDetails = skuDetailsParamsList.get(i);
                                        if (!firstType.equals("play_pass_subs") && !otherDetails.a().equals("play_pass_subs")
                                                && !firstPackageName.equals(otherDetails.b.optString("packageName"))) {
                                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                                        }
                                    }
                                }

                                BillingFlowParams flowParams = new BillingFlowParams();
                                flowParams.a = hasDetails && !skuDetailsParamsList.get(0).b.optString("packageName").isEmpty();
                                flowParams.b = null;
                                flowParams.c = null;
                                boolean hasOldSkuInfo = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
                                boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                                if (hasOldSkuInfo && hasExternalTransactionId) {
                                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                                }
                                BillingFlowParams.SubscriptionUpdateParams updateParams = new BillingFlowParams.SubscriptionUpdateParams();
                                updateParams.a = null;
                                updateParams.c = 0;
                                updateParams.d = 0;
                                updateParams.b = null;
                                flowParams.d = updateParams;
                                flowParams.f = new ArrayList<>(skuDetailsParamsList);
                                flowParams.g = false;
                                flowParams.e = zzu.zzk();

                                // Launch the billing flow; any failure is logged and reported to the client.
                                a_2 client = ((MyApp) getApplicationContext()).billingClient;
                                InappActivity activity = InappActivity.this;
                                u.b_2 logger;
                                BillingResult errorResult;
                                int errorCode;
                                if (!client.A()) {
                                    logger = client.r;
                                    errorResult = e_2.l;
                                    errorCode = 2;
                                } else {
                                    ArrayList<SkuDetails> skuList = new ArrayList<>();
                                    skuList.addAll(flowParams.f);
                                    List productParamsList = flowParams.e;
                                    Iterator<SkuDetails> skuIterator = skuList.iterator();
                                    SkuDetails firstSku = skuIterator.hasNext() ? skuIterator.next() : null;
                                    Iterator productIterator = productParamsList.iterator();
                                    BillingFlowParams.ProductDetailsParams firstProduct =
                                            (BillingFlowParams.ProductDetailsParams) (productIterator.hasNext() ? productIterator.next() : null);
                                    if (firstSku == null) {
                                        throw null;
                                    }
                                    String productId = firstSku.b.optString("productId");
                                    String skuType = firstSku.a();
                                    if (skuType.equals("subs") && !client.u) {
                                        n_2.f("BillingClient", "Current client doesn't support subscriptions.");
                                        logger = client.r;
                                        errorResult = e_2.n;
                                        errorCode = 9;
                                    } else {
                                        boolean hasExtraParams = flowParams.b != null || flowParams.c != null
                                                || flowParams.d.b != null || flowParams.d.c != 0 || flowParams.d.d != 0
                                                || flowParams.a || flowParams.g;
                                        if (hasExtraParams && !client.w) {
                                            n_2.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                                            logger = client.r;
                                            errorResult = e_2.h;
                                            errorCode = 18;
                                        } else if (skuList.size() > 1 && !client.B) {
                                            n_2.f("BillingClient", "Current client doesn't support multi-item purchases.");
                                            logger = client.r;
                                            errorResult = e_2.o;
                                            errorCode = 19;
                                        } else if (productParamsList.isEmpty() || client.C) {
                                            launch:
                                            {
                                                Callable callable;
                                                if (client.w) {
                                                    boolean pendingPurchasesEnabled = client.x;
                                                    boolean alternativeBillingEnabled = client.E;
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("playBillingLibraryVersion", client.d_3);
                                                    if (flowParams.d.d != 0) {
                                                        bundle.putInt("prorationMode", flowParams.d.d);
                                                    } else if (flowParams.d.c != 0) {
                                                        bundle.putInt("prorationMode", flowParams.d.c);
                                                    }
                                                    if (!TextUtils.isEmpty(flowParams.b)) {
                                                        bundle.putString("accountId", flowParams.b);
                                                    }
                                                    if (!TextUtils.isEmpty(flowParams.c)) {
                                                        bundle.putString("obfuscatedProfileId", flowParams.c);
                                                    }
                                                    if (flowParams.g) {
                                                        bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                                    }
                                                    if (!TextUtils.isEmpty(null)) {
                                                        bundle.putStringArrayList("skusToReplace",
                                                                new ArrayList<>(Arrays.asList(new String[]{null})));
                                                    }
                                                    if (!TextUtils.isEmpty(flowParams.d.a)) {
                                                        bundle.putString("oldSkuPurchaseToken", flowParams.d.a);
                                                    }
                                                    if (!TextUtils.isEmpty(null)) {
                                                        bundle.putString("oldSkuPurchaseId", null);
                                                    }
                                                    if (!TextUtils.isEmpty(flowParams.d.b)) {
                                                        bundle.putString("originalExternalTransactionId", flowParams.d.b);
                                                    }
                                                    if (!TextUtils.isEmpty(null)) {
                                                        bundle.putString("paymentsPurchaseParams", null);
                                                    }
                                                    if (pendingPurchasesEnabled) {
                                                        bundle.putBoolean("enablePendingPurchases", true);
                                                    }
                                                    if (alternativeBillingEnabled) {
                                                        bundle.putBoolean("enableAlternativeBilling", true);
                                                    }
                                                    if (!skuList.isEmpty()) {
                                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                        ArrayList<String> offerIdTokens = new ArrayList<>();
                                                        ArrayList<String> offerIds = new ArrayList<>();
                                                        ArrayList<Integer> offerTypes = new ArrayList<>();
                                                        ArrayList<String> serializedDocids = new ArrayList<>();
                                                        boolean hasOfferIdToken = false;
                                                        boolean hasOfferId = false;
                                                        boolean hasOfferType = false;
                                                        boolean hasSerializedDocid = false;
                                                        for (SkuDetails details : skuList) {
                                                            if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                                                skuDetailsTokens.add(details.b.optString("skuDetailsToken"));
                                                            }
                                                            String offerIdToken = details.b.optString("offerIdToken");
                                                            if (offerIdToken.isEmpty()) {
                                                                offerIdToken = details.b.optString("offer_id_token");
                                                            }
                                                            String offerId = details.b.optString("offer_id");
                                                            int offerType = details.b.optInt("offer_type");
                                                            String serializedDocid = details.b.optString("serializedDocid");
                                                            offerIdTokens.add(offerIdToken);
                                                            hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                                            offerIds.add(offerId);
                                                            hasOfferId |= !TextUtils.isEmpty(offerId);
                                                            offerTypes.add(offerType);
                                                            hasOfferType |= offerType != 0;
                                                            hasSerializedDocid |= !TextUtils.isEmpty(serializedDocid);
                                                            serializedDocids.add(serializedDocid);
                                                        }
                                                        if (!skuDetailsTokens.isEmpty()) {
                                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                        }
                                                        if (hasOfferIdToken) {
                                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                                        }
                                                        if (hasOfferId) {
                                                            bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                                        }
                                                        if (hasOfferType) {
                                                            bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                                        }
                                                        if (hasSerializedDocid) {
                                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
                                                        }
                                                        if (skuList.size() > 1) {
                                                            ArrayList<String> additionalSkus = new ArrayList<>(skuList.size() - 1);
                                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(skuList.size() - 1);
                                                            for (int i = 1; i < skuList.size(); i++) {
                                                                additionalSkus.add(skuList.get(i).b.optString("productId"));
                                                                additionalSkuTypes.add(skuList.get(i).a());
                                                            }
                                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                        }
                                                    } else {
                                                        ArrayList<String> additionalSkus = new ArrayList<>(productParamsList.size() - 1);
                                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(productParamsList.size() - 1);
                                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                        ArrayList<String> offerIdTokens = new ArrayList<>();
                                                        ArrayList<String> serializedDocids = new ArrayList<>();
                                                        if (productParamsList.size() > 0) {
                                                            // Fails with a NullPointerException.
                                                            throw null;
                                                        }
                                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                                        if (!skuDetailsTokens.isEmpty()) {
                                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                        }
                                                        if (!serializedDocids.isEmpty()) {
                                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
                                                        }
                                                        if (!additionalSkus.isEmpty()) {
                                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                        }
                                                    }
                                                    if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.z) {
                                                        logger = client.r;
                                                        errorCode = 21;
                                                        errorResult = e_2.p;
                                                        break launch;
                                                    }
                                                    boolean hasSkuPackageName;
                                                    if (!TextUtils.isEmpty(firstSku.b.optString("packageName"))) {
                                                        bundle.putString("skuPackageName", firstSku.b.optString("packageName"));
                                                        hasSkuPackageName = true;
                                                    } else {
                                                        if (firstProduct != null) {
                                                            throw null;
                                                        }
                                                        hasSkuPackageName = false;
                                                    }
                                                    if (!TextUtils.isEmpty(null)) {
                                                        bundle.putString("accountName", null);
                                                    }
                                                    Intent activityIntent = activity.getIntent();
                                                    if (activityIntent == null) {
                                                        n_2.f("BillingClient", "Activity's intent is null.");
                                                    } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                                        String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                                                        bundle.putString("proxyPackage", proxyPackage);
                                                        try {
                                                            bundle.putString("proxyPackageVersion",
                                                                    client.p.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                                        } catch (PackageManager.NameNotFoundException e) {
                                                            bundle.putString("proxyPackageVersion", "package not found");
                                                        }
                                                    }
                                                    int apiVersion = client.C && !productParamsList.isEmpty() ? 17
                                                            : client.A && hasSkuPackageName ? 15 : client.x ? 9 : 6;
                                                    callable = new a3.u_2(client, apiVersion, productId, skuType, flowParams, bundle);
                                                } else {
                                                    callable = new a3.v_2(client, productId, skuType);
                                                }
                                                Future future = client.I(callable, 5000L, null, client.f);
                                                try {
                                                    Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                                    int responseCode = n_2.a(response, "BillingClient");
                                                    String debugMessage = n_2.c(response, "BillingClient");
                                                    if (responseCode != 0) {
                                                        n_2.f("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                                        BillingResult purchaseResult = new BillingResult();
                                                        purchaseResult.a = responseCode;
                                                        purchaseResult.b = debugMessage;
                                                        client.r.a(r6.d.e(3, 2, purchaseResult));
                                                        client.F(purchaseResult);
                                                        return;
                                                    }
                                                    Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                                                    buyIntent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                                    activity.startActivity(buyIntent);
                                                } catch (TimeoutException | CancellationException e) {
                                                    n_2.g("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                                    logger = client.r;
                                                    errorCode = 4;
                                                    errorResult = e_2.m;
                                                    break launch;
                                                } catch (Exception e) {
                                                    n_2.g("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                                    logger = client.r;
                                                    errorCode = 5;
                                                    errorResult = e_2.l;
                                                    break launch;
                                                }
                                                return;
                                            }
                                        } else {
                                            n_2.f("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                            logger = client.r;
                                            errorResult = e_2.q;
                                            errorCode = 20;
                                        }
                                    }
                                }
                                logger.a(r6.d.e(errorCode, 2, errorResult));
                                client.F(errorResult);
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
        noButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MyApp.isAdLoading = true;

                if (MyApp.isFirstLaunch) {
                    finish();
                } else {
                    ExperimentToolsKt.navigateFromInAppToOnwards(InappActivity.this, getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("isFirstRun", true), UtilsKt.isNetworkAvailable(InappActivity.this), getSharedPreferences("prefs", 0).getBoolean("purchase", false), MyApp.isFirstLaunch, MyApp.isSubscribed, new ExperimentOnwardsCallback(InappActivity.this, 0));
                }

            }
        });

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

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-maker.example/qr-code-scanner-privacy-policy.html"));
                    startActivity(intent);

                } catch (Exception e) {

                }
            }
        });
        // Set a listener for purchase updates.
        MyApp app = (MyApp) getApplicationContext();
        if (!app.purchaseListeners.contains(this)) {
            app.purchaseListeners.add(this);
        }
        if (((MyApp) getApplicationContext()).billingClient != null) {
            ((MyApp) getApplicationContext()).billingClient = new a_2(this, new PurchaseUpdateListener(this));
            ((MyApp) getApplicationContext()).billingClient.D(new BillingSetupListener2(this));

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
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finishAffinity();
            }
        });

        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public final void onBackPressed() {

    }

}
