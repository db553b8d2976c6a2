/*
 * Declares an activity that adds nothing to the Activity defaults.
 */
package tordator.com.freefollower;

import android.app.Activity;

public class MoreInfoNotification extends Activity{ 
}
