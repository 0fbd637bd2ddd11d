package base;

import androidx.appcompat.app.AppCompatActivity;

/** The activity the result screen is built on; it adds nothing to AppCompatActivity. */
public class BaseActivity extends AppCompatActivity {
}
