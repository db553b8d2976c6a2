/*
 * Runs a prize wheel that spends one stored credit per spin and awards credits when the wheel
 * stops. On a tap, check() gates on the balance in the "MyData" preferences, spinCredits() deducts
 * one, and a random slot picks both the wheel's final angle and the prize. StartLoading turns the
 * wheel four full turns plus that slot's angle over five seconds. When the animation ends,
 * addCredits() adds the prize and the spin button comes back on. The back button and the dialog's
 * yes button both open FreeFollow.
 */
package quavebex.com.freefollower;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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

public class Spinnin extends Activity {

	TextView creditsText;
	SharedPreferences prefs;
	int count = -1;
	int[] priceValues;
	float[] slotAngles;
	ImageView wheelImage;
	Button spinButton;
	/**
	 * The prize chosen at spin time, held until the animation ends, when addCredits reads it.
	 */
	int creditsToAdd;
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_spinnin);
		// Sends one screen-view hit each time the activity is created.
		Tracker mTracker = GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0");
		mTracker.setScreenName("SpinningWheelScreen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		creditsText = (TextView) findViewById(R.id.credits);
		ImageButton back = (ImageButton) findViewById(R.id.backButton);

		prefs = getSharedPreferences("MyData", Context.MODE_PRIVATE);
		// A missing "credits" key reads as 1 here and in every read below, so a first launch
		// allows one spin.
		creditsText.setText(prefs.getInt("credits", 1)  + " Credits");

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Spinnin.this,
						FreeFollow.class);
				startActivity(intent);
				overridePendingTransition(R.animator.animation2,
						R.animator.animation1);
			}
		});

		// Final resting angle in degrees for each slot. Index i here pairs with priceValues[i], so
		// a slot lands at slotAngles[i] and awards priceValues[i].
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

		priceValues = new int[11];
		priceValues[0] = 2;
		priceValues[1] = 0;
		priceValues[2] = 1;
		priceValues[3] = 0;
		priceValues[4] = 0;
		priceValues[5] = 1;
		priceValues[6] = 2;
		priceValues[7] = 1;
		priceValues[8] = 0;
		priceValues[9] = 3;
		priceValues[10] = 0;

		wheelImage = (ImageView) findViewById(R.id.anim_example);
	
		
		spinButton = (Button) findViewById(R.id.spin);
		
		spinButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				if(check())
				{
				// The credit is taken before the wheel turns; the prize is added only at animation
				// end.
				spinCredits();	
				count++;

				// generate random number
				Random rand = new Random();
				// nextInt(11) yields 0..10, one value per slot. After the remap below, slot 9
				// comes up with probability 2/11.
				int randomNum = rand.nextInt(11);

				// slot 4 is never landed on; use slot 9 instead
				if(randomNum == 4)
				{
					randomNum = 9;
				}
				// Example: randomNum 7 rotates 1440 + 245.41 = 1685.41 degrees and sets a prize of
				// 1.
				StartLoading(slotAngles[randomNum]);
				creditsToAdd = priceValues[randomNum];
			
				// Stays disabled until onAnimationEnd, so a second tap can't deduct again or
				// overwrite creditsToAdd mid-spin.
				spinButton.setEnabled(false);
				}	
			}
		});
	}

	public void StartLoading(float extraDegrees) {
		// Each spin starts from 0 degrees, so the final angle depends only on extraDegrees, not on
		// where the last spin stopped. The pivot is the image's centre.
		RotateAnimation anim = new RotateAnimation(0f, 360f * 4f + extraDegrees,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		anim.setFillEnabled(true);
		anim.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationEnd(Animation animation) {
				addCredits();
				spinButton.setEnabled(true);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationStart(Animation animation) {
				
			}});
		// Holds the wheel at its final angle once the animation ends instead of snapping back.
		anim.setFillAfter(true);

		anim.setDuration(5000);
		wheelImage.setAnimation(anim);
		wheelImage.startAnimation(anim);
	}

	public void StopLoading() {
		ImageView refreshImage = (ImageView) findViewById(R.id.anim_example);
		if (refreshImage.getAnimation() != null) {
			refreshImage.clearAnimation();
		}
	}
	
	/**
	 * Reads the balance fresh, adds creditsToAdd and writes it with apply(). The toast shows even
	 * when the prize is 0.
	 */
	public void addCredits()
	{

		SharedPreferences prefs = this.getSharedPreferences("MyData", Context.MODE_PRIVATE);
		final int currentCredits = prefs.getInt("credits", 1);
		final int newCredits = currentCredits + creditsToAdd;
		prefs.edit().putInt("credits", newCredits).apply();
		// Reading right after apply() gives the new value, because apply() updates the in-memory
		// preferences at once.
		creditsText.setText(prefs.getInt("credits", 1)  + " Credits");
		Toast.makeText(getApplicationContext(), "Great, you get " + creditsToAdd +  " Credits! :)", Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Has no lower bound of its own; check() runs first and only allows a spin on a positive
	 * balance, so the result stays at zero or above.
	 */
	public void spinCredits()
	{
		SharedPreferences prefs = this.getSharedPreferences("MyData", Context.MODE_PRIVATE);
		final int currentCredits = prefs.getInt("credits", 1);
		final int newCredits = currentCredits - 1;
		prefs.edit().putInt("credits", newCredits).apply();
		creditsText.setText(prefs.getInt("credits", 1)  + " Credits");
	}

	public void RunAnimation(View v) {

	}
	
	/**
	 * Returns true for a positive balance. Otherwise it shows a dialog offering to open FreeFollow
	 * and returns false, so no spin starts.
	 */
	public boolean check()
	{
		if(prefs.getInt("credits", 1) <= 0)
		{	
			new AlertDialog.Builder(this)
		    .setTitle("Not Enough Credits")
		    .setMessage("You need more credits, would you like to fill out a survey?")
		    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) { 
		        	Intent intent = new Intent(Spinnin.this, FreeFollow.class);
					startActivity(intent);
					overridePendingTransition(R.animator.animation2, R.animator.animation1);
		        }
		     })
		    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) { 
		            dialog.cancel();
		        }
		     })
		    .show();
			return false;
		}
		else
		{
			return true;
		}
	}
}
