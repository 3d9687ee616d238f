/*
 * Starts AppActivity from its launcher intent under Robolectric. It checks that SDK init follows
 * granted permissions, that refusal opens the settings screen and finishes, and that lifecycle
 * calls reach NJavaBase listeners. The static helpers here (launch, answerPermissions,
 * startGranted, logged and waitForLog) are shared with AdsTest and CCNativeTest. Static singletons
 * and the log are reset before each test.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import MD.NJavaBase.ICallbackQWEvent;
import MD.NJavaBase.NJavaBase;
import MD.NJavaBase.QWEvent;
import MD.NJavaBase.Singletons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Before
    public void resetStatics() {
        Singletons.reset();
        ShadowLog.clear();
    }

    /** The app as Android starts it: from its launcher intent, through create, start and resume. */
    static ActivityController<AppActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the launcher intent from the package manager starts the activity the manifest
        // marks as the launcher.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(AppActivity.class, launcher).setup();
    }

    /** Answers the permission request that the start made as a user would, then lets the main thread run. */
    static void answerPermissions(Activity activity, int answer) {
        // Every permission in the last request gets the same answer.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, answer);
        // Granting in the shadow application as well means later checkSelfPermission calls, which
        // the ActivityCompat replacement hands to the context, also report granted.
        if (answer == PackageManager.PERMISSION_GRANTED)
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Runs whatever the permission handling posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AppActivity startGranted() {
        AppActivity activity = launch().get();
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED);
        return activity;
    }

    /**
     * An exact match on the message under the tag. Any entry since the log was last cleared
     * counts.
     */
    static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg)) return true;
        }
        return false;
    }

    /** Lets the main thread run what the managers' timers post, until the line is logged. */
    static void waitForLog(String tag, String msg) throws InterruptedException {
        // At most 50 rounds of 100 ms, about five seconds. Sleeping lets real-time timers fire,
        // and idling runs what they posted. Afterwards, the assertion message names the missing
        // line.
        for (int i = 0; i < 50 && !logged(tag, msg); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(tag + ": " + msg, logged(tag, msg));
    }

    @Test
    public void startInitialisesTheOppoSdksAndLoadsTheVideo() throws InterruptedException {
        AppActivity activity = startGranted();
        waitForLog("VideoAdMgrLoader", "ad ready Oppo");
        // The ids logged by the game-centre init, the ad init and the video load show that the
        // start reached each SDK.
        assertTrue(logged("GameCenterSDK", "init appSecret=SET_APP_SECRET"));
        assertTrue(logged("MobAdManager", "init appId=1000001"));
        assertTrue(logged("RewardVideoAd", "loadAd posId=2000001"));
        // A granted start keeps the activity running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void startWithoutTheOppoIdsStillRegistersEveryAd() {
        Context context = RuntimeEnvironment.getApplication();
        // Editing the package's meta-data before launch makes the start see a manifest without the
        // four ids.
        Bundle metaData = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData;
        for (String key : new String[] {"OPPO_APP_ID", "OPPO_REWARD_VIDEO_POS_ID", "OPPO_BANNER_POS_ID", "OPPO_INTERSTITIAL_POS_ID"})
            metaData.remove(key);
        startGranted();
        // Init still runs, with an empty appId, and the banner is still registered.
        assertTrue(logged("MobAdManager", "init appId="));
        assertTrue(logged("OppoAd", "OppoBannerAd init end"));
    }

    @Test
    public void refusedPermissionsOpenTheSettingsScreenAndFinish() {
        AppActivity activity = launch().get();
        // A denial shows a toast naming READ_PHONE_STATE, opens this package's settings page and
        // finishes the activity, and the ad init is never logged.
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("READ_PHONE_STATE"));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertTrue(activity.isFinishing());
        assertFalse(logged("MobAdManager", "init appId=1000001"));
    }

    @Test
    public void lifecycleEventsReachListenersUntilRemoved() {
        ActivityController<AppActivity> controller = launch();
        final List<String> events = new ArrayList<>();
        ICallbackQWEvent listener = new ICallbackQWEvent() {
            @Override
            public void reCall(QWEvent evt) {
                // A map in Details is copied into a TreeMap so it prints with sorted keys: data,
                // requestCode and then resultCode.
                Object details = evt.Details instanceof Map ? new TreeMap<>((Map<?, ?>) evt.Details) : evt.Details;
                events.add(evt.Type + ":" + details);
            }
        };
        String[] types = {NJavaBase.EVT_PAUSE, NJavaBase.EVT_RESUME, NJavaBase.EVT_REQUEST_PERMISSIONS_RESULT, NJavaBase.EVT_ACTIVITY_RESULT};
        for (String type : types) NJavaBase.addEventListener(type, listener);
        // Each listener sees PAUSE and then RESUME, both with empty details.
        controller.pause().resume();
        controller.get().onRequestPermissionsResult(7, new String[0], new int[0]);
        controller.get().onActivityResult(8, Activity.RESULT_OK, null);
        // A permission result carries its request code, here 7. An activity result carries a map
        // of requestCode, resultCode (-1 for RESULT_OK) and data.
        assertEquals("[PAUSE:, RESUME:, RequestPermissionsResult:7, ActivityResult:{data=null, requestCode=8, resultCode=-1}]", events.toString());

        for (String type : types) NJavaBase.removeEventListener(type, listener);
        // After removal, another pause and resume adds nothing, so the list keeps its four
        // entries.
        controller.pause().resume();
        assertEquals(4, events.size());
    }
}
