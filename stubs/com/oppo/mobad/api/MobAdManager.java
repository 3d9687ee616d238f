// Stand-in for OPPO's ad SDK (not served by any registry): holds the app id it was started with.
// Ads load only after init.
package com.oppo.mobad.api;

import android.content.Context;
import android.util.Log;

public class MobAdManager {
    static final String TAG = "MobAdManager";
    static MobAdManager instance;
    String appId;

    public static MobAdManager getInstance() {
        if (instance == null) instance = new MobAdManager();
        return instance;
    }

    public void init(Context context, String appId, InitParams params) {
        this.appId = appId;
        Log.d(TAG, "init appId=" + appId);
    }

    public boolean isInitialized() {
        return appId != null;
    }

    public int getSdkVerCode() {
        return 1;
    }
}
