/*
 * Shows the stored profile and credit balance from the "MyData" preferences: name, picture, and
 * post, follower and following counts. It routes to the free, buy and add screens, and each of
 * these replaces this activity. Every onCreate also schedules an alarm broadcast to AlertReceiver.
 * The change-profile button opens a dialog that saves a new name, sets "change" to 0 and returns
 * to LoginActivity.
 */
package quavebex.com.freefollower;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.util.GregorianCalendar;

public class MainActivity extends Activity {
    private ImageButton changeLink;
    private TextView leftTop;
    private TextView leftBottom;
    private TextView rightTop;
    private TextView profileName;
    private TextView credits;
    private ImageView profilePic;
    private Button add;
    private Button free;
    private Button buy;
    String imgSrc;
    NotificationManager notificationManager;
    int notifID = 69;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Send a screen view to analytics.
        Tracker mTracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_TRACKING_ID");
        mTracker.setScreenName("MainScreen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        leftTop = (TextView) findViewById(R.id.leftTop);
        rightTop = (TextView) findViewById(R.id.rightTop);
        leftBottom = (TextView) findViewById(R.id.leftBottom);
        changeLink = (ImageButton) findViewById(R.id.changeProfile);
        profileName = (TextView) findViewById(R.id.profileName);
        credits = (TextView) findViewById(R.id.credits);
        profilePic = (ImageView) findViewById(R.id.profilePicture);
        free = (Button) findViewById(R.id.freeFollower);
        buy = (Button) findViewById(R.id.buyFollower);
        add = (Button) findViewById(R.id.addFollower);

        // Each navigation button finishes this activity after starting the next one, so returning
        // here means starting MainActivity again, as FreeFollow's back button does.
        free.setOnClickListener((new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, FreeFollow.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.animator.animation2, R.animator.animation1);
            }
        }));
        buy.setOnClickListener((new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, BuyFollower.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.animator.animation2, R.animator.animation1);
            }
        }));
        add.setOnClickListener((new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AddFollower.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.animator.animation2, R.animator.animation1);
            }
        }));
        changeLink.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAcc();

            }
        }));

            SharedPreferences myData = getSharedPreferences("MyData", MODE_PRIVATE);

            profileName.setText(myData.getString("name", ""));
            // Falls back to 1 when no "credits" key is stored, matching the default FreeFollow
            // uses.
            credits.setText(myData.getInt("credits", 1) + " Credits");
            // Each count falls back to an empty string when LoginActivity has not stored it,
            // giving a label such as " Posts".
            leftTop.setText(myData.getString("posts", "") + " Posts");
            leftBottom.setText(myData.getString("follower", "") + " Followers");
            rightTop.setText(myData.getString("follows", "") + " Following");
            String imgs = myData.getString("img", "");
            // Picasso loads the stored image URL, passes it through CircleTransform and sets the
            // result on profilePic.
            Picasso.with(this).load(imgs).transform(new CircleTransform()).into(profilePic);

        showNotification();

    }
    public void showNotification() {
        // 20,000,000 ms past the current time, about 5.6 hours from now (20,000,000 / 3,600,000 ≈
        // 5.56).
        Long alertTime = new GregorianCalendar().getTimeInMillis()+20000000;
        Intent alertIntent = new Intent(this, AlertReceiver.class);

        AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);

        // RTC_WAKEUP fires at that wall-clock time even if the device is asleep. Request code 1
        // with FLAG_UPDATE_CURRENT yields the same PendingIntent on each call, so every onCreate
        // replaces the pending alarm rather than adding another.
        alarmManager.set(AlarmManager.RTC_WAKEUP, alertTime,
                PendingIntent.getBroadcast(this, 1, alertIntent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Asks for a new account name in a dialog that only OK or Cancel can close, because of
     * setCancelable(false). OK stores the name and sets change to 0, and LoginActivity then
     * prefills that name on its next start, provided start is nonzero. Cancel leaves the stored
     * data untouched.
     */
    protected void changeAcc(){

        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
        View promptView = layoutInflaterAndroid.inflate(R.layout.inputlayout, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);

        final EditText editText = (EditText) promptView.findViewById(R.id.edittext);
        // setup a dialog window
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        SharedPreferences coins = getSharedPreferences("MyData", MODE_PRIVATE);
                        SharedPreferences.Editor editor = coins.edit();
                        editor.putString("name", editText.getText().toString()).apply();
                        // A change value of 0 together with a nonzero start selects
                        // LoginActivity's branch that fills the name field from preferences.
                        editor.putInt("change",0).apply();
                        startActivity(intent);
                        // This screen is finished so LoginActivity can open a fresh MainActivity
                        // once the new profile has been read.
                        finish();
                        overridePendingTransition(R.animator.animation2, R.animator.animation1);
                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        // create an alert dialog
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();

    }
}
