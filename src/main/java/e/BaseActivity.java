package e;

/** The activity the QR style screen is built on; the same base as the result screen's. */
public class BaseActivity extends base.BaseActivity {
}
