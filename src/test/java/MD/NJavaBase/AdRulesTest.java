/*
 * Tests the ad rules with FakeAd. FakeAd counts loads and shows and keeps the callback from its
 * last reloadAd, so a test can answer with the codes an SDK wrapper would send. Before each test,
 * NJavaBase is handed a fresh Robolectric activity. Its trackEvent collects event names in
 * tracked, and the codes that loaders pass on are collected in results.
 */
package MD.NJavaBase;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules that the ad jobs rest on: AdLoader's results, AdMgr's load limit and BannerMgr's rotation. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest
{
    /**
     * Priority 1, always initialized and never invalidated. getView returns whatever view a test
     * sets, so FakeAd serves as both an interstitial and a banner.
     */
    static class FakeAd implements IAd, IBanner
    {
        ICallbackInt callback;
        View view;
        int loads = 0;
        int shows = 0;
        public void reloadAd(ICallbackInt callback)
        {
            this.callback = callback;
            loads++;
        }
        public void show()
        {
            shows++;
        }
        public int getPriority()
        {
            return 1;
        }
        public String adName()
        {
            return "Fake";
        }
        public boolean isInvalidated()
        {
            return false;
        }
        public boolean isInitialized()
        {
            return true;
        }
        public boolean needCheckLoadOvertime()
        {
            return false;
        }
        public View getView()
        {
            return view;
        }
    }

    final List<String> tracked = new ArrayList<>();
    /**
     * Every code a loader passes on to its caller, in arrival order.
     */
    final List<Integer> results = new ArrayList<>();
    final ICallbackInt resultCallback = new ICallbackInt()
    {
        public void reCall(int result)
        {
            results.add(result);
        }
    };

    Activity activity;

    @Before
    public void host()
    {
        activity = Robolectric.setupActivity(Activity.class);
        // Records only the event name, so assertions compare lists such as "[Fake_3]".
        NJavaBase.Go(new IBaseFuncs()
        {
            public Activity getActivity()
            {
                return activity;
            }
            public void trackEvent(String evtName, Map<String, String> evtParams)
            {
                tracked.add(evtName);
            }
        });
    }

    /**
     * Starts a load and answers it with 0, so the loader is Ready. The later tests' result lists
     * show that this 0 is not passed on to resultCallback.
     */
    AdLoader readyLoader(FakeAd ad)
    {
        AdLoader loader = new AdLoader(ad, "Test");
        loader.reLoad(resultCallback);
        ad.callback.reCall(0);
        assertEquals(AdState.Ready, loader.getState());
        return loader;
    }

    @Test
    public void closeAfterRewardGivesZeroAndASecondShowIsIgnored()
    {
        FakeAd ad = new FakeAd();
        AdLoader loader = readyLoader(ad);
        loader.show(3);
        // The second show comes while the first is still open, and it never reaches the ad, since
        // shows stays at 1.
        loader.show(4);
        assertEquals(1, ad.shows);
        // A 2 followed by a 3 yields a single 0 for the caller. The tracked name is adName plus
        // the first show's channel ("Fake" and 3 give "Fake_3"), and the loader goes back to None.
        ad.callback.reCall(2);
        ad.callback.reCall(3);
        assertEquals("[0]", results.toString());
        assertEquals("[Fake_3]", tracked.toString());
        assertEquals(AdState.None, loader.getState());
    }

    @Test
    public void closeAloneGivesOneAndAnErrorPutsItBackToNone()
    {
        FakeAd closed = new FakeAd();
        // A close with no 2 before it reports 1 and tracks nothing.
        readyLoader(closed).show(1);
        closed.callback.reCall(3);
        assertEquals("[1]", results.toString());
        assertEquals("[]", tracked.toString());

        FakeAd failing = new FakeAd();
        AdLoader loader = new AdLoader(failing, "Test");
        loader.reLoad(resultCallback);
        // 99 is the error code that the SDK wrappers send. After it, the loader's state is None
        // again.
        failing.callback.reCall(99);
        assertEquals(AdState.None, loader.getState());
    }

    @Test
    public void adMgrStartsNoMoreThanTwoLoadsAtOnce()
    {
        AdMgr mgr = new AdMgr("Test");
        FakeAd[] ads = {new FakeAd(), new FakeAd(), new FakeAd()};
        for (FakeAd ad : ads) mgr.RegAD(ad);
        // Three calls over three unanswered fakes begin only two loads, so the third call finds
        // the limit reached.
        for (int i = 0; i < 3; i++) mgr.autoStartLoader();
        assertEquals(2, ads[0].loads + ads[1].loads + ads[2].loads);
    }

    @Test
    public void bannerShowMovesOnFromTheBannerItShowed()
    {
        BannerMgr mgr = new BannerMgr();
        // Set directly because go is not called here.
        mgr.m_callback = resultCallback;
        FakeAd[] ads = {new FakeAd(), new FakeAd(), new FakeAd()};
        for (FakeAd ad : ads)
        {
            ad.view = new View(activity);
            mgr.RegAD(ad);
        }
        // All fakes have priority 1, so the list keeps registration order and loader i wraps
        // ads[i]. Only loaders 1 and 2 are made Ready, and loader 0 stays unloaded.
        for (int i = 1; i < 3; i++)
        {
            ((BannerLoader) mgr.mLoaderList.get(i)).reLoad(resultCallback);
            ads[i].callback.reCall(0);
        }
        // The first show makes banner 1 visible. The second moves on to banner 2 and sets banner 1
        // to GONE.
        mgr.show(1);
        assertEquals(View.VISIBLE, ads[1].view.getVisibility());
        mgr.show(1);
        assertEquals(View.VISIBLE, ads[2].view.getVisibility());
        assertEquals(View.GONE, ads[1].view.getVisibility());
    }
}
