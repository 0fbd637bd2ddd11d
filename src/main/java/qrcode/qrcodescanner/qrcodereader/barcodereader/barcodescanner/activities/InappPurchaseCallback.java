package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.experiment.ExperimentToolsKt;

public final class InappPurchaseCallback implements Function2<Boolean, Class<?>, Unit> {

    public final InappActivity owner;

    public InappPurchaseCallback(InappActivity listener) {
        owner = listener;
    }


    @Override
    public final Unit invoke(Boolean o1, Class<?> o2) {
        Boolean adImpression = (Boolean) o1;
        Class clazz = (Class) o2;
        ExperimentToolsKt.setLaunchTarget(clazz);
        if (adImpression) {
            ExperimentToolsKt.getExperimentDelayHandler().removeCallbacksAndMessages(null);
            if (Splash.interstitialAd != null) {
                Splash.interstitialAd.show(owner);
            } else {
                owner.startActivity(new Intent(owner, clazz));
            }
        } else {
            owner.startActivity(new Intent(owner, ExperimentToolsKt.getLaunchTarget()));
        }
        return null;
    }
}
