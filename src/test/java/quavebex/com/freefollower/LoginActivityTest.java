/*
 * Robolectric tests of the sign-in screen, started from the launcher intent through the RunApp
 * helpers. They check the credits given on first start and the prefilled name. They also check
 * that each submit loads the typed name's profile page and that a full sign-in stores the profile
 * fields and moves on to MainActivity. The last test checks that the web client stays on the
 * profile host.
 */
package quavebex.com.freefollower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void launcherOpensSignInScreen() throws Exception {
        // RunApp.start builds whatever activity the launcher intent names, so this also checks
        // which activity the manifest declares as the launcher.
        Activity screen = RunApp.start(RunApp.launcherIntent());

        assertTrue(screen instanceof LoginActivity);
        assertNotNull(screen.findViewById(R.id.instaName));
        assertNotNull(screen.findViewById(R.id.submit));
        assertNotNull(screen.findViewById(R.id.browser));
    }

    @Test
    public void firstStartGivesThreeCreditsAndLaterStartsKeepThem() throws Exception {
        Activity login = RunApp.start(RunApp.launcherIntent());
        SharedPreferences data = login.getSharedPreferences("MyData", Activity.MODE_PRIVATE);
        // 3 differs from the read default of 1, which proves the first start wrote the value.
        assertEquals(3, data.getInt("credits", 1));

        data.edit().putInt("credits", 7).putString("name", "alice").apply();
        // A second launch must keep the stored 7 instead of resetting it to 3, and must put the
        // stored name in the field.
        Activity again = RunApp.start(RunApp.launcherIntent());
        assertEquals(7, data.getInt("credits", 1));
        assertEquals("alice", ((EditText) again.findViewById(R.id.instaName)).getText().toString());
    }

    @Test
    public void signInLoadsEachNamesProfileAndStoresItsPage() throws Exception {
        Activity login = RunApp.start(RunApp.launcherIntent());
        ShadowWebView browser = shadowOf((WebView) login.findViewById(R.id.browser));
        // Two names in a row check that each submit loads the page for the name typed now, not a
        // cached one.
        for (String name : new String[] {"alice", "bob"}) {
            ((EditText) login.findViewById(R.id.instaName)).setText(name);
            login.findViewById(R.id.submit).performClick();
            assertEquals("https://www.instagram.com/" + name + "/", browser.getLastLoadedUrl());
        }

        // The values asserted below are those in the profile page that RunApp.signIn passes to the
        // page interface.
        Intent next = RunApp.signIn(login, "carol");

        SharedPreferences data = login.getSharedPreferences("MyData", Activity.MODE_PRIVATE);
        assertEquals("carol", data.getString("name", null));
        assertEquals("profile.jpg", data.getString("img", null));
        assertEquals("12", data.getString("posts", null));
        assertEquals("345", data.getString("follower", null));
        assertEquals("67", data.getString("follows", null));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Sign-in has to finish the login screen after starting MainActivity.
        assertTrue(login.isFinishing());
    }

    @Test
    public void pagesOfOtherHostsAreNotFollowed() throws Exception {
        Activity login = RunApp.start(RunApp.launcherIntent());
        ((EditText) login.findViewById(R.id.instaName)).setText("alice");
        login.findViewById(R.id.submit).performClick();
        WebView browser = login.findViewById(R.id.browser);
        WebViewClient client = shadowOf(browser).getWebViewClient();

        // true means the client handles the address itself, so the WebView does not load it. Only
        // the profile host is let through.
        assertTrue(client.shouldOverrideUrlLoading(browser, "https://example.com/alice/"));
        assertFalse(client.shouldOverrideUrlLoading(browser, "https://www.instagram.com/alice/"));
        // A page finishing on another host sends the WebView back to the profile. Only a page
        // finishing on the profile host runs the script that passes the HTML to the page
        // interface.
        client.onPageFinished(browser, "https://example.com/alice/");
        assertEquals("https://www.instagram.com/alice/", shadowOf(browser).getLastLoadedUrl());
        client.onPageFinished(browser, "https://www.instagram.com/alice/");
        assertTrue(shadowOf(browser).getLastLoadedUrl().startsWith("javascript:window.HTMLOUT.processHTML("));
    }
}
