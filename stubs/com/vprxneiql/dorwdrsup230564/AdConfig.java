// Stand-in for the banner ad network's SDK: the app's settings and its listener.
package com.vprxneiql.dorwdrsup230564;

public class AdConfig {
    static AdListener listener;

    public enum AdType {
    }

    public static void setAppId(int appId) {
    }

    public static void setApiKey(String apiKey) {
    }

    public static void setAdListener(AdListener adListener) {
        listener = adListener;
    }
}
