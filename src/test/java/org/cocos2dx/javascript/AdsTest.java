/*
 * Drives the started app from script's side through CCNative and reads outcomes from the log.
 * Strings evaluated in script appear under the bridge's tag, and tracked events appear under
 * MobclickAgent. Each test resets static singletons and the log. A test that needs an ad ready
 * then waits until the managers' own loading logs it.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppActivityTest.launch;
import static org.cocos2dx.javascript.AppActivityTest.logged;
import static org.cocos2dx.javascript.AppActivityTest.startGranted;
import static org.cocos2dx.javascript.AppActivityTest.waitForLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import MD.NJavaBase.Singletons;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The ads that script shows, on the started app, loaded through the managers' own loading. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The log tag under which the strings that ScriptResult evaluates are found.
     */
    static final String SCRIPT = "Cocos2dxJavascriptJavaBridge";

    @Before
    public void resetStatics() {
        Singletons.reset();
        ShadowLog.clear();
    }

    static void idle() {
        // Runs what is queued on the main looper, so results posted there have arrived before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoPlayedThroughTellsZeroAndNoneReadyTellsTwo() throws InterruptedException {
        startGranted();
        waitForLog("VideoAdMgrLoader", "ad ready Oppo");
        // The channel goes in as text. A played-through video reports 0 and tracks "Oppo_3", which
        // is the ad name plus the channel.
        CCNative.showVideoAd("3");
        idle();
        assertTrue(logged(SCRIPT, "AppDelegate.videoAdResult(0);"));
        assertTrue(logged("MobclickAgent", "Oppo_3 {}"));

        // Asked again at once, no video is ready yet. The result is 2, and the tracked event is
        // "ShowAd_None".
        CCNative.showVideoAd("3");
        assertTrue(logged(SCRIPT, "AppDelegate.videoAdResult(2);"));
        assertTrue(logged("MobclickAgent", "ShowAd_None {}"));

        try {
            // The channel is parsed as a number, so a non-numeric one throws NumberFormatException
            // to the caller.
            CCNative.showVideoAd("three");
            fail("a channel that isn't a number throws");
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void interstitialTellsOneAfterItIsClosed() throws InterruptedException {
        startGranted();
        waitForLog("InterstitialAdMgrLoader", "ad ready Oppo");
        // A closed interstitial reports 1.
        CCNative.showInterstitialAd(1);
        idle();
        assertTrue(logged(SCRIPT, "AppDelegate.interstitialAdResult(1);"));
    }

    @Test
    public void bannerShowsAtTheBottomAndHides() throws InterruptedException {
        AppActivity activity = startGranted();
        waitForLog("BannerLoader", "ad ready Oppo");
        // The result is checked without idling, and the banner is taken as the last child added to
        // the content view.
        CCNative.showBanner(1);
        assertTrue(logged(SCRIPT, "AppDelegate.showBannerResult(true);"));
        FrameLayout content = activity.findViewById(android.R.id.content);
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Only the vertical bits of the gravity are compared.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);

        CCNative.hideBanner();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void bannerWithNoneReadyTellsFalse() {
        // Without a permission answer, no banner gets loaded, so showing reports false.
        launch();
        CCNative.showBanner(1);
        assertTrue(logged(SCRIPT, "AppDelegate.showBannerResult(false);"));
    }
}
