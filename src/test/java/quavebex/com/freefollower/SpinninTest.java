/*
 * Robolectric tests of the spinning wheel, with and without credits. They reuse the FreeFollowTest
 * helpers to seed credits, advance the clock and check the stored and shown counts.
 */
package quavebex.com.freefollower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SpinninTest {

    @Test
    public void spinTakesACreditAndPaysTheSlotsPrizeAfterTheTurn() {
        SharedPreferences data = FreeFollowTest.credits(2);
        Spinnin wheel = Robolectric.buildActivity(Spinnin.class).setup().get();

        // The tap takes one credit at once (2 to 1) and disables the button for the 5000 ms turn.
        wheel.findViewById(R.id.spin).performClick();
        FreeFollowTest.assertCredits(1, data, wheel);
        assertFalse(wheel.findViewById(R.id.spin).isEnabled());
        assertEquals(5000, wheel.findViewById(R.id.anim_example).getAnimation().getDuration());

        // 6000 ms passes the end of the 5000 ms turn. The prize is read from the activity, so the
        // test holds whichever slot the wheel stops on.
        FreeFollowTest.idleFor(6000);
        FreeFollowTest.assertCredits(1 + wheel.creditsToAdd, data, wheel);
        assertTrue(wheel.findViewById(R.id.spin).isEnabled());
    }

    @Test
    public void withoutCreditsTheDialogOffersTheFreeCreditsScreen() {
        // With 0 credits, a tap opens the dialog instead of spinning. Its positive button leads to
        // FreeFollow, and the count stays 0, never going negative.
        SharedPreferences data = FreeFollowTest.credits(0);
        Spinnin wheel = Robolectric.buildActivity(Spinnin.class).setup().get();

        wheel.findViewById(R.id.spin).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Not Enough Credits", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FreeFollow.class.getName(), shadowOf(wheel).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, data.getInt("credits", 1));
    }
}
