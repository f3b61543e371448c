package com.cyvaren.okey.offline;

/**
 * Signs the player in or out with a provider: an interactive login, a restored session, a logout.
 */
public interface BoardListener {
    void login(OkeyGame.SignInType signInType);
    void restoreSession(OkeyGame.SignInType signInType);
    void logout(OkeyGame.SignInType signInType);
}
