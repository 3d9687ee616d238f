// Stand-in for OPPO's ad SDK (not served by any registry), with no ad server behind it: a load
// reports success on the main thread once the SDK is initialised, and showAd plays the video
// through (start, complete, reward, close), after which it is no longer ready.
package com.oppo.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.oppo.mobad.api.MobAdManager;
import com.oppo.mobad.api.listener.IRewardVideoAdListener;
import com.oppo.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd {
    static final String TAG = "RewardVideoAd";
    static final long VIDEO_SECONDS = 15;
    final String posId;
    final IRewardVideoAdListener listener;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    boolean ready;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        Log.d(TAG, "loadAd posId=" + posId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!MobAdManager.getInstance().isInitialized()) {
                    listener.onAdFailed("sdk not initialised");
                    return;
                }
                ready = true;
                listener.onAdSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) return;
        ready = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoPlayStart();
                listener.onVideoPlayComplete();
                listener.onReward();
                listener.onVideoPlayClose(VIDEO_SECONDS);
            }
        });
    }
}
