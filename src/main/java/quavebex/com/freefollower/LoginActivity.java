/*
 * Takes a username, loads that user's Instagram profile page in a WebView, and receives the page
 * HTML back through a JavaScript bridge. It then stores the profile image URL and the post,
 * follower and following counts in the "MyData" preferences before opening MainActivity. On start,
 * the "start" and "change" values separate a first launch, which seeds 3 credits and zeroed add1
 * to add4 keys, from later launches. After a submit click, onPageFinished and then processHTML
 * run, and processHTML cancels the progress dialog that the click opened.
 */
package quavebex.com.freefollower;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class LoginActivity extends Activity {
    boolean clicked = false;
    private EditText name;
    private Button submitButton;
    final Context myApp = this;
    String imgSrc;
    int count = 0;
    private Thread thread;
    ProgressDialog progressBar;
    private Tracker mTracker;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Send a screen view to analytics.
        Tracker mTracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_TRACKING_ID");
        mTracker.setScreenName("LoginScreen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        name = (EditText) findViewById(R.id.instaName);
        submitButton = (Button) findViewById(R.id.submit);

        // Find out if the app started  for the first time or not
        SharedPreferences coins = getSharedPreferences("MyData", MODE_PRIVATE);
        SharedPreferences.Editor editor = coins.edit();
        // There are three cases. If both values are nonzero, start is incremented. If start is set
        // but change is 0, as after a first launch or after MainActivity's account change, the
        // saved name is filled in. If start is 0, this is a first launch.
        if(coins.getInt("start", 0) != 0 && coins.getInt("change", 0) != 0 ) {
            int start = coins.getInt("start", 0);
            start++;
            editor.putInt("start", start).apply();
            editor.putInt("change",1).apply();
        } else if(coins.getInt("start", 0) != 0 && coins.getInt("change", 0) == 0){
            name.setText(coins.getString("name", ""));

        } else {
            // change is not written on a first launch, so it stays 0 and the next launch takes the
            // name-prefill branch.
            editor.putInt("start", 1).apply();
            editor.putInt("credits", 3).apply();
            editor.putInt("add1",0).apply();
            editor.putInt("add2",0).apply();
            editor.putInt("add3",0).apply();
            editor.putInt("add4",0).apply();

        }

        submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The dialog stays up until processHTML cancels it; setCancelable(true)
                        // lets the user dismiss it if the page never reports back.
                        progressBar = new ProgressDialog(v.getContext());
                        progressBar.setCancelable(true);
                        progressBar.setMessage("Initializing Instagram Data...");
                        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressBar.setProgress(0);
                        progressBar.setMax(100);
                        progressBar.show();


                        final WebView browser = (WebView) findViewById(R.id.browser);
                        WebSettings webSettings = browser.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        // Page script reaches MyJavaScriptInterface as window.HTMLOUT; only its
                        // @JavascriptInterface methods can be called from JavaScript.
                        browser.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
                        browser.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                return !isProfileHostUrl(url);
                            }

                            public void onPageFinished(WebView view, String url) {
                                // Pages from other hosts finish without being read, so processHTML
                                // is never called for them.
                                if (!isProfileHostUrl(url)) {
                                    return;
                                }
                                // Hand the loaded page's HTML to the JavaScript interface
                                browser.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");

                            }
                        });
                        // Uri.encode keeps the typed name inside one path segment; for example "a
                        // b" becomes "a%20b" and a "/" is escaped rather than starting a new path.
                        browser.loadUrl("https://www.instagram.com/" + Uri.encode(name.getText().toString()) + "/");

                        SharedPreferences coins = getSharedPreferences("MyData", MODE_PRIVATE);
                        SharedPreferences.Editor editor = coins.edit();
                        // The name is saved as soon as the user submits, before the page has
                        // loaded; MainActivity shows it as the profile name.
                        editor.putString("name", name.getText().toString()).apply();


                    }

                }
        );
    }



    private boolean isProfileHostUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "https".equals(uri.getScheme()) && "www.instagram.com".equals(uri.getHost());
    }

    /**
     * Called from the page's JavaScript; WebView runs processHTML on its own background thread,
     * not on the UI thread.
     */
    class MyJavaScriptInterface {

        @JavascriptInterface
        public void processHTML(String html) {

            Document doc = Jsoup.parse(html);
            // Read the profile image and the profile statistics
            Elements pngs = doc.select("img");
            // Counts are read from span elements by CSS class; when a class is absent,
            // select(...).text() is an empty string, and that empty string is what gets stored.
            String posts = doc.select("span.-cx-PRIVATE-PostsStatistic__count").text();
            String follower = doc.select("span.-cx-PRIVATE-FollowedByStatistic__count").text();
            String follows = doc.select("span.-cx-PRIVATE-FollowsStatistic__count").text();
            // The src of the first img element in the page is stored as the profile picture URL.
            imgSrc = pngs.first().attr("src");

            // Store all Variables and Strings to different Activities
            SharedPreferences coins = getSharedPreferences("MyData", MODE_PRIVATE);
            SharedPreferences.Editor editor = coins.edit();
            // MainActivity reads these keys to fill its post, follower and following labels and to
            // load the picture with Picasso.
            editor.putString("img", imgSrc).apply();
            editor.putString("posts", posts).apply();
            editor.putString("follower", follower).apply();
            editor.putString("follows", follows).apply();

            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            progressBar.cancel();
            startActivity(intent);
            // Finishing removes the login screen from the back stack, so Back from MainActivity
            // does not return here.
            finish();
            overridePendingTransition(R.animator.animation2, R.animator.animation1);

        }

    }
}
