package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner;

import androidx.lifecycle.Lifecycle;

import e.v_2;

import java.util.Map;

/**
 * Passes process lifecycle events to MyApp. Only ON_RESUME is acted on, and onAny dispatches are
 * ignored.
 */
public class MyApp_LifecycleAdapter implements androidx.lifecycle.e_2 {
    public final MyApp app;

  public MyApp_LifecycleAdapter(MyApp app) {
    this.app = app;
  }

  @Override
  public final void a(Lifecycle.Event event, boolean onAny, v_2 logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (hasLogger) {
        // Record the call and skip it if it was already made for this event
        Integer calledMask = (Integer) ((Map) logger.c).get("onMoveToForeground");
        int mask = calledMask != null ? calledMask : 0;
        boolean alreadyCalled = (mask & 1) != 0;
        ((Map) logger.c).put("onMoveToForeground", mask | 1);
        if (alreadyCalled) {
          return;
        }
      }
      app.onMoveToForeground();
    }
  }
}
