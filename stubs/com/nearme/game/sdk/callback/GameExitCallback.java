// Stand-in for OPPO's game-centre SDK (not served by any registry): exit dialog callback.
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}
