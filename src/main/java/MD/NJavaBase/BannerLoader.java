/*
 * Runs the same load pipeline as the interstitial loader, but for an IBanner. reLoad starts only
 * from None and polls every 5 s for initialization, doLoad keeps starts about 60 s apart, and
 * doLoad2 calls reloadAd with an optional 60 s timeout. Only two outcomes matter: code 0 marks the
 * banner Ready and, the first time, attaches its View to the Activity hidden at the bottom; any
 * other code returns it to None. Showing never changes the state; BannerMgr toggles the View's
 * visibility, and only isInvalidated sends a Ready banner back to None.
 */
package MD.NJavaBase;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Timer;
import java.util.TimerTask;

public class BannerLoader implements ILoader
{
    final String Tag = "BannerLoader";
    IBanner m_ad;
    ICallbackInt m_callback;
    /**
     * Guards autoInitView so the banner's View is added to the Activity only once, even across
     * reloads.
     */
    boolean m_initViewDone = false;
    AdState m_State = AdState.None;
    /**
     * Start time in ms of the latest reloadAd attempt; it is 0 before the first one, so the first
     * doLoad skips the wait.
     */
    long m_lastTime = 0;
    public BannerLoader(IBanner ad)
    {
        this.m_ad = ad;
    }
    public int getPriority()
    {
        return this.m_ad.getPriority();
    }
    public IBanner getAD()
    {
        return this.m_ad;
    }
    public AdState getState()
    {
        return this.m_State;
    }
    /**
     * Checked only in Ready; an invalidated banner falls back to None for the manager to reload,
     * and its View stays attached.
     */
    public boolean isInvalidated()
    {
        boolean re = false;
        if(this.m_State==AdState.Ready)
        {
            re = this.m_ad.isInvalidated();
            if(re)
            {
                this.m_State = AdState.None;
            }
        }
        return re;
    }
    public void reLoad(ICallbackInt callback)
    {
        if(this.m_State != AdState.None)
        {
            Log.d(Tag,"skip reload video!");
        }
        else
        {
            // The state flips to Loading at once, so getLoader(None) stops returning this banner
            // while it waits for initialization.
            this.m_State = AdState.Loading;
            this.m_callback = callback;
            if(this.m_ad.isInitialized())
            {
                doLoad();
            }
            else
            {
                // poll every 5s until the ad is initialized, then load
                final Timer timer = new Timer();
                class task extends TimerTask
                {
                    Timer m_timer;
                    public task(Timer timer)
                    {
                        this.m_timer = timer;
                    }
                    public void run()
                    {
                        class reloadRunnable implements Runnable
                        {
                            public void run()
                            {
                                // Runs on the UI thread; once the ad is initialized, the polling
                                // Timer is stopped and the load proceeds.
                                if(BannerLoader.this.m_ad.isInitialized())
                                {
                                    m_timer.cancel();
                                    BannerLoader.this.doLoad();
                                }
                            }
                        };
                        NJavaBase.getActivity().runOnUiThread(new reloadRunnable());
                    }
                }
                timer.schedule(new task(timer), 5000, 5000);
            }
        }
    }
    public long getStartLoadTime()
    {
        return this.m_lastTime;
    }
    /**
     * Holds the load back until 60 s have passed since the last start, with t as the time that
     * remains. A start 50 s ago gives t = 10000, so the load waits 10 s. If t is 1000 ms or less,
     * it starts at once.
     */
    void doLoad()
    {
        long now = System.currentTimeMillis();
        long lostTime = now-this.m_lastTime;
        long t = 60*1000-lostTime;
        if(t>1000)
        {
            Timer reloadTimer = new Timer();
            class overTimeTask extends TimerTask
            {
                public void run()
                {
                    class reloadRunnable implements Runnable
                    {
                        public void run()
                        {
                            // Stamped when the deferred load begins, so the 60 s gap and
                            // BannerMgr's 20 s running check both measure from the real start.
                            BannerLoader.this.m_lastTime = System.currentTimeMillis();
                            doLoad2();
                        }
                    }
                    NJavaBase.getActivity().runOnUiThread(new reloadRunnable());
                    this.cancel();
                    reloadTimer.cancel();
                }
            }
            reloadTimer.schedule(new overTimeTask(),t);
        }
        else
        {
            this.m_lastTime = now;
            doLoad2();
        }
    }
    /**
     * If the banner wants a timeout, a 60 s Timer resets it to None unless a result arrives first;
     * the callback holds that Timer and cancels it on its first result.
     */
    void doLoad2()
    {
        Timer reloadTimer = null;
        if(this.m_ad.needCheckLoadOvertime())
        {
            reloadTimer = new Timer();
            final Timer overTimer = reloadTimer;
            class overTimeTask extends TimerTask
            {
                public void run()
                {
                    class reloadRunnable implements Runnable
                    {
                        public void run()
                        {
                            Log.d(Tag,"load overtime!");
                            BannerLoader.this.m_State = AdState.None;
                        }
                    }
                    NJavaBase.getActivity().runOnUiThread(new reloadRunnable());
                    this.cancel();
                    overTimer.cancel();
                }
            }
            reloadTimer.schedule(new overTimeTask(),60*1000);
        }
        Log.d(Tag,String.format("Start loader %s",this.getAD().adName()));
        class loadAdCallback implements ICallbackInt
        {
            Timer m_overTimer;
            public loadAdCallback(Timer overTimer)
            {
                this.m_overTimer = overTimer;
            }
            public void reCall(final int result)
            {
                class callbackRunnable implements Runnable
                {
                    public void run()
                    {
                        if(m_overTimer!=null)
                        {
                            m_overTimer.cancel();
                            m_overTimer = null;
                        }
                        switch (result)
                        {
                            case 0:
                                Log.d(Tag, String.format("ad ready %s", BannerLoader.this.m_ad.adName()));
                                BannerLoader.this.m_State = AdState.Ready;
                                // Only the first successful load attaches the View; later loads
                                // reuse the View that is already attached.
                                BannerLoader.this.autoInitView();
                                break;
                            default:
                                Log.d(Tag,String.format("ad load error %s",BannerLoader.this.m_ad.adName()));
                                BannerLoader.this.m_State = AdState.None;
                                break;
                        }
                    }
                }
                NJavaBase.getActivity().runOnUiThread(new callbackRunnable());
            }
        }
        this.m_ad.reloadAd(new loadAdCallback(reloadTimer));
    }

    /**
     * Adds the View over the Activity content at full width and wrapped height, anchored at bottom
     * center, then hides it until BannerMgr makes it visible.
     */
    private void autoInitView()
    {
        if(this.m_initViewDone) return;
        this.m_initViewDone = true;
        Activity activity = NJavaBase.getActivity();
        View view = this.m_ad.getView();

        FrameLayout.LayoutParams layoutParams =new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity= Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        activity.addContentView(view, layoutParams);
        view.setVisibility(View.GONE);
    }
}
