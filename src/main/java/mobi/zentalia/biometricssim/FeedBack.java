/*
 * An empty Activity subclass; ProcessTest expects the map button to open it.
 */
package mobi.zentalia.biometricssim;

import android.app.Activity;

public class FeedBack extends Activity {
}
