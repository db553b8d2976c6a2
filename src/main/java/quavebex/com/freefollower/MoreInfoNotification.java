/*
 * An activity with no code of its own, inheriting all behavior from Activity.
 */
package quavebex.com.freefollower;

import android.app.Activity;

public class MoreInfoNotification extends Activity {

}
