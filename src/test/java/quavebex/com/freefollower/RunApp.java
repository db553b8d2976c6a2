package quavebex.com.freefollower;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start, not a test: runs the app as Android would, from the launcher activity that the manifest
 * names, and prints each view of its screen with its id and text. With -Dprofile=NAME it also signs
 * in as NAME, playing the browser's part with the profile page stand-in stubs/profile.html, and
 * prints the screen that opens then.
 * Run it with: mvn -q test -Dtest=RunApp [-Dprofile=NAME]
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Activity screen = start(launcherIntent());
        print(screen);
        String profile = System.getProperty("profile");
        if (profile != null) {
            print(start(signIn(screen, profile)));
        }
    }

    static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** Starts the activity that the intent names, as Android would. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        Class<?> screen = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Types the name on the sign-in screen and submits it; the browser then finishes loading the
     * page it was sent to, and hands the stand-in profile page to the "HTMLOUT" interface.
     * Returns the activity that sign-in starts.
     */
    static Intent signIn(Activity login, String name) throws Exception {
        ((EditText) login.findViewById(R.id.instaName)).setText(name);
        login.findViewById(R.id.submit).performClick();
        WebView browser = login.findViewById(R.id.browser);
        ShadowWebView shadowBrowser = shadowOf(browser);
        shadowBrowser.getWebViewClient().onPageFinished(browser, shadowBrowser.getLastLoadedUrl());
        String page = new String(Files.readAllBytes(Paths.get("stubs/profile.html")), StandardCharsets.UTF_8);
        ((LoginActivity.MyJavaScriptInterface) shadowBrowser.getJavascriptInterface("HTMLOUT")).processHTML(page);
        return shadowOf(login).getNextStartedActivity();
    }

    private static void print(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        if (view.getId() != View.NO_ID) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println("  " + view.getClass().getSimpleName() + " "
                    + view.getResources().getResourceEntryName(view.getId()) + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
