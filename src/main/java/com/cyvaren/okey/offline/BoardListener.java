package com.cyvaren.okey.offline;

/**
 * Notified per player when a tile is drawn, discarded, or the hand is sorted.
 */
public interface BoardListener {
    void onTileDrawn(OkeyGame.SignInType player);
    void onTileDiscarded(OkeyGame.SignInType player);
    void onHandSorted(OkeyGame.SignInType player);
}
