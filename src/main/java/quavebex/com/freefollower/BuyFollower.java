/*
 * Reads the credit count from the "MyData" preferences into the credits label and sends one
 * analytics screen view when the screen is created. The back button starts MainActivity with a
 * custom transition. Subclasses inherit all of this unchanged.
 */
package quavebex.com.freefollower;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Shows the stored credits, with a back button to the main screen.
 */
public class BuyFollower extends Activity {
    private TextView credits;
    private ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follower);

        // Send a screen view to analytics.
        Tracker mTracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_TRACKING_ID");
        // Uses the runtime class instead of a literal, so a subclass reports its own name;
        // AddFollower sends "AddFollower".
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        credits = (TextView) findViewById(R.id.credits);
        SharedPreferences preferences = getSharedPreferences("MyData", MODE_PRIVATE);
        // A missing "credits" key falls back to 1, so this label then reads "1 Credits".
        credits.setText(preferences.getInt("credits", 1) + " Credits");

        backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so it stays on the back stack under the new
                // MainActivity.
                Intent intent = new Intent(BuyFollower.this, MainActivity.class);
                startActivity(intent);
                // Has to come right after startActivity to replace the default animation for that
                // launch.
                overridePendingTransition(R.animator.animation2, R.animator.animation1);
            }
        });
    }
}
