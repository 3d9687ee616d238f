/*
 * Calls CCNative and NJavaOppo entry points on an app started with permissions granted. Each
 * effect is checked through Robolectric shadows or the log: tracked events, vibration, started
 * intents, the manifest channel, finishing, payment toasts and the keep-screen-on flag.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppActivityTest.logged;
import static org.cocos2dx.javascript.AppActivityTest.startGranted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import MD.NJavaBase.NJavaBase;
import MD.NJavaBase.Singletons;
import MD.NJavaOppo.NJavaOppo;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.WindowManager;

import com.nearme.game.sdk.GameCenterSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The bridge calls that script makes, on the started app. */
@RunWith(RobolectricTestRunner.class)
public class CCNativeTest {
    AppActivity activity;

    @Before
    public void start() {
        Singletons.reset();
        ShadowLog.clear();
        activity = startGranted();
    }

    @Test
    public void sendEventTracksItsEventWithEveryParameterAsText() {
        // The JSON gives the event name and its parameters. The number 1 is tracked as the text
        // value in "e {a=1}".
        CCNative.SendEvent("{\"evtName\":\"e\",\"evtParam\":{\"a\":1}}");
        assertTrue(logged("MobclickAgent", "e {a=1}"));

        ShadowLog.clear();
        // Truncated JSON tracks nothing and throws nothing out of SendEvent.
        CCNative.SendEvent("{\"evtName\":\"e\",");
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").isEmpty());
    }

    @Test
    public void vibrateVibratesThatLong() {
        // The vibrator shadow should report vibration for the 300 ms asked.
        CCNative.vibrate(300);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void openURLStartsAViewIntent() {
        // The URL becomes the data of an ACTION_VIEW intent.
        CCNative.openURL("https://example.com/page");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/page", intent.getDataString());
    }

    @Test
    public void getChannelIdentifierIsTheManifestChannel() {
        // The channel that the test manifest declares.
        assertEquals("OPPO", CCNative.getChannelIdentifier());
    }

    @Test
    public void exitEndsTheGame() {
        assertFalse(activity.isFinishing());
        // exit leaves the activity finishing.
        CCNative.exit();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payShowsSuccessFailureAndCancel() {
        // answerNextPayWith sets only the next payment's answer. The first Pay succeeds, the
        // second falls back to unpaid and shows the failure message, and the code 1004 shows the
        // cancel message.
        GameCenterSDK.getInstance().answerNextPayWith(GameCenterSDK.PAY_SUCCESS);
        NJavaOppo.Pay();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        NJavaOppo.Pay();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        GameCenterSDK.getInstance().answerNextPayWith(1004);
        NJavaOppo.Pay();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setKeepScreenOnSetsAndClearsTheFlag() {
        // Checks that only the FLAG_KEEP_SCREEN_ON bit is set, and then cleared.
        NJavaBase.setKeepScreenOn(true);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        NJavaBase.setKeepScreenOn(false);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void logWritesTheMessage() {
        // Script's log lines are written under the "CCNative" tag.
        CCNative.log("hello from script");
        assertTrue(logged("CCNative", "hello from script"));
    }
}
