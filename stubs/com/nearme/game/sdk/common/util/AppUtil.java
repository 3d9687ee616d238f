// Stand-in for OPPO's game-centre SDK (not served by any registry): ends the game by finishing
// its activity rather than killing the process that hosts it.
package com.nearme.game.sdk.common.util;

import android.app.Activity;

public class AppUtil {
    public static void exitGameProcess(Activity activity) {
        activity.finish();
    }
}
