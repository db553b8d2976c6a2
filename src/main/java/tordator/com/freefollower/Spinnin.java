/*
 * Runs a wheel spin that costs credits. Each spin-button press that passes the credit check takes
 * one credit from the "credits" preference, picks a random slot and rotates the wheel image to
 * that slot's angle. When the five-second rotation ends, that slot's prize is added to the stored
 * credits and the button is re-enabled. Credits live in the private "MyData" preferences and are
 * read with a default of 1. The label is refreshed after each write, and both the back button and
 * the out-of-credits dialog open FreeFollow.
 */
package tordator.com.freefollower;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Random;

import quavebex.com.freefollower.FreeFollow;
import quavebex.com.freefollower.R;

public class Spinnin extends Activity {
	
	/**
	 * Incremented once per accepted spin, so the first spin brings it to 0.
	 */
	int count = - 1;
	float[] slotAngles;
	SharedPreferences prefs;
	TextView creditsText;
	int[] price;
	ImageView img;
	Button spin;
	/**
	 * Prize of the spin in progress: set when the spin starts and paid out by addCredits when the
	 * rotation ends.
	 */
	int creditsToAdd;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spinnin);
		
		Tracker mTracker = GoogleAnalytics.getInstance(this).newTracker("UA-XXXXXXXX-X");
		mTracker.setScreenName("SpinningWheelScreen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		creditsText = (TextView) findViewById(R.id.credits);
		final ImageButton back = (ImageButton) findViewById(R.id.backButton);
		prefs = getSharedPreferences("MyData", MODE_PRIVATE);
		// A missing "credits" key reads as 1, so a new user is shown one credit.
		creditsText.setText(prefs.getInt("credits", 1)+ " Credits");
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(Spinnin.this, FreeFollow.class);
				startActivity(i);
				overridePendingTransition(R.animator.animation2,R.animator.animation1);
			}
		});
		
		// Wheel stop angles for each slot
		slotAngles = new float[11];
		slotAngles[0] = 16.36f;
		slotAngles[1] = 49.089996f;
		slotAngles[2] = 81.81f;
		slotAngles[3] = 114.53f;
		slotAngles[4] = 114.53f;
		slotAngles[5] = 179.97f;
		slotAngles[6] = 212.69f;
		slotAngles[7] = 245.40999f;
		slotAngles[8] = 278.13f;
		slotAngles[9] = 310.84998f;
		slotAngles[10] = 343.57f;
		
		// Credits won for each slot
		price = new int[11];
		price[0] = 2;
		price[1] = 0;
		price[2] = 1;
		price[3] = 0;
		price[4] = 0;
		price[5] = 1;
		price[6] = 2;
		price[7] = 1;
		price[8] = 0;
		price[9] = 3;
		price[10] = 0;
		
		img = (ImageView)findViewById(R.id.anim_example);
		
		spin = (Button)findViewById(R.id.spin); 
		spin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The check comes first, so no credit is deducted while the out-of-credits dialog
				// is shown.
				if(check()) {
					// The cost is taken before the wheel turns; the prize arrives only later, in
					// onAnimationEnd.
					spinCredits();
					count++;
					Random r = new Random();
					// Gives 0 to 10, one index for each of the 11 entries in slotAngles and price.
					int rand = r.nextInt(11);
					// slot 4 is never landed on; it is redirected to slot 9
					if (rand == 4) {
						rand = 9;
					}
					StartLoading(slotAngles[rand]);
					creditsToAdd = price[rand];
					// Re-enabled in onAnimationEnd, so a second spin cannot overwrite creditsToAdd before
					// it is paid out.
					spin.setEnabled(false);
				}
			}
		});
	}
	
	public void StartLoading(float pos) {
		// Rotates about the image centre from 0 to four full turns plus the slot angle. For
		// example, slot 9 gives 1440 + 310.85 = 1750.85 degrees, so the wheel stops at 310.85
		// degrees.
		final RotateAnimation anim = new RotateAnimation(0, 360*4+pos, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		anim.setFillEnabled(true);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				addCredits();
				spin.setEnabled(true);
			}
		});
		// Holds the wheel at its final angle after the rotation ends. The next spin starts again
		// from 0, so the wheel snaps back before turning.
		anim.setFillAfter(true); 
		anim.setDuration(5000);

		img.setAnimation(anim);
		img.startAnimation(anim);
	}
	
	public  void StopLoading() {
		ImageView refreshImage = (ImageView)findViewById(R.id.anim_example);
		if (refreshImage.getAnimation() != null) {
			// Removes the rotation from the wheel image, including the final angle held by
			// fill-after.
			refreshImage.clearAnimation();
		}
	}
	
	public void RunAnimation(View v){
		 
	}
	
	public void addCredits() {
		SharedPreferences prefs = getSharedPreferences("MyData", MODE_PRIVATE);
		int currentCredits = prefs.getInt("credits", 1);
		
		// Example: 3 credits are stored at press time and drop to 2; a price of 3 then brings them
		// to 5 here.
		int newCredits = currentCredits + creditsToAdd;
		prefs.edit().putInt("credits", newCredits).apply();
		creditsText.setText(prefs.getInt("credits", 1)+ " Credits");
		
		Toast.makeText(getApplicationContext(),"Great, you get "+ creditsToAdd +" Credits! :)", Toast.LENGTH_LONG).show();
	}
	
	public void spinCredits() {
			SharedPreferences prefs = getSharedPreferences("MyData", MODE_PRIVATE);
			int currentCredits = prefs.getInt("credits", 1);
			
			// check() already required at least 1 credit, so the stored value does not go below 0.
			int newCredits = currentCredits - 1;
			prefs.edit().putInt("credits", newCredits).apply();
			creditsText.setText(prefs.getInt("credits", 1)+ " Credits");
	}
	
	public boolean check() {
			
			// Zero or negative credits open the dialog; a missing key reads as 1 and passes.
			if (prefs.getInt("credits", 1) <= 0) {
				
				new AlertDialog.Builder(this)
					.setTitle("Not Enough Credits")
			    	.setMessage("You need more credits, would you like to fill out a survey?")
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int which) {
				        	 Intent i = new Intent(Spinnin.this, FreeFollow.class);
				        	 startActivity(i);
				        	 overridePendingTransition(R.animator.animation2,R.animator.animation1);
				        }
				     })
				    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int which) {
				        	
				           // Only dismisses the dialog; the user stays on the wheel screen with
				           // the button unchanged.
				           dialog.cancel();
				          
				        }
				     }).show();	
				
				// Returning false makes the spin handler skip the deduction, the draw and the
				// animation.
				return false;
			} 
		
		return true;
	}

}
