/*
 * Wraps the SDK's InterstitialAd as an IAd. It is built against NJavaBase's activity, using the
 * position id that OppoAd.getPosId finds under "OPPO_INTERSTITIAL_POS_ID", and it listens to
 * itself. reloadAd keeps the callback and starts a load. The SDK's ready, failed and close events,
 * including the close that follows show, then report to that same callback.
 */
package MD.NJavaOppo;

import MD.NJavaBase.IAd;
import MD.NJavaBase.ICallbackInt;
import MD.NJavaBase.NJavaBase;

import android.util.Log;

import com.oppo.mobad.api.ad.InterstitialAd;
import com.oppo.mobad.api.listener.IInterstitialAdListener;

/**
 * Reports to the callback from reloadAd with 0 for loaded, 3 for closed after show, and 99 for a
 * load error.
 */
public class OppoInterstitialAd implements IAd, IInterstitialAdListener {
    static String Tag = "OppoInterstitialAd";
    int m_Priority; //广告的优先级
    InterstitialAd mInterstitialAd;
    /**
     * Replaced by each reloadAd. The close that follows a show is therefore reported to the
     * callback from the latest load.
     */
    ICallbackInt mCallback;

    public OppoInterstitialAd(int priority){
        m_Priority = priority;
        mInterstitialAd = new InterstitialAd(NJavaBase.getActivity(), OppoAd.getPosId("OPPO_INTERSTITIAL_POS_ID"));
        mInterstitialAd.setAdListener(this);
    }

    @Override
    public void reloadAd(ICallbackInt callBack) {
        mCallback = callBack;
        mInterstitialAd.loadAd();
        Log.d(Tag, "请求加载插屏广告!");
    }

    @Override
    public void show() {
        mInterstitialAd.showAd();
    }

    @Override
    public int getPriority() {
        return m_Priority;
    }

    @Override
    public String adName() {
        return "Oppo";
    }

    @Override
    public boolean isInvalidated() {
        // Taken from the SDK's isReady, so the ad counts as invalid whenever isReady is false.
        return ! mInterstitialAd.isReady();
    }

    @Override
    public boolean isInitialized() {
        return OppoAd.hasNecessaryPMSGranted();
    }

    @Override
    public boolean needCheckLoadOvertime() {
        return false;
    }

    @Override
    public void onAdReady() {
        mCallback.reCall(0);
    }

    @Override
    public void onAdFailed(String msg) {
        mCallback.reCall(99); //用99作错误码
        Log.d(Tag, "请求插屏广告失败. msg=" + msg);
    }

    @Override
    public void onAdClose() {
        // The code for a close, reported through the same callback that received this ad's load
        // result.
        mCallback.reCall(3);
    }
}
