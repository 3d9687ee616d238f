/*
 * Reads the UmengChannel meta-data value from the app's manifest and, when it equals OPPO, starts
 * the OPPO-specific setup through NJavaOppo.Go.
 */
package platform.base;

import MD.NJavaBase.NJavaBase;
import MD.NJavaOppo.NJavaOppo;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class platformMain {

    static  String  Tag = "platformMain";
    public static  void Go(){

        Activity activity = NJavaBase.getActivity();
        // Defaults to empty, so a missing meta-data bundle, an absent key or a failed lookup falls
        // through the switch with nothing started.
        String  platform="";
        try {
            ApplicationInfo appInfo = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                platform =appInfo.metaData.getString("UmengChannel", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(Tag, "platformMain.Go error!");
            e.printStackTrace();
        }

        // A String switch matches case-sensitively, and every value except OPPO does nothing.
        switch (platform){
            case  "OPPO":
                NJavaOppo.Go();
            break;
        }
    }

}
