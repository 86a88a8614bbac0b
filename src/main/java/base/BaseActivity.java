package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the exchange screen, an AppCompat screen like the app's others.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
