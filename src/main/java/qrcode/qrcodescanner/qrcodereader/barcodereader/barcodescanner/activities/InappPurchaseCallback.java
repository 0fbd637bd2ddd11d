/*
 * Kotlin two-argument callback that decides how the purchase screen is left. It takes a show-ad
 * flag and the next activity class, records the class in ExperimentToolsKt.launchTarget, and then
 * either shows the interstitial held by Splash or starts that class directly.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities;

import android.content.Intent;

import kotlin.jvm.functions.Function2;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.experiment.ExperimentToolsKt;

public final class InappPurchaseCallback implements Function2 {

    public final InappActivity owner;

    public InappPurchaseCallback(InappActivity activity) {
        owner = activity;
    }


    @Override
    public final Object invoke(Object showAd, Object nextClass) {
        // The casts assume the arguments arrive as a Boolean followed by a Class; a null flag
        // would throw when unboxed at the if below.
        Boolean adImpression = (Boolean) showAd;
        Class clazz = (Class) nextClass;
        ExperimentToolsKt.launchTarget = clazz;
        if (adImpression) {
            // This drops every pending post on the shared delay handler, so a delayed task queued
            // there does not run after this point.
            ExperimentToolsKt.getExperimentDelayHandler().removeCallbacksAndMessages(null);
            if (Splash.interstitialAd != null) {
                Splash.interstitialAd.show(owner);
                // Splash starts the next screen once the ad is dismissed: this screen closes here.
                owner.finish();
            } else {
                owner.startActivity(new Intent(owner, clazz));
            }
        } else {
            owner.startActivity(new Intent(owner, ExperimentToolsKt.launchTarget));
        }
        // No value is produced; the return exists only to satisfy Function2.
        return null;
    }
}
