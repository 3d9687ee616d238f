/*
 * In onCreate, NJavaBase.Go runs first, so getActivity already has this activity before anything
 * later in onCreate asks for it. The platform module starts next, followed by the video,
 * interstitial and banner managers. Each manager gets a ScriptResult that names the AppDelegate
 * function for its result codes. The later lifecycle and result calls run the framework's handling
 * first and then pass through to NJavaBase. trackEvent sends events to MobclickAgent with this
 * activity as context.
 */
package org.cocos2dx.javascript;

import MD.NJavaBase.BannerMgr;
import MD.NJavaBase.IBaseFuncs;
import MD.NJavaBase.ICallbackInt;
import MD.NJavaBase.InterstitialAdMgr;
import MD.NJavaBase.NJavaBase;
import MD.NJavaBase.VideoAdMgr;
import platform.base.platformMain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The launcher activity: hands itself to NJavaBase, starts the channel picked by the manifest and
 * the ad managers, and forwards its lifecycle to NJavaBase's listeners.
 */
public class AppActivity extends Activity implements IBaseFuncs {

    /**
     * Tells an ad manager's result code to script as AppDelegate.<function>(code).
     */
    static class ScriptResult implements ICallbackInt {
        /**
         * Name of the AppDelegate function in script that receives the codes.
         */
        String m_function;

        public ScriptResult(String function) {
            m_function = function;
        }
        @Override
        public void reCall(int result) {
            // For example, m_function "videoAdResult" with result 2 evaluates
            // "AppDelegate.videoAdResult(2);" in script.
            Cocos2dxJavascriptJavaBridge.evalString(String.format("AppDelegate.%s(%d);", m_function, result));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NJavaBase.Go(this);
        platformMain.Go();
        // Each of the three managers reports to its own script function, so script can tell video,
        // interstitial and banner results apart.
        VideoAdMgr.I().go(new ScriptResult("videoAdResult"));
        InterstitialAdMgr.I().go(new ScriptResult("interstitialAdResult"));
        BannerMgr.I().go(new ScriptResult("bannerAdResult"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called after the framework's onResume, so NJavaBase's listeners see an activity that has
        // already resumed.
        NJavaBase.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NJavaBase.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NJavaBase.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NJavaBase.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Activity getActivity() {
        // The activity that NJavaBase.Go received in onCreate.
        return this;
    }

    @Override
    public void trackEvent(String evtName, Map<String, String> evtParams) {
        // The parameters are forwarded as given, with this activity as the context.
        MobclickAgent.onEvent(this, evtName, evtParams);
    }
}
