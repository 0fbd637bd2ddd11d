/*
 * Picks the screen from the stored "purchase" preference at tap time, so a purchase made after the
 * listener was set takes effect on the next tap.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.UtilsKt;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.SettingsFragment;

/**
 * The settings row labelled "Remove Ads" without a purchase and "Manage Subscription" with one:
 * it opens the premium screen, or the store's page for the app's subscription.
 */
public final class RemoveAdsClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final int actionType;

    public RemoveAdsClickListener(SettingsFragment fragment, int actionType) {
        this.fragment = fragment;
        this.actionType = actionType;
    }

    @Override
    public final void onClick(View view) {
        // The preference defaults to false, so a missing flag is treated as not purchased.
        if (!((Boolean) UtilsKt.getPreference(fragment.requireActivity(), "purchase", false))) {
            Intent intent = new Intent(fragment.requireActivity(), InappActivity.class);
            intent.putExtra("inapp_type", "main");
            fragment.startActivity(intent);
        } else {
            // If no app can open the store URL, or the start fails for another reason, the
            // exception is dropped and the tap has no visible effect.
            try {
                fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/account/subscriptions?sku="
                                + MyApp.subscriptionProductId + "&package=" + fragment.requireActivity().getPackageName())));
            } catch (Exception e) {
            }
        }
    }
}
