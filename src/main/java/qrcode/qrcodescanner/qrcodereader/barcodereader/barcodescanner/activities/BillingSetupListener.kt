/*
 * Handles the billing client finishing its connection. On an OK result it asks for the
 * subscription SKU details of MyApp.subscriptionProductId, only logging what comes back. It then
 * queries existing subscription purchases through a PurchaseAndLanguageCallbacks bound to the
 * splash screen. The two queries go out back to back, so their replies may arrive in either order.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsParams
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp

class BillingSetupListener(private val splash: Splash) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
            // Any other response code does nothing, so neither query runs and nothing reaches the
            // splash screen from here.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                val productList: MutableList<String> = ArrayList()
                productList.add(MyApp.subscriptionProductId)

                val queryProductDetailsParams =
                    SkuDetailsParams.newBuilder()
                        .setSkusList(ArrayList(productList))
                        .setType(BillingClient.SkuType.SUBS)
                        .build()


                (splash.applicationContext as MyApp).billingClient?.querySkuDetailsAsync(
                    queryProductDetailsParams
                ) { billingResult, productDetailsList ->
                    Log.e("productList", "$productList, ${productDetailsList?.firstOrNull()?.description}")
                }

                // The casts need the application object to be MyApp, and a null billingClient
                // skips each query through the safe call.
                Log.e("billingClient", "onBillingSetupFinished: ")
                // The BillingClient is ready.
                (splash.applicationContext as MyApp).billingClient?.queryPurchasesAsync(BillingClient.SkuType.SUBS, PurchaseAndLanguageCallbacks(splash))

            }
    }

    override fun onBillingServiceDisconnected() {

    }
}
