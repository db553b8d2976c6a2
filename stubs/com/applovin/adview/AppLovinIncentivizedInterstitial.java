// Stand-in for the AppLovin SDK (rewarded video): a preloaded ad is ready a few seconds later;
// showing it uses it up and, a moment later, reports it displayed and then hidden. Only preload
// loads another.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

public class AppLovinIncentivizedInterstitial {
    private boolean ready;

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(Object loadListener) {
        ready = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ready = true;
            }
        }, 3000);
    }

    public boolean isAdReadyToDisplay() {
        return ready;
    }

    public void show(Context context, Object rewardListener, Object playbackListener,
                     final AppLovinAdDisplayListener displayListener) {
        if (!ready) {
            return;
        }
        ready = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AppLovinAd ad = new AppLovinAd() {
                };
                displayListener.adDisplayed(ad);
                displayListener.adHidden(ad);
            }
        }, 500);
    }
}
