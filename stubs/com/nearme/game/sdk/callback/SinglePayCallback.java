// Stand-in for OPPO's game-centre SDK (not served by any registry): payment result callback.
package com.nearme.game.sdk.callback;

import com.nearme.game.sdk.common.model.biz.PayInfo;

public interface SinglePayCallback {
    void onSuccess(String resultMsg);

    void onFailure(String resultMsg, int resultCode);

    void onCallCarrierPay(PayInfo payInfo, boolean bySelectSMSPay);
}
