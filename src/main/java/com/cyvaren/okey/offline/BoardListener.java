package com.cyvaren.okey.offline;

/**
 * Signs the player in or out with a provider: an interactive login, a restored session, a logout.
 */
public interface BoardListener {
    void login(OkeyGame.SignInType player);
    void restoreSession(OkeyGame.SignInType player);
    void logout(OkeyGame.SignInType player);
}
