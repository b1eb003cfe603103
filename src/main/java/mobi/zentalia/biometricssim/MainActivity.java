/*
 * An empty Activity subclass; ProcessTest expects the back button to open it.
 */
package mobi.zentalia.biometricssim;

import android.app.Activity;

public class MainActivity extends Activity {
}
