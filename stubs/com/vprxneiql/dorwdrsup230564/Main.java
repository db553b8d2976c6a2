// Stand-in for the banner ad network's SDK: with no ad server here, no banner is ever available.
package com.vprxneiql.dorwdrsup230564;

import android.app.Activity;

public class Main {
    public Main(Activity activity) {
    }

    public void start360BannerAd(Activity activity) {
        if (AdConfig.listener != null) {
            AdConfig.listener.noAdListener();
        }
    }
}
