package MD.NJavaBase;

/**
 * Static state lives on between the tests of one run; each started app begins without it.
 */
public class Singletons
{
    /**
     * Run before each test so that managers and listeners are built anew.
     */
    public static void reset()
    {
        VideoAdMgr.m_I = null;
        InterstitialAdMgr.m_I = null;
        BannerMgr.g_BannerMgr = null;
        NJavaBase.g_Events = new QWEventDispatcher();
        NJavaBase.m_VibratorService = null;
    }
}
