/*
 * An empty Activity subclass; ProcessTest expects the News menu item to open it.
 */
package mobi.zentalia.biometricssim;

import android.app.Activity;

public class NewsActivity extends Activity {
}
