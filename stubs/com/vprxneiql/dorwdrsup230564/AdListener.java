// Stand-in for the banner ad network's SDK: told what happens to a banner.
package com.vprxneiql.dorwdrsup230564;

public interface AdListener {
    void onAdCached(AdConfig.AdType adType);

    void onAdClosed();

    void onAdExpandedListner();

    void onCloseListener();

    void onAdShowing();

    void noAdListener();

    void onIntegrationError(String message);

    void onAdError(String message);

    void onAdLoadedListener();

    void onAdLoadingListener();

    void onAdClickedListener();
}
