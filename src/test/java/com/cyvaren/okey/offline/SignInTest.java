/*
 * Covers Facebook sign-in from the menu: a successful sign-in shows a short name and links the
 * account on the server, and a cancelled one falls back to a plain login. A stored session is
 * reused on the next start, and an expired token is handled. Signing out in settings starts a new
 * anonymous user. The tests set the account that LoginManager returns and the current AccessToken
 * themselves. They count server requests before each step, so only the new requests are checked.
 */
package com.cyvaren.okey.offline;

import com.badlogic.gdx.Gdx;
import com.cyvaren.okey.offline.device.GameServer;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final App app = new App();

    @After
    public void stop() {
        app.stop();
    }

    private void tapFacebookButton() {
        app.tap(app.menu().facebookButton);
        // Half a second of frames lets the sign-in result reach the menu before the checks run.
        app.device.run(0.5f);
    }

    @Test
    public void facebookSignInShowsTheNameAndLinksTheAccount() {
        app.start();
        LoginManager.getInstance().setAccount("fb42", "Ayşe", "Yılmaz", "ayse@example.com");
        tapFacebookButton();
        // The label shows the first name and the surname's initial followed by a dot.
        assertEquals("Ayşe Y.", app.menu().loginLabel.getText().toString());
        assertTrue(app.menu().loginLabel.isVisible());
        assertFalse(app.menu().facebookButton.isVisible());
        // autosignin records Facebook, and the next start reads it to sign in again.
        assertEquals("Facebook", app.prefs().getString("autosignin"));
        assertTrue(app.device.until(() -> app.server.users.values().stream().anyMatch(u -> u.fId.equals("fb42")), 5));
    }

    @Test
    public void cancelledSignInKeepsTheMenuSignedOutAndLogsInPlainly() {
        app.start();
        // Counts the requests made so far, so that the first request after the cancelled attempt
        // can be checked as a login.
        int logins = app.server.requests.size();
        tapFacebookButton();
        assertTrue(app.menu().facebookButton.isVisible());
        assertFalse(app.menu().loginLabel.isVisible());
        assertTrue(app.device.until(() -> app.server.requests.size() > logins, 5));
        assertEquals("login", app.server.requests.get(logins));
    }

    @Test
    public void nextStartRestoresTheSessionUnlessTheTokenExpired() {
        app.start();
        LoginManager.getInstance().setAccount("fb7", "Mehmet", "Kaya", "m@example.com");
        tapFacebookButton();
        app.device.controller.pause().stop().destroy();
        // Counts from here, so only the requests made by the restart are compared.
        int before = app.server.requests.size();
        app.start();
        // the restored session logs in with the account alone
        assertTrue(app.device.until(() -> app.server.requests.size() - before == 1, 5));
        app.device.run(0.5f);
        // After another half second there is still exactly one request, so no second login
        // followed.
        assertEquals(1, app.server.requests.size() - before);
        app.device.controller.pause().stop().destroy();
        // A token that expired a millisecond ago; this start must still make exactly one request.
        AccessToken.setCurrentAccessToken(new AccessToken("old", "fb7", System.currentTimeMillis() - 1));
        int expired = app.server.requests.size();
        app.start();
        app.device.run(0.5f);
        assertEquals(1, app.server.requests.size() - expired);
    }

    @Test
    public void signOutInSettingsStartsAFreshAnonymousSession() {
        app.start();
        LoginManager.getInstance().setAccount("fb9", "Can", "Demir", "c@example.com");
        tapFacebookButton();
        String userId = app.prefs().getString("userId");
        // Positions are fractions of 1280 and 792 plus offsets: first the settings button, then
        // sign-out.
        app.tapStage(1280 * 0.7f + 31.7f, 792 * 0.038f + 31.7f);
        app.tapStage(1280 * 0.5f + 96, 792 * 0.03f + 39.6f);
        assertEquals("Disable", app.prefs().getString("autosignin"));
        assertNull(AccessToken.getCurrentAccessToken());
        assertTrue(app.device.until(() -> app.prefs().getString("userId").length() > 0 && !app.prefs().getString("userId").equals(userId), 5));
        // After sign-out, the local player's name is back to Siz.
        assertEquals("Siz", app.prefs().getString("Oyuncu4isim"));
    }
}
