/*
 * Banner version of IAd: instead of show, it exposes the View that BannerMgr shows and hides.
 */
package MD.NJavaBase;

import android.view.View;

public interface IBanner
{
    View getView();
    void reloadAd(ICallbackInt callback);
    int getPriority();
    String adName();
    boolean isInvalidated();
    boolean isInitialized();
    boolean needCheckLoadOvertime();
}
