/*
 * Contract an ad wrapper implements so AdLoader can load, show and query it.
 */
package MD.NJavaBase;

public interface IAd
{
    void reloadAd(ICallbackInt callback);
    void show();
    int getPriority();
    String adName();
    boolean isInvalidated();
    boolean isInitialized();
    boolean needCheckLoadOvertime();
}
