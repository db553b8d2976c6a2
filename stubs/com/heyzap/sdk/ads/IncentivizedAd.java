// Stand-in for the Heyzap SDK: a fetched ad is ready a few seconds later; displaying it uses it up
// and, a moment later, tells the listener set by then that it was watched. Only fetch loads another.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class IncentivizedAd {
    private static boolean available;
    private static HeyzapAds.OnIncentiveResultListener listener;

    public static void fetch() {
        available = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                available = true;
            }
        }, 3000);
    }

    public static boolean isAvailable() {
        return available;
    }

    public static void display(Activity activity) {
        if (!available) {
            return;
        }
        available = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete("default");
                }
            }
        }, 500);
    }

    public static void setOnIncentiveResultListener(HeyzapAds.OnIncentiveResultListener resultListener) {
        listener = resultListener;
    }
}
