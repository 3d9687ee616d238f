/*
 * Wraps the SDK's BannerAd as an IBanner that an ad manager can load and take a view from. The
 * constructor builds the banner against NJavaBase's activity, using the position id that
 * OppoAd.getPosId finds under "OPPO_BANNER_POS_ID", and registers this object as its listener.
 * reloadAd keeps the caller's callback, and onAdReady or onAdFailed later answer through it.
 */
package MD.NJavaOppo;

import MD.NJavaBase.IBanner;
import MD.NJavaBase.ICallbackInt;
import MD.NJavaBase.NJavaBase;

import android.util.Log;
import android.view.View;

import com.oppo.mobad.api.ad.BannerAd;
import com.oppo.mobad.api.listener.IBannerAdListener;

/**
 * Reports to the callback from reloadAd with 0 for loaded and 99 for a load error.
 */
public class OppoBannerAd implements IBanner, IBannerAdListener {
    static String Tag = "OppoBannerAd";
    int m_Priority; //广告的优先级
    BannerAd mBannerAd;
    /**
     * Replaced by each reloadAd, so a load's outcome goes to the callback passed by the latest
     * call.
     */
    ICallbackInt mCallback;

    public OppoBannerAd(int priority){
        m_Priority = priority;
        mBannerAd = new BannerAd(NJavaBase.getActivity(), OppoAd.getPosId("OPPO_BANNER_POS_ID"));
        // Set once here, so the result of every later loadAd arrives through this object's
        // onAdReady and onAdFailed.
        mBannerAd.setAdListener(this);
    }

    @Override
    public View getView() {
        return mBannerAd.getAdView();
    }

    @Override
    public void reloadAd(ICallbackInt callBack) {
        // Stored before loadAd starts, so the result of this load is reported to this callback.
        mCallback = callBack;
        mBannerAd.loadAd();
        Log.d(Tag, "请求加载banner广告!");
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
        // Always false, so the banner is never reported as invalid.
        return false;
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
        Log.d(Tag, "请求banner广告失败. msg=" + msg);
    }
}
