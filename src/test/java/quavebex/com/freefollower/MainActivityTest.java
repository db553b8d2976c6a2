/*
 * Robolectric tests of the main screen. They cover the profile display, with a picture served over
 * loopback HTTP and rounded, plus the change-account dialog, the reminder alarm and notification,
 * and the buy and add buttons. signedIn writes the same keys that first start and sign-in leave,
 * so the main screen can be built directly.
 */
package quavebex.com.freefollower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** What the first start and sign-in store, with the picture at the given address. */
    static SharedPreferences signedIn(String img) {
        // The credit value 4 differs from the read default 1 and from the first-start 3, so "4
        // Credits" on screen can only come from this write.
        SharedPreferences data = RuntimeEnvironment.getApplication().getSharedPreferences("MyData", Context.MODE_PRIVATE);
        data.edit().putInt("start", 1).putString("name", "alice").putString("img", img).putString("posts", "12")
                .putString("follower", "345").putString("follows", "67").putInt("credits", 4).apply();
        return data;
    }

    @Test
    public void mainScreenShowsTheProfileWithARoundPicture() throws Exception {
        // The picture is not square, so a 30×30 result shows the circle crop ran: min(40, 30) =
        // 30.
        BufferedImage picture = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        // Port 0 lets the system choose a free port, which is read back to build the picture
        // address.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/alice.png", exchange -> {
            // The declared length must equal the number of bytes written.
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(png.toByteArray());
            }
        });
        server.start();
        try {
            signedIn("http://127.0.0.1:" + server.getAddress().getPort() + "/alice.png");
            Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();

            assertEquals("alice", ((TextView) main.findViewById(R.id.profileName)).getText().toString());
            assertEquals("4 Credits", ((TextView) main.findViewById(R.id.credits)).getText().toString());
            assertEquals("12 Posts", ((TextView) main.findViewById(R.id.leftTop)).getText().toString());
            assertEquals("345 Followers", ((TextView) main.findViewById(R.id.leftBottom)).getText().toString());
            assertEquals("67 Following", ((TextView) main.findViewById(R.id.rightTop)).getText().toString());
            ImageView profilePicture = main.findViewById(R.id.profilePicture);
            // The picture arrives off the main thread. Each round runs due main-looper tasks and
            // then sleeps 50 ms of real time, for at most 40 rounds (about 2 s), until a drawable
            // is set.
            for (int i = 0; i < 40 && profilePicture.getDrawable() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                Thread.sleep(50);
            }
            Bitmap round = ((BitmapDrawable) profilePicture.getDrawable()).getBitmap();
            assertEquals(30, round.getWidth());
            assertEquals(30, round.getHeight());
        } finally {
            // Stops the server even when an assertion fails, so the port does not stay bound.
            server.stop(0);
        }
    }

    @Test
    public void changeAccountStoresTheNameOrCancels() {
        SharedPreferences data = signedIn("profile.jpg");
        // A change flag of 1 lets the later checks show that cancel keeps it and confirm resets it
        // to 0.
        data.edit().putInt("change", 1).apply();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.changeProfile).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText("bob");
        // Cancel must close the dialog, keep the name and the flag, and start nothing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("alice", data.getString("name", null));
        assertEquals(1, data.getInt("change", -1));
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.changeProfile).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText("bob");
        // Confirm must store the typed name, set change to 0 and start LoginActivity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("bob", data.getString("name", null));
        assertEquals(0, data.getInt("change", -1));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Building LoginActivity from the captured intent checks that the new name is prefilled
        // there.
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals("bob", ((EditText) login.findViewById(R.id.instaName)).getText().toString());
    }

    @Test
    public void reminderAlarmPostsANotificationThatOpensMoreInfo() throws Exception {
        signedIn("profile.jpg");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // Fires the alarm's pending intent now instead of waiting for its time. Idling the looper
        // then delivers the broadcast to AlertReceiver.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        // One alarm broadcast posts exactly one notification.
        assertEquals(1, posted.size());
        // Reads the intent that tapping the notification would launch.
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MoreInfoNotification.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void buyAndAddButtonsOpenScreensThatLeadBack() throws Exception {
        signedIn("profile.jpg");
        int[] buttons = {R.id.buyFollower, R.id.addFollower};
        Class<?>[] screens = {BuyFollower.class, AddFollower.class};
        for (int i = 0; i < buttons.length; i++) {
            // A fresh main screen each round, because the click finishes the previous one.
            Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertTrue(main.isFinishing());

            // Starts the captured intent to check the credits label (4, from signedIn) and the way
            // back to MainActivity.
            Activity screen = RunApp.start(next);
            assertEquals("4 Credits", ((TextView) screen.findViewById(R.id.credits)).getText().toString());
            screen.findViewById(R.id.backButton).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
