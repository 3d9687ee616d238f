// Stand-in for OPPO's ad SDK (not served by any registry), with no ad server behind it: a load
// reports ready on the main thread once the SDK is initialised, and showAd shows the ad and then
// reports it closed, after which it is no longer ready.
package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.oppo.mobad.api.MobAdManager;
import com.oppo.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd {
    static final String TAG = "InterstitialAd";
    final String posId;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    IInterstitialAdListener listener;
    boolean ready;

    public InterstitialAd(Activity activity, String posId) {
        this.posId = posId;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.d(TAG, "loadAd posId=" + posId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!MobAdManager.getInstance().isInitialized()) {
                    listener.onAdFailed("sdk not initialised");
                    return;
                }
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) return;
        ready = false;
        Log.d(TAG, "showAd posId=" + posId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClose();
            }
        });
    }
}
