package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric (its host here) and prints each screen it settles on.
 * Not a test (surefire's default patterns skip it): run with `mvn -q test -Dtest=AppLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() {
        Activity screen = AppRun.launch();
        print(screen);
        Activity last = screen;
        for (int second = 0; second < 12; second++) {
            screen = AppRun.settle(screen, 1);
            if (screen != last) print(screen);
            last = screen;
        }
        Dialog dialog = AppRun.dialog();
        if (dialog != null) System.out.println("Dialog: " + AppRun.texts(dialog.getWindow().getDecorView()));
    }

    private static void print(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getSimpleName()
                + " " + AppRun.texts(screen.getWindow().getDecorView()));
    }
}
