package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities;

import android.content.Intent;

import functions.TwoArgFunction;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.experiment.ExperimentToolsKt;

public final class InappPurchaseCallback implements TwoArgFunction {

    public final InappActivity.NextScreenClickListener owner;

    public InappPurchaseCallback(InappActivity.NextScreenClickListener listener) {
        owner = listener;
    }


    @Override
    public final Object invoke(Object o1, Object o2) {
        Boolean adImpression = (Boolean) o1;
        Class clazz = (Class) o2;
        ExperimentToolsKt.launchTarget = clazz;
        if (adImpression) {
            ExperimentToolsKt.getExperimentDelayHandler().removeCallbacksAndMessages(null);
            if (Splash.interstitialAd != null) {
                Splash.interstitialAd.show(owner.activity);
            } else {
                owner.activity.startActivity(new Intent(owner.activity, clazz));
            }
        } else {
            owner.activity.startActivity(new Intent(owner.activity, ExperimentToolsKt.launchTarget));
        }
        return null;
    }
}
