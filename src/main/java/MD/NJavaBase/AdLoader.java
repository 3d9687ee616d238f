/*
 * Drives one IAd through the states None, Loading, Ready and Showing, and turns the ad's raw
 * callback codes into results for the manager's callback. reLoad starts a load only from None and
 * polls every 5 s until the ad reports it is initialized. doLoad then keeps load starts at least
 * about 60 s apart, and doLoad2 calls reloadAd with an optional 60 s timeout. Timer work moves to
 * the UI thread through runOnUiThread before it touches state. show is accepted only in Ready, and
 * the ad's close code returns the loader to None for the next reLoad.
 */
package MD.NJavaBase;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class AdLoader implements ILoader
{
    String Tag = "VideoAdLoader";
    IAd m_ad;
    /**
     * Manager callback, set by reLoad; on close it receives 0 if a reward was earned and 1 if not.
     */
    ICallbackInt m_callback;
    AdState m_State = AdState.None;
    int m_channel = 0;
    /**
     * Set when the ad reports code 2 (reward) during a show; read and cleared when the close code
     * arrives.
     */
    boolean m_NeedReward = false;
    /**
     * Wall-clock ms when the latest reloadAd attempt began; it is 0 until the first one, which
     * makes the first doLoad start at once.
     */
    long m_lastTime = 0;
    public AdLoader(IAd ad, String tag)
    {
        this.m_ad = ad;
        Tag = tag;
    }
    public int getPriority()
    {
        return this.m_ad.getPriority();
    }
    public IAd getAD()
    {
        return this.m_ad;
    }
    public AdState getState()
    {
        return this.m_State;
    }
    /**
     * Asks the ad only while Ready; an expired ad drops the loader back to None so the manager's
     * next pass can reload it.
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
    /**
     * Ignored unless Ready. Clearing m_NeedReward keeps a reward from an earlier show out of this
     * one, and channel is kept for the reward tracking event.
     */
    public void show(int channel)
    {
        if(this.m_State != AdState.Ready) return;
        this.m_State = AdState.Showing;
        this.m_channel = channel;
        this.m_NeedReward = false;
        this.m_ad.show();
    }
    public void reLoad(ICallbackInt callback)
    {
        // Loaders that are already loading, ready or showing are left alone, so repeated manager
        // ticks can't start overlapping loads.
        if(this.m_State != AdState.None)
        {
            Log.d(Tag,"skip reload video!");
        }
        else
        {
            // State becomes Loading at once, even while waiting for initialization, so
            // getLoader(None) stops handing this loader out.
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
                                if(AdLoader.this.m_ad.isInitialized())
                                {
                                    // Stopping the Timer ends the polling; the load itself then
                                    // proceeds on the UI thread.
                                    m_timer.cancel();
                                    AdLoader.this.doLoad();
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
     * Keeps load starts at least 60 s apart; t is the time still left. If the last start was 45 s
     * ago, t = 60000 - 45000 = 15000 and the load waits 15 s. With 59.5 s elapsed, t = 500, which
     * is within the 1 s slack, so it loads now.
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
                            // The start time is stamped when the deferred load really begins, not
                            // when it was scheduled.
                            AdLoader.this.m_lastTime = System.currentTimeMillis();
                            doLoad2();
                        }
                    }
                    NJavaBase.getActivity().runOnUiThread(new reloadRunnable());
                    // The task runs only once; cancelling the Timer also ends its background
                    // thread.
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
     * When the ad asks for a timeout check, a 60 s timer resets the loader to None if no result
     * arrives, so the manager can retry. The callback holds that timer, and the first result of
     * any kind cancels it.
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
                            AdLoader.this.m_State = AdState.None;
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
                            // Nulled so that later callbacks for the same load, such as reward or
                            // close, skip the cancel.
                            m_overTimer = null;
                        }
                        // Result codes from the ad: 0 loaded, 2 reward earned, 3 closed; any other
                        // value counts as a load failure.
                        switch (result)
                        {
                            case 0:
                                Log.d(Tag, String.format("ad ready %s", AdLoader.this.m_ad.adName()));
                                AdLoader.this.m_State = AdState.Ready;
                                break;
                            case 3:
                                Log.d(Tag,String.format("ad close %s",AdLoader.this.m_ad.adName()));
                                AdLoader.this.m_State = AdState.None;
                                // If a reward arrived before the close, it tracks an event named
                                // adName_channel and reports 0. For an ad named Foo shown on
                                // channel 4 the event is Foo_4. Without a reward it reports 1.
                                if(AdLoader.this.m_NeedReward)
                                {
                                    AdLoader.this.m_NeedReward = false;
                                    NJavaBase.trackEvent(String.format("%s_%d",AdLoader.this.m_ad.adName(),m_channel));
                                    AdLoader.this.m_callback.reCall(0);
                                }
                                else
                                {
                                    AdLoader.this.m_callback.reCall(1);
                                }
                                break;
                            case 2:
                                Log.d(Tag,String.format("ad reward %s",AdLoader.this.m_ad.adName()));
                                AdLoader.this.m_NeedReward = true;
                                break;
                            default:
                                Log.d(Tag,String.format("ad load error %s",AdLoader.this.m_ad.adName()));
                                AdLoader.this.m_State = AdState.None;
                                break;
                        }
                    }
                }
                NJavaBase.getActivity().runOnUiThread(new callbackRunnable());
            }
        }
        this.m_ad.reloadAd(new loadAdCallback(reloadTimer));
    }
}
