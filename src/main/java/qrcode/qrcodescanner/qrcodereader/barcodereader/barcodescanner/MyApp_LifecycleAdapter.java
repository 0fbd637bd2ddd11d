/*
 * Dispatches process lifecycle events to MyApp: only ON_RESUME acts, calling onMoveToForeground,
 * and a MethodCallsLogger, when given, blocks a repeat call within one dispatch.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MyApp_LifecycleAdapter implements GeneratedAdapter {
    public final MyApp app;

  public MyApp_LifecycleAdapter(MyApp app) {
    this.app = app;
  }

  @Override
  public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // MyApp has no handler for every event, so the onAny pass does nothing.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (hasLogger) {
        // Record the call and skip it if it was already made for this event
        boolean alreadyCalled = !logger.approveCall("onMoveToForeground", 1);
        if (alreadyCalled) {
          return;
        }
      }
      app.onMoveToForeground();
    }
  }
}
