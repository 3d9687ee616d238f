/*
 * Lazily creates and returns one shared AdMgr tagged InterstitialAdMgr.
 */
package MD.NJavaBase;

public class InterstitialAdMgr
{
    static AdMgr m_I = null;
    public static AdMgr I()
    {
        if(m_I!=null) return  m_I;
        m_I = new AdMgr("InterstitialAdMgr");
        return m_I;
    }
}
