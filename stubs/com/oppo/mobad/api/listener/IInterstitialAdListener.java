// Stand-in for OPPO's ad SDK (not served by any registry): what an interstitial reports.
package com.oppo.mobad.api.listener;

public interface IInterstitialAdListener {
    void onAdReady();

    void onAdFailed(String msg);

    void onAdClose();
}
