/*
 * Robolectric tests of the free-credits screen and of the analytics screen view that each screen
 * sends. The helpers seed the credit count in the "MyData" preferences, move the main looper's
 * clock forward so delayed tasks run, and check both the stored count and the label. The ad
 * classes become ready 3000 ms after a request and report back 500 ms after being shown, and the
 * waits below are sized for those delays.
 */
package quavebex.com.freefollower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FreeFollowTest {

    /**
     * apply() updates the in-memory preferences at once, so an activity built right after this
     * reads the new value.
     */
    static SharedPreferences credits(int credits) {
        SharedPreferences data = RuntimeEnvironment.getApplication().getSharedPreferences("MyData", Context.MODE_PRIVATE);
        data.edit().putInt("credits", credits).apply();
        return data;
    }

    /**
     * Advances the paused main looper by the given span and runs every task due in it, such as the
     * 3000 ms ad-ready callback.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void assertCredits(int expected, SharedPreferences data, Activity screen) {
        // Reads with the same default of 1 that the screens use, so a missing write is not
        // mistaken for 0.
        assertEquals(expected, data.getInt("credits", 1));
        assertEquals(expected + " Credits", ((TextView) screen.findViewById(R.id.credits)).getText().toString());
    }

    @Test
    public void freeCreditsScreenShowsCreditsAndLeadsBack() {
        SharedPreferences data = credits(5);
        Activity free = Robolectric.buildActivity(FreeFollow.class).setup().get();

        assertCredits(5, data, free);
        free.findViewById(R.id.backButton).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(free).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void watchedVideoAdAddsThreeCreditsOnceAnAdIsReady() {
        SharedPreferences data = credits(2);
        Activity free = Robolectric.buildActivity(FreeFollow.class).setup().get();

        // The ad is not ready yet, so this tap must show the toast and leave the credits at 2.
        free.findViewById(R.id.buyButton1).performClick();
        idleFor(1000);
        assertEquals("Wait a moment, Ads are not available right now! :)", ShadowToast.getTextOfLatestToast());
        assertCredits(2, data, free);

        // After 4000 ms in total the ad is ready. The second tap shows it, the further 1000 ms
        // covers the 500 ms report, and the credits go from 2 to 5.
        idleFor(3000);
        free.findViewById(R.id.buyButton1).performClick();
        idleFor(1000);
        assertCredits(5, data, free);
    }

    @Test
    public void completedSurveyAddsThirtyFiveCreditsThenTheButtonIsDisabled() {
        SharedPreferences data = credits(2);
        ActivityController<FreeFollow> controller = Robolectric.buildActivity(FreeFollow.class).setup();
        Activity free = controller.get();
        // Lets tasks posted during setup run before the first tap.
        idleFor(100);

        free.findViewById(R.id.buyButton2).performClick();
        idleFor(1000);
        // The completed survey adds 35 credits: 2 + 35 = 37.
        assertCredits(37, data, free);

        // A pause and resume cycle must not enable the survey again. The second tap leaves the
        // credits at 37 and the button disabled.
        controller.pause().resume();
        idleFor(100);
        free.findViewById(R.id.buyButton2).performClick();
        assertFalse(free.findViewById(R.id.buyButton2).isEnabled());
        assertCredits(37, data, free);
    }

    @Test
    public void rateOpensTheStorePage() {
        Activity free = Robolectric.buildActivity(FreeFollow.class).setup().get();

        free.findViewById(R.id.buyButton4).performClick();
        assertEquals(Uri.parse("market://details?id=quavebex.com.freefollower"), shadowOf(free).getNextStartedActivity().getData());
    }

    @Test
    public void rateFallsBackToTheWebStoreThenToAToast() {
        Activity free = Robolectric.buildActivity(FreeFollow.class).setup().get();
        // Makes startActivity fail when no activity resolves the intent. The first tap therefore
        // finds neither the store app nor a browser and has to fall back to the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        free.findViewById(R.id.buyButton4).performClick();
        assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=quavebex.com.freefollower"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Once a browser resolves the web store intent, the second tap has to start it with the
        // web address.
        shadowOf(free.getPackageManager()).addResolveInfoForIntent(web, browser);
        free.findViewById(R.id.buyButton4).performClick();
        assertEquals(web.getData(), shadowOf(free).getNextStartedActivity().getData());
    }

    @Test
    public void eachScreenSendsItsScreenView() {
        // Seeds the stored profile so that screens which read it can be created.
        MainActivityTest.signedIn("profile.jpg");
        Class<?>[] screens = {LoginActivity.class, MainActivity.class, FreeFollow.class, Spinnin.class, BuyFollower.class};
        String[] names = {"LoginScreen", "MainScreen", "FreeFollower", "SpinningWheelScreen", "BuyFollower"};
        for (int i = 0; i < screens.length; i++) {
            // Clearing the log each round makes get(0) the first analytics hit of this screen. The
            // expected names differ from the class names for the first four screens.
            ShadowLog.clear();
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup();
            assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.contains("screen=" + names[i]));
        }
    }
}
