/*
 * Handles the permission-result event. For OppoAd's request code it starts ad initialization when
 * the two required permissions are granted. Otherwise it shows a long toast, opens this app's
 * system settings page and finishes the activity. Other request codes are ignored.
 */
package MD.NJavaOppo;

import MD.NJavaBase.ICallbackQWEvent;
import MD.NJavaBase.NJavaBase;
import MD.NJavaBase.QWEvent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

public class OppoOnRequestPermissionsResult implements ICallbackQWEvent {
    @Override
    public void reCall(QWEvent evt) {
        Activity activity = NJavaBase.getActivity();
        // Details is cast to Integer and unboxed. A payload of any other type throws, and
        // dispatchEvent catches and logs that exception.
        int requestCode = (int)evt.Details;
        switch (requestCode) {
            case OppoAd.REQUEST_PERMISSIONS_CODE: {
                if (OppoAd.hasNecessaryPMSGranted()) {
                    //必要的权限都已经获取
                    OppoAd.initSDK();
                } else {
                    //应用缺少必要的权限
                    Toast.makeText(activity, "应用缺少必须的READ_PHONE_STATE、WRITE_EXTERNAL_STORAGE两个权限！请点击\"应用权限\"，打开所需要的权限。",
                            Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The "package:" URI points the settings screen at this app's own details
                    // page.
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            }
        }
    }
}
