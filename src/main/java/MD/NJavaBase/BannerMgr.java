/*
 * A single shared instance keeps banner loaders in a priority-ordered LoaderList and starts idle
 * ones on a one-second UI-thread tick. It also decides which banner View is visible. go must run
 * before show, because show reports failure through the stored callback with code 2. show takes
 * the next Ready banner from the list's cursor and makes only its View visible. It then moves the
 * cursor on, so the next show tries another Ready banner first; hide hides them all.
 */
package MD.NJavaBase;

import android.util.Log;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class BannerMgr
{
    final int MAX_RUNNING = 2;
    final String Tag = "BannerMgr";
    ICallbackInt m_callback;
    LoaderList mLoaderList = new LoaderList();
    static BannerMgr g_BannerMgr = null;
    // 单例
    public static BannerMgr I()
    {
        if(g_BannerMgr!=null) return g_BannerMgr;
        g_BannerMgr = new BannerMgr();
        return g_BannerMgr;
    }
    public void RegAD(IBanner ad)
    {
        BannerLoader loader = new BannerLoader(ad);
        this.mLoaderList.RegAD(loader);
    }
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
                        BannerMgr.this.autoStartLoader();
                    }
                }
                NJavaBase.getActivity().runOnUiThread(new reloadRunnable());
            }
        }
        reloadTimer.schedule(new overTimeTask(),1000,1000);
    }
    public void hide()
    {
        this.showBanner(null);
    }
    /**
     * Returns false when no banner could be shown, either because none is Ready or because the
     * Ready one found has expired and was just reset to None.
     */
    public boolean show(int channel)
    {
        boolean re = true;
        BannerLoader loader = (BannerLoader)this.mLoaderList.getLoader(AdState.Ready);
        if(loader==null)
        {
            NJavaBase.trackEvent("ShowBanner_None");
            this.m_callback.reCall(2);
            re = false;
        }
        else if(loader.isInvalidated())
        {
            NJavaBase.trackEvent("ShowBanner_None2");
            this.m_callback.reCall(2);
            re = false;
        }
        else
        {
            String evtName = String.format("ShowBanner_%s",loader.getAD().adName());
            NJavaBase.trackEvent(evtName);
            this.showBanner(loader);
            // Moves the cursor past the shown banner so the next show tries a different Ready banner.
            this.mLoaderList.moveIdx(this.mLoaderList.getLoaderIdx(loader));
        }
        return re;
    }
    /**
     * Starts at most one idle banner per tick, and only while fewer than MAX_RUNNING recent loads
     * are in flight. For example, banners Loading for 8 s and 30 s count as 1, so one more may
     * start.
     */
    void autoStartLoader()
    {
        long now = System.currentTimeMillis();
        int runningCount = 0;
        for(int i=0;i<this.mLoaderList.size();i++)
        {
            BannerLoader curr = (BannerLoader)this.mLoaderList.get(i);
            if(curr.getState()==AdState.Loading)
            {
                // Loads older than 20s do not count toward MAX_RUNNING.
                if(now - curr.getStartLoadTime()<20000)
                    runningCount++;
            }
        }
        if(runningCount>=MAX_RUNNING)
        {
            return;
        }
        BannerLoader idleLoader = (BannerLoader)this.mLoaderList.getLoader(AdState.None);
        if(idleLoader==null)
        {
            return;
        }
        // The cursor moves past the chosen loader, so the next tick first looks at the loader
        // after it.
        int idx = this.mLoaderList.getLoaderIdx(idleLoader);
        this.mLoaderList.moveIdx(idx);
        idleLoader.reLoad(this.m_callback);
    }

    /**
     * Makes loader's View visible and sets every other View to GONE, so passing null hides them
     * all. Banners whose View is null are skipped.
     */
    void showBanner(BannerLoader loader)
    {
        for(int i=0;i<this.mLoaderList.size();i++)
        {
            BannerLoader curr = (BannerLoader)this.mLoaderList.get(i);
            View view = curr.getAD().getView();
            if(view==null) continue;
            if(curr==loader)
            {
                Log.d(Tag,"showBanner "+loader.getAD().adName());
            }
            view.setVisibility(curr==loader?View.VISIBLE:View.GONE);
        }
    }
}
