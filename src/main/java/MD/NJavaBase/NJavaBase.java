/*
 * Static entry point shared by the ad code. It holds the host's IBaseFuncs, which serves
 * getActivity and trackEvent. It also holds a QWEventDispatcher, and the host's Activity lifecycle
 * calls are turned into events on it. Go must be called before anything that reaches getActivity
 * or trackEvent: until then m_BaseFuncs is null, and those calls throw NullPointerException. The
 * other helpers, for vibration, keep-screen-on and opening a URL, act on the current Activity.
 */
package MD.NJavaBase;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public class NJavaBase
{
    public static final String EVT_PAUSE = "PAUSE";
    public static final String EVT_RESUME = "RESUME";
    public static final String EVT_REQUEST_PERMISSIONS_RESULT = "RequestPermissionsResult";
    public static final String EVT_ACTIVITY_RESULT = "ActivityResult";
    static String Tag = "NJavaBase";

    static IBaseFuncs m_BaseFuncs;

    static QWEventDispatcher g_Events = new QWEventDispatcher();

    public static void Go(IBaseFuncs _func)
    {
        m_BaseFuncs = _func;
    }

    public static void onResume()
    {
        Log.d(Tag,"onResume");
        g_Events.dispatchEvent(new QWEvent(EVT_RESUME));
        Log.d(Tag,"onResume end");
    }

    public static void onPause()
    {
        g_Events.dispatchEvent(new QWEvent(EVT_PAUSE));
    }

    /**
     * Builds a RequestPermissionsResult event from the request code alone.
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        QWEvent evt = new QWEvent(EVT_REQUEST_PERMISSIONS_RESULT,requestCode);
        g_Events.dispatchEvent(evt);
    }

    /**
     * Packs the three results into a map under the keys requestCode, resultCode and data, so
     * listeners can read them back.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        HashMap<String, Object> param = new HashMap<>();
        param.put("requestCode",requestCode);
        param.put("resultCode",resultCode);
        param.put("data",data);
        QWEvent evt = new QWEvent(EVT_ACTIVITY_RESULT,param);
        g_Events.dispatchEvent(evt);
    }

    // 事件lisgener相关
    public static void addEventListener(String type, ICallbackQWEvent listener)
    {
        g_Events.addEventListener(type,listener);
    }
    public static void removeEventListener(String type, ICallbackQWEvent listener)
    {
        g_Events.removeEventListener(type,listener);
    }

    public static Activity getActivity()
    {
        return m_BaseFuncs.getActivity();
    }

    public static void trackEvent(String evtName, Map<String, String> evtParams)
    {
        m_BaseFuncs.trackEvent(evtName,evtParams);
    }

    /**
     * Sends the event with an empty parameter map rather than null.
     */
    public static void trackEvent(String _eventName)
    {
        Map<String, String> eventValue = new HashMap<>();
        m_BaseFuncs.trackEvent(_eventName,eventValue);
    }

    static Vibrator m_VibratorService;
    /**
     * Looks up the Vibrator service once and caches it in m_VibratorService for later calls.
     */
    public static void vibrator(int milliseconds)
    {
        if(m_VibratorService==null)
            m_VibratorService = (Vibrator)NJavaBase.getActivity().getSystemService(Service.VIBRATOR_SERVICE);
        m_VibratorService.vibrate(milliseconds);
    }
    /**
     * Sets or clears FLAG_KEEP_SCREEN_ON on the current Activity's window.
     */
    public static void setKeepScreenOn(boolean isOn)
    {
        if(isOn)
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }
    /**
     * Starts an ACTION_VIEW intent for the parsed URI from the current Activity.
     */
    public static void openURL(String url)
    {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        getActivity().startActivity(intent);
    }
}
