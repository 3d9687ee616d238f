/*
 * Initializes the game-center SDK with a secret read from the app's manifest meta-data, then hands
 * off to OppoAd.go for ad setup. Pay starts a one-off test purchase and reports its outcome to the
 * user with a toast.
 */
package MD.NJavaOppo;

import MD.NJavaBase.Logger;
import MD.NJavaBase.NJavaBase;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;

import java.util.Random;

public class NJavaOppo {
    static String Tag = "NJavaOppo";
    public static void Go(){
        Log.d(Tag, "NJavaOppo init begin");
        Activity activity = NJavaBase.getActivity();
//        #初始化游戏SDK
        String appSecret = "";
        try {
            ApplicationInfo appInfo = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            appSecret = appInfo.metaData.getString("app_secret");
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(Tag, "UpArpu.Go error!" );
            e.printStackTrace();
        }
        GameCenterSDK.init(appSecret, activity);
        Log.d(Tag, "NJavaOppo init end");
        // Ad setup starts only after the game SDK init call has returned.
        OppoAd.go();
    }
    public static void Pay(){
        final Activity activity = NJavaBase.getActivity();
        // Always requests the fixed test order from createTestPayInfo, with amount 1.
        PayInfo payInfo = createTestPayInfo(1);
        GameCenterSDK.getInstance().doSinglePay(activity, payInfo, new SinglePayCallback() {

            @Override
            public void onSuccess(String resultMsg) {
                Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                // Result code 1004 is shown as a cancel. Every other failure code is shown as a
                // payment failure.
                if (1004 != resultCode) {
                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCallCarrierPay(PayInfo payInfo, boolean bySelectSMSPay) {
                Toast.makeText(activity, "运营商支付", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static PayInfo createTestPayInfo(int amount) {
        // The addition is numeric before the string concatenation. For example, millis 5000 plus
        // random 42 gives the order id "5042". The random part ranges from 0 to 999.
        final PayInfo payInfo = new PayInfo(System.currentTimeMillis() + new Random().nextInt(1000) + "", "自定义字段", amount);
         payInfo.setProductName("300符石");
        return payInfo;
    }
}
