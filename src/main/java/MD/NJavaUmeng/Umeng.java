/*
 * Reads the build channel from the application's manifest meta-data under "UmengChannel", using
 * NJavaBase's activity. It falls back to an empty result.
 */
package MD.NJavaUmeng;

import MD.NJavaBase.NJavaBase;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class Umeng {
    static String Tag = "Umeng";
    /**
     * The "UmengChannel" manifest meta-data, or "" when it is absent.
     */
    public static String getChannel(){
        Activity activity = NJavaBase.getActivity();
        String channel = "";
        try {
            ApplicationInfo appInfo = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(),
                            PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, so the check keeps the
            // default.
            if (appInfo.metaData != null) {
                channel = appInfo.metaData.getString("UmengChannel", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(Tag, "Umeng.getChannel error!");
            e.printStackTrace();
        }
        return channel;
    }
}
