/*
 * Wraps each registered IAd in an AdLoader, keeps them in a priority-ordered LoaderList, and
 * shares one callback across them. go stores the callback. It then starts at most one idle loader,
 * once right away and then every second on the UI thread. show takes the next Ready loader from
 * the list's cursor. When none can be used it reports 2 through the callback; otherwise that
 * loader later reports 0 or 1 when its ad closes.
 */
package MD.NJavaBase;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps a set of ad loaders busy. At most MAX_RUNNING are loading at a time, and idle ones are
 * started in round-robin order.
 */
public class AdMgr
{
    final int MAX_RUNNING = 2;
    final String Tag;
    ICallbackInt m_callback;
    LoaderList mLoaderList = new LoaderList();
    public AdMgr(String tag)
    {
        this.Tag = tag;
    }
    public void RegAD(IAd ad)
    {
        AdLoader loader = new AdLoader(ad,this.Tag+"Loader");
        this.mLoaderList.RegAD(loader);
    }
    /**
     * The callback must be set here before show, because show calls it directly when nothing is
     * Ready. Each call starts another repeating one-second timer.
     */
    public void go(ICallbackInt callback)
    {
        this.m_callback = callback;
        this.autoStartLoader();
        Timer reloadTimer = new Timer();
        class overTimeTask extends TimerTask
        {
            public void run()
            {
                class reloadRunnable implements Runnable
                {
                    public void run()
                    {

                        AdMgr.this.autoStartLoader();
                    }
                }
                NJavaBase.getActivity().runOnUiThread(new reloadRunnable());
            }
        }
        reloadTimer.schedule(new overTimeTask(),1000,1000);
    }
    public void show(int channel)
    {
        AdLoader loader = (AdLoader)this.mLoaderList.getLoader(AdState.Ready);
        if(loader==null)
        {
            Log.d(Tag,"ShowAd_None");
            NJavaBase.trackEvent("ShowAd_None");
            this.m_callback.reCall(2);
        }
        else if(loader.isInvalidated())
        {
            Log.d(Tag,"ShowAd_None2");
            NJavaBase.trackEvent("ShowAd_None2");
            this.m_callback.reCall(2);
        }
        else
        {
            String evtName = String.format("ShowAd_%s",loader.getAD().adName());
            Log.d(Tag,evtName);
            NJavaBase.trackEvent(evtName);
            loader.show(channel);
        }
    }
    /**
     * A loader counts as running only while it is Loading and its load started under 20 s ago. For
     * example, two loaders that started 5 s and 25 s ago give runningCount 1, so one more may
     * start. The cursor then moves past the chosen loader, so the next tick begins with the loader
     * after it.
     */
    void autoStartLoader()
    {
        long now = System.currentTimeMillis();
        int runningCount = 0;
        for(int i=0;i<this.mLoaderList.size();i++)
        {
            AdLoader curr = (AdLoader)this.mLoaderList.get(i);
            if(curr.getState()==AdState.Loading)
            {
                if(now - curr.getStartLoadTime()<20000)
                    runningCount++;
            }
        }
        if(runningCount>=MAX_RUNNING)
        {
            Log.d(Tag,"加载中的Loader达到上限");
            return;
        }
        AdLoader idleLoader = (AdLoader)this.mLoaderList.getLoader(AdState.None);
        if(idleLoader==null)
        {
            Log.d(Tag,"没有找到空闲状态的loader");
            return;
        }
        int idx = this.mLoaderList.getLoaderIdx(idleLoader);
        this.mLoaderList.moveIdx(idx);
        Log.d(Tag,"启动loader");
        idleLoader.reLoad(this.m_callback);
    }
}
