/*
 * Lets the user earn credits by watching rewarded video ads, completing a survey, opening a
 * spinning wheel screen or opening the store rating page, and keeps the balance in the "MyData"
 * preferences under "credits". onCreate starts each ad network, registers the reward callbacks and
 * wires the four buttons. The AdColony, Heyzap, Unity Ads and AppLovin rewards each call
 * addCredits with 3, and a completed Pollfish survey calls it with 35. The video button passes a
 * random index from 0 to 3 to showAd, which picks the network tried first and falls back through
 * the others in a fixed order. The available flag is shared between the Pollfish availability
 * callbacks and the survey button.
 */
package quavebex.com.freefollower;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.IncentivizedAd;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.pollfish.constants.Position;
import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;
import com.pollfish.main.PollFish;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;
import com.vprxneiql.dorwdrsup230564.AdConfig;
import com.vprxneiql.dorwdrsup230564.AdListener;
import com.vprxneiql.dorwdrsup230564.AdView;
import com.vprxneiql.dorwdrsup230564.Main;

import java.util.Random;

public class FreeFollow extends Activity implements PollfishSurveyNotAvailableListener, PollfishSurveyReceivedListener {


    /**
     * Set false by onPollfishSurveyNotAvailable and true again by onPollfishSurveyReceived; the
     * survey button reads it on every click.
     */
    boolean available = true;
    /**
     * AdColony rewarded ad for the zone; its isReady() is one of the four checks that decide
     * whether the video button calls showAd at all.
     */
    AdColonyV4VCAd ad;
    /**
     * Registered at the end of onCreate and removed in onDestroy, so AdColony stops delivering
     * rewards to this activity once it is destroyed.
     */
    AdColonyV4VCListener listener;
    private TextView credits;
    private Button buyButton1;
    private Button buyButton2;
    private Button buyButton3;
    private Button buyButton4;
    private ImageButton backButton;
    private Main main;
    Activity activity;
    ProgressDialog progressBar;
    /**
     * AppLovin rewarded interstitial; it is preloaded in onCreate and again each time a shown ad
     * is hidden, so the next click can find one ready.
     */
    AppLovinIncentivizedInterstitial myIncent;
    AdView adView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_follow);

        // Send a screen view to analytics.
        Tracker mTracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_TRACKING_ID");
        mTracker.setScreenName("FreeFollower");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        credits =(TextView) findViewById(R.id.credits);
        SharedPreferences preferences = getSharedPreferences("MyData", MODE_PRIVATE);
        // The default of 1 only applies when no "credits" key exists yet; LoginActivity writes 3
        // on the first launch.
        credits.setText(preferences.getInt("credits", 1) + " Credits");

        backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FreeFollow.this, MainActivity.class);
                startActivity(intent);
                // MainActivity is started as a new screen with custom enter and exit animations;
                // this activity is not finished here.
                overridePendingTransition(R.animator.animation2, R.animator.animation1);
            }
        });


        //Start AdColony
        AdColony.configure(FreeFollow.this, "version:1.0,store:google", "YOUR_ADCOLONY_APP_ID", "YOUR_ADCOLONY_ZONE_ID");
        ad = new AdColonyV4VCAd("YOUR_ADCOLONY_ZONE_ID");
        //Start banner ads
        AdConfig.setAppId(0);
        AdConfig.setApiKey("YOUR_API_KEY");
        // Every banner callback is empty, so banner loading, errors and clicks produce no reaction
        // in this screen.
        AdConfig.setAdListener(new AdListener() {
            @Override
            public void onAdCached(AdConfig.AdType adType) {

            }
            @Override
            public void onAdClosed() {
            }
            @Override
            public void onAdExpandedListner() {

            }
            @Override
            public void onCloseListener() {

            }
            @Override
            public void onAdShowing() {

            }
            @Override
            public void noAdListener() {

            }
            @Override
            public void onIntegrationError(String s) {

            }
            @Override
            public void onAdError(String s) {

            }
            @Override
            public void onAdLoadedListener() {

            }
            @Override
            public void onAdLoadingListener() {

            }

            @Override
            public void onAdClickedListener() {

            }
        });
        // The banner is started only after the AdConfig id, key and listener above have been set.
        main = new Main(this);
        main.start360BannerAd(this);

        //Start Heyzap
        activity = this;
        HeyzapAds.start("YOUR_HEYZAP_PUBLISHER_ID", activity);
        // Fetches a Heyzap incentivized ad ahead of time, so IncentivizedAd.isAvailable() can be
        // true by the time the user clicks.
        IncentivizedAd.fetch();
        //Start Unity
        UnityAds.init(FreeFollow.this, "YOUR_UNITY_GAME_ID", new IUnityAdsListener() {
            @Override
            public void onHide() {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onVideoStarted() {

            }

            @Override
            public void onVideoCompleted(String s, boolean completed) {
                // Grants 3 credits on every onVideoCompleted call.
                addCredits(true, 3);
            }

            @Override
            public void onFetchCompleted() {

            }
            @Override
            public void onFetchFailed() {

            }

        });
        //Start AppLovin
        AppLovinSdk.initializeSdk(FreeFollow.this);
        myIncent = AppLovinIncentivizedInterstitial.create(activity);
        // Preloads the first AppLovin rewarded ad; the null argument means no load listener is
        // attached.
        myIncent.preload(null);


        buyButton1 = (Button) findViewById(R.id.buyButton1);
        buyButton2 = (Button) findViewById(R.id.buyButton2);
        buyButton3 = (Button) findViewById(R.id.buyButton3);
        buyButton4 = (Button) findViewById(R.id.buyButton4);

        //Video ads
        buyButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wait message appears only when none of the four networks has an ad ready; if
                // any one is ready, a random network order is chosen and showAd runs.
                if(!ad.isReady()&&!IncentivizedAd.isAvailable()&&!UnityAds.canShow()&&!myIncent.isAdReadyToDisplay()){
                    Toast.makeText(getApplicationContext(), "Wait a moment, Ads are not available right now! :)", Toast.LENGTH_LONG).show();
                } else {
                    Random rand = new Random();
                    // nextInt(4) yields 0 to 3, one value per preferred network; for example 2
                    // makes Unity Ads the first choice, and showAd falls back to AdColony, Heyzap
                    // and then AppLovin if Unity cannot show.
                    int randNumber = rand.nextInt(4);
                    showAd(randNumber);
                    Toast.makeText(getApplicationContext(), "Ads are loading, wait 5 seconds or click again :)", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Pollfish Surveys
        buyButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While available is true, each click initializes Pollfish with a completion
                // listener and shows it. After onPollfishSurveyNotAvailable, the next click
                // disables the button instead, and onPollfishSurveyReceived enables it again.
                if(available == true) {
                  // The completion listener is the only non-null listener passed to this init
                  // call.
                  PollFish.init(FreeFollow.this, "YOUR_POLLFISH_API_KEY", Position.BOTTOM_LEFT, 5,null,null,new PollfishSurveyCompletedListener() {
                      @Override
                      public void onPollfishSurveyCompleted(boolean playfulSurvey, int surveyPrice) {
                          // A completed survey always adds 35 credits, whatever surveyPrice
                          // reports.
                          addCredits(true, 35);
                      }
                  },null,null, null, null);
                    PollFish.show();

                } else {
                    buyButton2.setEnabled(false);
                }
            }
        });

        // Spinnin Wheel
        buyButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FreeFollow.this, Spinnin.class);
                startActivity(intent);
                overridePendingTransition(R.animator.animation2, R.animator.animation1);
            }
        });
        buyButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "Please rate us with 5 Stars :)", Toast.LENGTH_LONG).show();
                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                // The market URI opens the Play Store app. If no activity handles it,
                // MyStartActivity returns false and the https store page is tried instead, and the
                // error toast is shown only if both attempts fail.
                rateIntent.setData(Uri.parse("market://details?id=quavebex.com.freefollower"));
                if(!MyStartActivity(rateIntent)){
                    rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=quavebex.com.freefollower"));
                    if(!MyStartActivity(rateIntent)){
                        Toast.makeText(getApplicationContext(), "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        //AdColony Video Ads
        listener = new AdColonyV4VCListener() {
            @Override
            public void onAdColonyV4VCReward (AdColonyV4VCReward reward ) {
                if( reward.success()){
                    addCredits(true, 3);
                }
            }
        };
        AdColony.addV4VCListener(listener);
    }

    //Detect if Play Store is installed
    private boolean MyStartActivity(Intent aIntent) {
        try
        {
            startActivity(aIntent);
            return true;
        }
        catch (ActivityNotFoundException e)
        {
            return false;
        }
    }
    /**
     * Reads the stored balance, defaulting to 1, adds credit, writes the sum back and shows it.
     * For example, 3 stored plus a survey's 35 displays "38 Credits". With isSuccess false nothing
     * is stored and a failure toast is shown, though every caller in this class passes true.
     */
    public void addCredits(boolean isSuccess, int credit){
        if(isSuccess == true) {
            SharedPreferences preferences = getSharedPreferences("MyData", MODE_PRIVATE);
            int currentCredits = preferences.getInt("credits", 1);
            int newCredits = currentCredits + credit;
            preferences.edit().putInt("credits", newCredits).apply();
            // The label is read back from preferences rather than from newCredits; apply() updates
            // the in-memory preferences at once, so it already returns the new sum.
            credits.setText(preferences.getInt("credits", 1) + " Credits");
            Toast.makeText(getApplicationContext(), "Thank you, you get " + credit + " Credits! :) and feel free to download an app! ", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getApplicationContext(), "Sorry, that was not successful :/", Toast.LENGTH_LONG).show();
        }
    }
    //Load video Ads
    public void showAd(int iter) {
        if(iter == 0 ){
            if(ad.isReady()){
                ad.show();
            } else if(IncentivizedAd.isAvailable()){
               IncentivizedAd.display(activity);
                // The result listener is attached right after display; onComplete adds 3 credits,
                // and an incomplete view adds none.
                IncentivizedAd.setOnIncentiveResultListener(new HeyzapAds.OnIncentiveResultListener() {
                    @Override
                    public void onComplete(String s) {
                        addCredits(true, 3);
                    }

                    @Override
                    public void onIncomplete(String s) {

                    }
                });

            } else if(UnityAds.canShow()){
                UnityAds.show();
            }else if(myIncent.isAdReadyToDisplay()){
                // AppLovin credits 3 in adDisplayed, as soon as the ad appears. adHidden preloads
                // the next ad so a later click can show one.
                myIncent.show(activity,null,null,new AppLovinAdDisplayListener() {


                    @Override
                    public void adDisplayed(AppLovinAd appLovinAd) {
                        addCredits(true, 3);
                    }

                    @Override
                    public void adHidden(AppLovinAd appLovinAd) {
                        myIncent.preload(null);
                    }

                });
            }
        }
        if(iter == 1) {
            if(IncentivizedAd.isAvailable()){

                IncentivizedAd.display(activity);
                IncentivizedAd.setOnIncentiveResultListener(new HeyzapAds.OnIncentiveResultListener() {
                    @Override
                    public void onComplete(String s) {
                        addCredits(true, 3);
                    }

                    @Override
                    public void onIncomplete(String s) {

                    }
                });

            } else if(ad.isReady()){
                ad = new AdColonyV4VCAd("YOUR_ADCOLONY_ZONE_ID");
                ad.show();
            } else if(UnityAds.canShow()){
                UnityAds.show();
            } else if(myIncent.isAdReadyToDisplay()){
                myIncent.show(activity,null,null,new AppLovinAdDisplayListener() {


                    @Override
                    public void adDisplayed(AppLovinAd appLovinAd) {
                        addCredits(true, 3);
                    }

                    @Override
                    public void adHidden(AppLovinAd appLovinAd) {
                        myIncent.preload(null);
                    }

                });
            }
        }
        if(iter == 2) {
            if(UnityAds.canShow()){
                UnityAds.show();
            } else if(ad.isReady()){
                ad = new AdColonyV4VCAd("YOUR_ADCOLONY_ZONE_ID");
                ad.show();
            } else if(IncentivizedAd.isAvailable()){
                IncentivizedAd.display(activity);
                IncentivizedAd.setOnIncentiveResultListener(new HeyzapAds.OnIncentiveResultListener() {
                    @Override
                    public void onComplete(String s) {
                        addCredits(true, 3);
                    }

                    @Override
                    public void onIncomplete(String s) {

                    }
                });
            } else if(myIncent.isAdReadyToDisplay()){
                myIncent.show(activity,null,null,new AppLovinAdDisplayListener() {


                    @Override
                    public void adDisplayed(AppLovinAd appLovinAd) {
                        addCredits(true, 3);
                    }

                    @Override
                    public void adHidden(AppLovinAd appLovinAd) {
                        myIncent.preload(null);
                    }

                });
            }

        }
        if(iter == 3) {
            if(myIncent.isAdReadyToDisplay()){
                myIncent.show(activity,null,null,new AppLovinAdDisplayListener() {


                    @Override
                    public void adDisplayed(AppLovinAd appLovinAd) {
                        addCredits(true, 3);
                    }

                    @Override
                    public void adHidden(AppLovinAd appLovinAd) {
                        myIncent.preload(null);
                    }

                });
            } else if(ad.isReady()){
                ad = new AdColonyV4VCAd("YOUR_ADCOLONY_ZONE_ID");
                ad.show();
            } else if(IncentivizedAd.isAvailable()){
                IncentivizedAd.display(activity);
                IncentivizedAd.setOnIncentiveResultListener(new HeyzapAds.OnIncentiveResultListener() {
                    @Override
                    public void onComplete(String s) {
                        addCredits(true, 3);
                    }

                    @Override
                    public void onIncomplete(String s) {

                    }
                });
            }else if(UnityAds.canShow()){
                UnityAds.show();
            }

        }



    }


    @Override
    public void onPause() {
        super.onPause();
        // AdColony is paused with this activity and resumed in onResume.
        AdColony.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdColony.resume(this);
        // Pollfish is initialized again on every resume using the form without listener arguments.
        PollFish.init(this, "YOUR_POLLFISH_API_KEY", Position.BOTTOM_LEFT, 5);
        // Points Unity Ads at this activity instance each time it returns to the foreground.
        UnityAds.changeActivity(FreeFollow.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added by AdColony.addV4VCListener at the end of onCreate.
        AdColony.removeV4VCListener(listener);
    }


    @Override
    public void onPollfishSurveyNotAvailable() {
        // Only the flag changes here; the survey button is disabled on its next click.
        available = false;

    }

    @Override
    public void onPollfishSurveyReceived(boolean playfulSurveys, int surveyPrice) {
        available = true;
        // Re-enables the survey button, which a click may have disabled while no survey was
        // available.
        buyButton2.setEnabled(true);
        Log.d("Pollfish", "Pollfish survey received - Playful survey: " + playfulSurveys + " with price: " + surveyPrice);

    }
}
