/*
 * Lazily creates one AdMgr named "VideoAdMgr" and returns it on later calls.
 */
package MD.NJavaBase;

public class VideoAdMgr {
    static AdMgr m_I = null;
    public static AdMgr I(){
        if(m_I != null) return m_I;
        m_I = new AdMgr("VideoAdMgr");
        return m_I;
    }
}
