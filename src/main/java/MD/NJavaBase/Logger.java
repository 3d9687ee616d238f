package MD.NJavaBase;

import android.util.Log;

/**
 * Log calls shared by the platform modules.
 */
public class Logger
{
    /**
     * Error level only, with the caller's tag passed through unchanged.
     */
    public static void e(String tag, String msg)
    {
        Log.e(tag, msg);
    }
}
