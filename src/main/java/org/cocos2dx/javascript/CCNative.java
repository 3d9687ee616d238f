/*
 * Static entry points that script code reaches through the Cocos2d-x JavaScript bridge. Those that
 * handle analytics, vibration, ads, URLs or exit wrap their argument in a small local Runnable and
 * post it to the activity's UI thread with runOnUiThread, so the calling thread returns at once.
 * Only showBanner reports a result back, by evaluating a script call. log and getChannelIdentifier
 * run directly on the caller's thread, and ping does nothing.
 */
package org.cocos2dx.javascript;

import MD.NJavaBase.BannerMgr;
import MD.NJavaBase.InterstitialAdMgr;
import MD.NJavaBase.NJavaBase;
import MD.NJavaBase.VideoAdMgr;
import MD.NJavaUmeng.Umeng;

import android.util.Log;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.util.AppUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class CCNative {
    static String TAG = "CCNative";

    /**
     * Expects a JSON string with an "evtName" string and an "evtParam" object. For example,
     * {"evtName":"level","evtParam":{"id":"3"}} becomes trackEvent("level", {id=3}). Parsing
     * happens later on the UI thread, so malformed input only logs and drops the event.
     */
    public static void SendEvent(String nm) {

        class MRunnable implements Runnable {
            String m_nm;

            public  MRunnable(String nm) {
                m_nm = nm;
            }

            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject(m_nm);
                    String evtName = obj.getString("evtName");
                    JSONObject evtParam  = obj.getJSONObject("evtParam");
                    Map<String,String> eventValue = new HashMap<String,String>();

                    Iterator<String> it = evtParam.keys();
                    // Copies every key of evtParam into a flat string map; the catch surrounds the
                    // loop, so a failure on any one key skips the whole event.
                    while(it.hasNext()) {// 遍历JSONObject
                        String key = it.next();
                        String value = evtParam.getString(key);
                        eventValue.put(key,value);
                    }

                    NJavaBase.trackEvent(evtName, eventValue);
                }catch(JSONException e){
                    Log.d(TAG,">>>>>+++SendEvent: " + e.toString());
                }
            }
        }
        NJavaBase.getActivity().runOnUiThread(new MRunnable(nm));
    }

    public static void ping(){

    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void vibrate(int milliseconds) {
        class MRunnable implements Runnable {
            int m_milliseconds;
            public  MRunnable(int milliseconds) {
                m_milliseconds  = milliseconds;
            }
            @Override
            public void run() {
                NJavaBase.vibrator(m_milliseconds);
            }
        }
        NJavaBase.getActivity().runOnUiThread(new MRunnable(milliseconds));
    }

    /**
     * The channel arrives as a string and Integer.valueOf parses it on the caller's thread, so a
     * non-numeric value throws NumberFormatException before anything is posted.
     */
    public static void showVideoAd(String channel) {
        class MRunnable implements Runnable {
            int m_channel;

            MRunnable(int channel) {
                m_channel = channel;
            }
            @Override
            public void run() {
                Log.d(TAG, "showVideoAd#1"); 
                VideoAdMgr.I().show(m_channel);
            }
        }
        NJavaBase.getActivity().runOnUiThread(new MRunnable(Integer.valueOf(channel)));
    }

    /**
     * The local class reads channel straight from the enclosing parameter, which is allowed
     * because that parameter is effectively final.
     */
    public static void showInterstitialAd(int channel) {
        class MRunnable implements Runnable {
            @Override
            public void run() {
                InterstitialAdMgr.I().show(channel);
            }
        }
        NJavaBase.getActivity().runOnUiThread(new MRunnable());
    }

    public static void showBanner(int channel) {
        class MRunnable implements Runnable {
            @Override
            public void run() {
                boolean re = BannerMgr.I().show(channel);
                // Passes the show result back to script as AppDelegate.showBannerResult(true) or
                // (false), evaluated on the UI thread after show returns.
                Cocos2dxJavascriptJavaBridge.evalString(String.format("AppDelegate.showBannerResult(%s);", re?"true":"false"));
            }
        }
        NJavaBase.getActivity().runOnUiThread(new MRunnable());
    }

    public static void hideBanner() {
        class MRunnable implements Runnable {
            @Override
            public void run() {
                BannerMgr.I().hide();
            }
        }
        NJavaBase.getActivity().runOnUiThread(new MRunnable());
    }


    public static void openURL(String url) {
        class MRunnable implements Runnable {
            String m_Url;

            public  MRunnable(String url) {
                m_Url = url;
            }
            @Override
            public void run() {
                NJavaBase.openURL(m_Url);
            }
        }
        NJavaBase.getActivity().runOnUiThread(new MRunnable(url));
    }

    /**
     * Unlike the posted calls, this returns synchronously on the caller's thread with the channel
     * reported by Umeng.
     */
    public static String getChannelIdentifier() {
        return  Umeng.getChannel();
    }

    public static void exit() {
        class MRunnable implements Runnable {
            public  MRunnable() {
            }
            @Override
            public void run() {
                // Hands exit to the game center SDK; the process is terminated only inside
                // exitGame, when the SDK invokes that callback.
                GameCenterSDK.getInstance().onExit(NJavaBase.getActivity(), new GameExitCallback() {
                    @Override
                    public void
                    exitGame() {
                        AppUtil.exitGameProcess(NJavaBase.getActivity());
                    }
                });             
            }
        }
        NJavaBase.getActivity().runOnUiThread(new MRunnable());
    }
}
