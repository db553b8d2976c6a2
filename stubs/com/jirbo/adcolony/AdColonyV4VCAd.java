// Stand-in for the AdColony SDK (video ads): showing a ready ad uses it up, rewards the listeners
// a moment later and loads the next one.
package com.jirbo.adcolony;

import android.os.Handler;
import android.os.Looper;

public class AdColonyV4VCAd {
    public AdColonyV4VCAd(String zoneId) {
    }

    public boolean isReady() {
        return AdColony.ready;
    }

    public void show() {
        if (!AdColony.ready) {
            return;
        }
        AdColony.ready = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                for (AdColonyV4VCListener listener : AdColony.listeners) {
                    listener.onAdColonyV4VCReward(new AdColonyV4VCReward(true));
                }
                AdColony.load();
            }
        }, 500);
    }
}
