/*
 * Wraps a rewarded video ad as an IAd. The constructor reads the slot id and creates the ad,
 * reloadAd stores the caller's callback and starts a load, and the SDK listener methods report
 * back through that callback. The codes are 0 for loaded, 99 for a load or play error, 2 for play
 * complete and 3 for closed. show sets m_NeedRecallClose, and code 3 is sent either from
 * onVideoPlayClose or from a 300 ms timer after completion; whichever path sends it first clears
 * the flag, so the other skips it. The listener methods call mCallback, so reloadAd must have run
 * before results arrive.
 */
package MD.NJavaOppo;

import MD.NJavaBase.IAd;
import MD.NJavaBase.ICallbackInt;
import MD.NJavaBase.NJavaBase;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.oppo.mobad.api.ad.RewardVideoAd;
import com.oppo.mobad.api.listener.IRewardVideoAdListener;
import com.oppo.mobad.api.params.RewardVideoAdParams;

import java.util.Timer;
import java.util.TimerTask;

public class OppoVideoAd implements IAd, IRewardVideoAdListener {
    static String Tag = "OppoVideoAd";
    int m_Priority; //广告的优先级
    /**
     * Set to true only in show, and only when the ad is ready.
     */
    boolean m_NeedRecallClose = false; //展示后还需要回调一次关闭(3)

    public OppoVideoAd(int priority){
        m_Priority = priority;
        m_NeedRecallClose = false;
        {	//获取参数
            Activity activity = NJavaBase.getActivity();
            String REWARD_VIDEO_POS_ID = "";
            try {
                ApplicationInfo appInfo = activity.getPackageManager()
                        .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                REWARD_VIDEO_POS_ID = appInfo.metaData.getString("OPPO_REWARD_VIDEO_POS_ID", "");
                // Uses the same "ID" prefix stripping as OppoAd.getPosId.
                if (REWARD_VIDEO_POS_ID.length()>2 && REWARD_VIDEO_POS_ID.charAt(0)=='I' && REWARD_VIDEO_POS_ID.charAt(1)=='D') {
                    //为了方便按配表规则配数据，能接受ID开头的字串。
                    REWARD_VIDEO_POS_ID = REWARD_VIDEO_POS_ID.substring(2);
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(Tag, "OppoVideoAd error!" );
                e.printStackTrace();
            }
            Log.d(Tag, "begin new video obj");
            // Passing this as the listener routes SDK events to the methods below.
            mRewardVideoAd = new RewardVideoAd(activity,REWARD_VIDEO_POS_ID, this);
            Log.d(Tag, "end new video obj");
        }
    }

    @Override
    public boolean isInitialized() {
        // Tied to permission state, not to whether an ad is loaded.
        return OppoAd.hasNecessaryPMSGranted();
    }

    @Override
    public String adName() {
        return "Oppo";
    }

    @Override
    public boolean needCheckLoadOvertime() {
        return false;
    }

    @Override
    public int getPriority() {
        return m_Priority;
    }

    @Override
    public boolean isInvalidated() {
        // The ad counts as invalid whenever the SDK reports it is not ready.
        return ! mRewardVideoAd.isReady();
    }


    ICallbackInt mCallback; //回调主要使用在视频广告是否显示
    @Override
    public void reloadAd(ICallbackInt callBack) {
        // Replaces any earlier callback, so late results from a previous load go to the newest
        // callback.
        mCallback = callBack;

//        #创建激励视频广告
        RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder()
                .setFetchTimeout(10000) //拉取广告超时时间
                .build();
//        #请求广告
        mRewardVideoAd.loadAd(rewardVideoAdParams);
        Log.d(Tag, "请求加载视频广告!");
    }

    @Override
    public void show() {
        // If the ad is not ready, nothing is shown, the flag is left unchanged and no callback is
        // made.
        if(mRewardVideoAd.isReady()){
            //需要重调一次回调，这个变量用于标记需要要回调了。
            m_NeedRecallClose = true;
            mRewardVideoAd.showAd();
        }
    }

    RewardVideoAd mRewardVideoAd;
    //        #视频广告拉取成功，准备就绪
    @Override
    public void onAdSuccess() {
        mCallback.reCall(0);
        Log.d(Tag, "视频广告缓存成功!");
    }
    //        #视频广告拉取失败
    @Override
    public void onAdFailed(String msg) {
        mCallback.reCall(99); //用99作错误码
        Log.d(Tag, "请求视频广告失败. msg=" + msg);
    }
    //        #视频广告播放时的点击回调
    @Override
    public void onAdClick(long currentPosition) {
    }
    //        #视频广告开始播放
    @Override
    public void onVideoPlayStart() {

    }
    //        #视频广告播放完成
    @Override
    public void onVideoPlayComplete() {
        Log.d(Tag, "视频广告播放完成.");
        // Code 2 is sent on every completion. Code 3 follows only if show set the flag.
        mCallback.reCall(2);
        if(m_NeedRecallClose){
            //播放完成后，稍延迟一下在UI线程上回调关闭。
            Timer reloadTimer = new Timer();
            class overTimeTask extends TimerTask {
                @Override
                public void run() {
                    class reloadRunnable implements Runnable {
                        @Override
                        public void run() {
                            // The flag is re-checked on the UI thread because onVideoPlayClose may
                            // already have sent code 3.
                            if(m_NeedRecallClose){
                                m_NeedRecallClose = false;
                                mCallback.reCall(3);
                            }
                        }
                    }
                    NJavaBase.getActivity().runOnUiThread(new reloadRunnable());
                    cancel();
                    reloadTimer.cancel();
                }
            };
            // Runs once, 300 ms after completion.
            reloadTimer.schedule(new overTimeTask(), 300);
        }
    }
    //        #视频广告播放过程中出错
    @Override
    public void onVideoPlayError(String msg) {
        mCallback.reCall(99); //用99作错误码
        Log.d(Tag, "视频播放错误，错误信息=" + msg);
    }
    //        #视频广告被关闭，传入关闭时的播放进度，单位为秒
    @Override
    public void onVideoPlayClose(long playingTime) {
        Log.d(Tag, "视频广告被关闭，当前播放进度 = " + playingTime + " 秒");
        // Closing before completion sends code 3 without a preceding code 2, provided show set the
        // flag.
        if(m_NeedRecallClose){
            m_NeedRecallClose = false;
            mCallback.reCall(3);
        }
    }
    //        #视频广告的落地页打开
    @Override
    public void onLandingPageOpen() {
        Log.d(Tag, "视频广告落地页打开.");
    }
    //        #视频广告的落地页关闭
    @Override
    public void onLandingPageClose() {
        Log.d(Tag, "视频广告落地页关闭.");
    }
    //        #激励视频广告，达到激励条件
    @Override
    public void onReward(Object... objects) {
        // Only logs. Nothing is reported to mCallback here; completion arrives as code 2 instead.
        Log.d(Tag, "奖励.=====");
    }

}
