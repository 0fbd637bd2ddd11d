package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner;

import android.os.CountDownTimer;
import android.os.Vibrator;

/**
 * Countdown timer that stops vibration after a defined duration.
 */
public final class VibrationTimer extends CountDownTimer {

    /** Reference to VibrationHelper instance */
    public final VibrationHelper vibrationHelper;

    /**
     * Constructor for VibrationTimer.
     *
     * @param helper reference to VibrationHelper to control vibrator
     * @param millisInFuture total timer duration in milliseconds
     */
    public VibrationTimer(VibrationHelper helper, long millisInFuture) {
        // Only onFinish acts, so the 1 s interval just paces the empty onTick. The vibration
        // length is set by millisInFuture.
        super(millisInFuture, 1000L); // countdown interval 1 second
        this.vibrationHelper = helper;
    }

    /**
     * Called every interval of the countdown. Does nothing.
     *
     * @param millisUntilFinished remaining time in milliseconds
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }

    /**
     * Called when the countdown finishes.
     * Stops the vibration.
     */
    @Override
    public void onFinish() {
        // Stop the device vibration
        Vibrator vibrator = vibrationHelper.vibrator;
        // vibrator stays null if vibrate() never reached the system service lookup.
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
