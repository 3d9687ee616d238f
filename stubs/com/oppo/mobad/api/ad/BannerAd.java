// Stand-in for OPPO's ad SDK (not served by any registry), with no ad server behind it: a load
// reports ready on the main thread once the SDK is initialised. The banner's view is a plain
// placeholder: one solid colour, the word "AD", banner height.
package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.oppo.mobad.api.MobAdManager;
import com.oppo.mobad.api.listener.IBannerAdListener;

public class BannerAd {
    static final String TAG = "BannerAd";
    static final int HEIGHT_DP = 50;
    final String posId;
    final TextView view;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        this.posId = posId;
        view = new TextView(activity);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        view.setGravity(Gravity.CENTER);
        view.setHeight((int) (HEIGHT_DP * activity.getResources().getDisplayMetrics().density));
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.d(TAG, "loadAd posId=" + posId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (MobAdManager.getInstance().isInitialized()) {
                    listener.onAdReady();
                } else {
                    listener.onAdFailed("sdk not initialised");
                }
            }
        });
    }

    public View getAdView() {
        return view;
    }
}
