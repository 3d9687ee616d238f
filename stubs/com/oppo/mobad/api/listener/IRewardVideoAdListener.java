// Stand-in for OPPO's ad SDK (not served by any registry): what a reward video reports.
package com.oppo.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(String msg);

    void onAdClick(long currentPosition);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(String msg);

    void onVideoPlayClose(long playingTime);

    void onLandingPageOpen();

    void onLandingPageClose();

    void onReward(Object... objects);
}
