package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import io.paperdb.Paper;

/**
 * Helper class to manage device vibration.
 */
public final class VibrationHelper {
    public static VibrationHelper instance;     // Shared instance
    public Vibrator vibrator;                // System vibrator instance
    public MediaPlayer mediaPlayer = null;   // MediaPlayer, unused here

    /**
     * Triggers vibration on the device for a specified duration.
     * Checks user preference before vibrating.
     *
     * @param activity activity context required for system vibrator service
     */
    public final void vibrate(Activity activity) {
        // Check user preference for vibration
        boolean isVibrationEnabled = Paper.book().read("Vib_setting", Boolean.TRUE);
        // Vibrates only when the Paper key "Vib_setting" is true. An unset key counts as enabled.
        if (isVibrationEnabled) {
            // Obtain system vibrator service
            vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

            // Millis between pulses: 0ms no wait, 500ms vibration
            long[] millisec = {0L, 500};

            // Create vibration effect depending on Android version
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // For Android 8.0+ use VibrationEffect
                VibrationEffect effect = VibrationEffect.createWaveform(millisec, 0);
                // Repeat index 0 loops the 0 ms off, 500 ms on pattern without end, giving a
                // steady buzz. The same holds for the pre-26 call below.
                vibrator.vibrate(effect);
            } else {
                // For older versions (Android 7.x and lower)
                vibrator.vibrate(millisec, 0);
            }

            // Set timer to stop vibration after 1000ms
            VibrationTimer timer = new VibrationTimer(this, 1000);
            // Cancels the looping pattern after 1000 ms. Without the timer the device would keep
            // vibrating.
            timer.start();
        }
    }
}
