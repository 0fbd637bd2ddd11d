package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Implementation of the {@link OnInitializationCompleteListener} interface
 * passed to MobileAds.initialize(this, listener) in the application's onCreate().
 */
public final class AdsInitListener implements OnInitializationCompleteListener {
    /**
     * Called once the Google Mobile Ads SDK has been initialized. Nothing is done here.
     *
     * @param initializationStatus Contains information about the initialization process,
     *                             such as which adapters were initialized and their status.
     */
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
