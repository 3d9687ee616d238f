// Stand-in for OPPO's ad SDK (not served by any registry): what a banner reports.
package com.oppo.mobad.api.listener;

public interface IBannerAdListener {
    void onAdReady();

    void onAdFailed(String msg);
}
