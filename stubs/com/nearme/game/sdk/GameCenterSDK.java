// Stand-in for OPPO's game-centre SDK, a billing service that no registry serves. Every payment
// answers unpaid, unless a test's own call to answerNextPayWith sets the answer for the next one.
// onExit stands for the player confirming the exit dialog.
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;

public class GameCenterSDK {
    static final String TAG = "GameCenterSDK";
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_UNPAID = -1;

    static GameCenterSDK instance;
    int nextPayAnswer = PAY_UNPAID;

    public static void init(String appSecret, Context context) {
        Log.d(TAG, "init appSecret=" + appSecret);
    }

    public static GameCenterSDK getInstance() {
        if (instance == null) instance = new GameCenterSDK();
        return instance;
    }

    public void answerNextPayWith(int resultCode) {
        nextPayAnswer = resultCode;
    }

    public void doSinglePay(Activity activity, PayInfo payInfo, SinglePayCallback callback) {
        int answer = nextPayAnswer;
        nextPayAnswer = PAY_UNPAID;
        Log.d(TAG, "doSinglePay order=" + payInfo.order + " amount=" + payInfo.amount + " answer=" + answer);
        if (answer == PAY_SUCCESS) {
            callback.onSuccess("paid");
        } else {
            callback.onFailure(answer == PAY_UNPAID ? "unpaid" : "failed", answer);
        }
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        callback.exitGame();
    }
}
