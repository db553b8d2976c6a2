// Stand-in for the Unity Ads SDK (video ads); no ad server is reached and nothing is paid. An ad is
// ready a few seconds after init; showing it uses it up, plays it through to the listener a moment
// later and loads the next one.
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
    private static boolean ready;
    private static IUnityAdsListener listener;

    public static void init(Activity activity, String gameId, IUnityAdsListener adsListener) {
        listener = adsListener;
        load();
    }

    private static void load() {
        ready = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onFetchCompleted();
            }
        }, 3000);
    }

    public static boolean canShow() {
        return ready;
    }

    public static void show() {
        if (!ready) {
            return;
        }
        ready = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onShow();
                listener.onVideoStarted();
                listener.onVideoCompleted("rewardedVideo", false);
                listener.onHide();
                load();
            }
        }, 500);
    }

    public static void changeActivity(Activity activity) {
    }
}
