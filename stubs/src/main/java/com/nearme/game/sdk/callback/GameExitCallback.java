// Stand-in for the outside game center SDK (not the vendor code).
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}
