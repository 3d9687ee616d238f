// Stand-in for the Umeng analytics SDK (not served by any registry), with no analytics server
// behind it: each event and its parameters are written to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        Log.d(TAG, eventId + " " + params);
    }
}
