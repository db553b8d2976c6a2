// Stand-in for the AdColony SDK (video ads); no ad server is reached and nothing is paid.
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AdColony {
    static final List<AdColonyV4VCListener> listeners = new ArrayList<>();
    static boolean ready;

    /** Starts the SDK anew for the activity: its listeners are added after this, and an ad loads. */
    public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
        listeners.clear();
        load();
    }

    static void load() {
        ready = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ready = true;
            }
        }, 3000);
    }

    public static void pause() {
    }

    public static void resume(Activity activity) {
    }

    public static void addV4VCListener(AdColonyV4VCListener listener) {
        listeners.add(listener);
    }

    public static void removeV4VCListener(AdColonyV4VCListener listener) {
        listeners.remove(listener);
    }
}
