// Stand-in for the AppLovin SDK (video ads); no ad server is reached and nothing is paid.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public static void initializeSdk(Context context) {
    }
}
