/*
 * Host hooks that NJavaBase relies on for the current Activity and for event tracking.
 */
package MD.NJavaBase;

import android.app.Activity;

import java.util.Map;

public interface IBaseFuncs
{
    Activity getActivity();
    void trackEvent(String evtName, Map<String, String> evtParams);
}
