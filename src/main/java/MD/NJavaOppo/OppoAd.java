/*
 * Drives ad SDK startup. go registers a permission-result listener and checks four runtime
 * permissions. If all four are granted, initSDK runs at once; otherwise the system dialog is
 * requested, and OppoOnRequestPermissionsResult calls initSDK when the result arrives. initSDK
 * reads the app id from manifest meta-data, initializes the mob ad manager, and then registers a
 * video, an interstitial and a banner ad object, each with priority 100, with their managers.
 * getPosId reads ad slot ids using the same "ID" prefix rule.
 */
package MD.NJavaOppo;

import MD.NJavaBase.BannerMgr;
import MD.NJavaBase.InterstitialAdMgr;
import MD.NJavaBase.NJavaBase;
import MD.NJavaBase.VideoAdMgr;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.oppo.mobad.api.InitParams;
import com.oppo.mobad.api.MobAdManager;

import java.util.ArrayList;

public class OppoAd {
    static String Tag = "OppoAd";

    //请求的权限
    public static final int REQUEST_PERMISSIONS_CODE = 100;

    public static void go(){
        Log.d(Tag, String.format("OppoAd go#1"));
        // The listener is registered before permissions are requested, so the result event finds a
        // handler. Each call to go adds one more listener.
        NJavaBase.addEventListener(NJavaBase.EVT_REQUEST_PERMISSIONS_RESULT, new OppoOnRequestPermissionsResult());
        Log.d(Tag, String.format("OppoAd go#5"));
        checkAndRequestPermissions();
        Log.d(Tag, String.format("OppoAd go#6"));
    }
    public static void initSDK(){
        Activity activity = NJavaBase.getActivity();
        //获取参数
        String appId = "";
        try {
            ApplicationInfo appInfo = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // The "" default covers a missing key.
            appId = appInfo.metaData.getString("OPPO_APP_ID", "");
            // An "ID" prefix is stripped: "ID12345" becomes "12345". Because the length must
            // exceed 2, the bare string "ID" is kept as is.
            if (appId.length()>2 && appId.charAt(0)=='I' && appId.charAt(1)=='D'){
                //为了方便按配表规则配数据，appId能接受ID开头的字串。
                appId = appId.substring(2);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(Tag, "NJavaOppo.go error!" );
            e.printStackTrace();
        }
        Log.d(Tag, String.format("OppoAd initSDK#2"));
        //初始化
        InitParams initParams = new InitParams.Builder()
                .setDebug(false) //是否允许输出SDK的日志信息
                .build();
        Log.d(Tag, String.format("OppoAd initSDK#3"));
        try {
            // A failure here is only logged, and the ad objects below are still registered.
            MobAdManager.getInstance().init(activity, appId, initParams);
        } catch(Exception e) {
            Log.e(Tag, "OppoAd initSDK error!" );
            e.printStackTrace();
        }
        Log.d(Tag, String.format("OppoAd initSDK#4"));
        Log.d(Tag, String.format("Oppomobad version:%d appid:%s", MobAdManager.getInstance().getSdkVerCode(), appId));
        Log.d(Tag, "OppoAd init end");

        {	//注册oppo视频对象
            // The constructor reads its own slot id and creates the SDK video object.
            OppoVideoAd video = new OppoVideoAd(100);
            VideoAdMgr.I().RegAD(video);
            Log.d(Tag, "OppoVideoAd init end");}
        {	//注册oppo插屏对象
            OppoInterstitialAd interstitial = new OppoInterstitialAd(100);
            InterstitialAdMgr.I().RegAD(interstitial);
            Log.d(Tag, "OppoInterstitialAd init end");}
        {	//注册oppo banner对象
            OppoBannerAd banner = new OppoBannerAd(100);
            BannerMgr.I().RegAD(banner);
            Log.d(Tag, "OppoBannerAd init end");}
    }
    //读取广告位id，与OPPO_APP_ID一样能接受ID开头的字串
    static String getPosId(String name){
        Activity activity = NJavaBase.getActivity();
        String posId = "";
        try {
            ApplicationInfo appInfo = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            posId = appInfo.metaData.getString(name, "");
            // The same prefix rule applies: "ID7" becomes "7".
            if (posId.length()>2 && posId.charAt(0)=='I' && posId.charAt(1)=='D') {
                posId = posId.substring(2);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(Tag, "OppoAd.getPosId error!" );
            e.printStackTrace();
        }
        // Returns "" when the lookup fails or the key is absent.
        return posId;
    }
    //检查和请求必要的权限
    static void checkAndRequestPermissions() {
        Activity activity = NJavaBase.getActivity();
        ArrayList<String> mNeedRequestPMSList = new ArrayList<>();
        // Each of the four permissions that is not yet granted is collected for one combined
        // request.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // 未取到READ_PHONE_STATE权限
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // 未取到WRITE_EXTERNAL_STORAGE权限
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            // 未取到WRITE_CALENDAR权限
            mNeedRequestPMSList.add(Manifest.permission.WRITE_CALENDAR);
        }
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // 未取到ACCESS_FINE_LOCATION权限
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // When nothing is missing, the SDK starts immediately without waiting for a result
        // callback.
        if (mNeedRequestPMSList.size() == 0) {
            initSDK();
        } else {
            // The array is sized exactly so that toArray fills it in place.
            String[] temp = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(temp);
            //申请权限
            ActivityCompat.requestPermissions(activity, temp, REQUEST_PERMISSIONS_CODE);
        }
    }
    //检查必要的权限是否都已经授予
    public static boolean hasNecessaryPMSGranted() {
        // Checks only READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE, so the result handler proceeds
        // even if calendar or location access was denied.
        Activity activity = NJavaBase.getActivity();
        // 返回true代表READ_PHONE_STATE，WRITE_EXTERNAL_STORAGE权限都已经获取；否则没有获取
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
