// Stand-in for the Cocos2d-x engine's script bridge: there is no script engine here, so the
// script handed to it is written to the log, where a run can read what was told to script.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static int evalString(String value) {
        Log.d(TAG, value);
        return 0;
    }
}
