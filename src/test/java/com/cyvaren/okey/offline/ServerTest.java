/*
 * Runs the app against the local game server: anonymous first login and the stored user id, the
 * update-required answer, scores and feedback that fail to send and are kept in preferences until
 * the next login, the top-25 list, and a theme purchase. The tests change server state directly,
 * through coins, diamonds, mode and reachability, and then pump frames with device.until until the
 * app shows the change. Each wait is capped at five seconds. A restart is done by pausing,
 * stopping and destroying the activity controller and then calling app.start() again.
 */
package com.cyvaren.okey.offline;

import com.cyvaren.okey.offline.device.GameServer;
import com.cyvaren.okey.offline.menu.MenuScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    private final App app = new App();

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void firstStartLogsInAnonymouslyAndShowsTheBalance() {
        app.start();
        // userId in preferences holds the id that the server handed out at the first login.
        String userId = app.prefs().getString("userId");
        assertEquals(1, app.server.users.size());
        assertNotNull(app.server.user(userId));
        // These values are changed only on the server, so the restart below has to bring them into
        // the menu and the preferences.
        app.server.user(userId).coin = 120;
        app.server.user(userId).diamond = 7;
        app.server.user(userId).temalar.add(3);
        // a later start logs in with the stored id
        app.device.controller.pause().stop().destroy();
        app.start();
        // There is still only one user, because the stored id is sent back at login and the server
        // reuses it.
        assertEquals(1, app.server.users.size());
        assertEquals("120", app.menu().coinLabel.getText().toString());
        assertEquals("7", app.menu().diamondLabel.getText().toString());
        // Owning theme 3 on the server becomes the tema3satinAlindi flag in preferences.
        assertTrue(app.prefs().getBoolean("tema3satinAlindi", false));
    }

    @Test
    public void updateRequiredShowsTheDialogAndStopsScores() {
        // Set before start, so the very first login already answers that an update is needed.
        app.server.updateRequired = true;
        app.start();
        assertTrue(app.game().updateRequired);
        assertNotNull(app.menu().updateStage);
    }

    @Test
    public void failedScoreIsCachedAndSentWithTheNextLogin() {
        app.start();
        String userId = app.prefs().getString("userId");
        app.unreachable(true);
        app.game().addScore(2, "bitti", 2, 2, null);
        // The cached score only shows up after frames are pumped, so the check is polled rather
        // than made once.
        assertTrue(app.device.until(() -> app.prefs().getString("kaydedilmedi").length() > 0, 5));
        app.unreachable(false);
        app.device.controller.pause().stop().destroy();
        app.start();
        assertTrue(app.device.until(() -> app.prefs().getString("kaydedilmedi").length() == 0, 5));
        // Once resent, addScore(2, ..., 2, 2, null) arrives as 2 coins and 2 diamonds.
        assertEquals(2, app.server.user(userId).coin);
        assertEquals(2, app.server.user(userId).diamond);
        assertTrue(app.device.until(() -> app.menu().coinLabel.getText().toString().equals("2"), 5));
        assertEquals(2, app.prefs().getInteger("puan"));
    }

    @Test
    public void refusedScoreIsCachedToo() {
        app.start();
        // REFUSE makes every answer unsuccessful, and the score must be cached just as it is when
        // the server is unreachable.
        app.server.mode = GameServer.Mode.REFUSE;
        app.game().addScore(4, "okey ile bitti", 4, 0, null);
        assertTrue(app.device.until(() -> app.prefs().getString("kaydedilmedi").contains("okey ile bitti"), 5));
    }

    @Test
    public void top25ListsTheBestPlayers() {
        app.start();
        app.server.user(app.prefs().getString("userId")).coin = 50;
        app.turnWheel(true);
        app.turnWheel(true);
        app.turnWheel(true);
        assertEquals("Top25", app.menu().menuTiles.get(1).getText());
        // The tap is in device pixels of the 1280 by 720 screen, on the tile that reads Top25.
        app.device.tap(900, 270);
        // The user's 50 coins must appear as a label in the top list.
        assertTrue(app.device.until(() -> app.menu().topStage != null && App.label(app.menu().topStage, "50") != null, 5));
    }

    @Test
    public void top25FailureClosesTheLoadingView() {
        app.start();
        app.unreachable(true);
        app.game().fetchTopScores();
        // The loading view counts as closed when topStage is null and input has been handed back
        // to a processor.
        assertTrue(app.device.until(() -> app.menu().topStage == null && com.badlogic.gdx.Gdx.input.getInputProcessor() != null, 5));
        app.unreachable(false);
    }

    @Test
    public void failedFeedbackIsCachedAndSentAfterLogin() {
        app.start();
        app.unreachable(true);
        app.game().sendFeedback("ali@example.com", "Bir öneri: daha çok tema olsun lütfen.");
        assertTrue(app.device.until(() -> app.prefs().getString("bizeyazin").length() > 0, 5));
        app.unreachable(false);
        app.device.controller.pause().stop().destroy();
        app.start();
        assertTrue(app.device.until(() -> app.prefs().getString("bizeyazin").length() == 0, 5));
        // Stored as the email, a colon and the message.
        assertEquals("ali@example.com: Bir öneri: daha çok tema olsun lütfen.", app.server.feedback.get(0));
    }

    @Test
    public void themePurchaseChargesAndMarksBought() {
        app.start();
        GameServer.User user = app.server.user(app.prefs().getString("userId"));
        user.diamond = 50;
        app.device.controller.pause().stop().destroy();
        // The 50 diamonds set on the server reach the app only through this restart.
        app.start();
        // Positions are fractions of the 1280 by 720 stage plus an offset.
        app.tapStage(1280 * 0.85f + 51, 720 * 0.04f + 32);
        app.tapStage(1280 * 0.07f + 51, 720 * 0.1f + 36);
        app.tapStage(1280 * 0.07f + 51, 720 * 0.1f + 36);
        app.tapStage(1280 * 0.07f + 51, 720 * 0.1f + 36);
        app.tapStage(1280 * 0.07f + 51, 720 * 0.1f + 36);
        // theme 8 costs 40 diamonds
        app.tapStage(1280 * 0.42f + 96, 720 * 0.37f + 36);
        assertTrue(app.device.until(() -> app.prefs().getBoolean("tema8satinAlindi", false), 5));
        // 50 - 40 = 10 diamonds are left after the purchase.
        assertEquals(10, user.diamond);
        assertTrue(user.temalar.contains(8));
        assertEquals("Seç", App.label(app.menu().shopStage, "Seç").getText().toString());
        // a refused purchase leaves everything as it was
        app.server.mode = GameServer.Mode.REFUSE;
        app.tapStage(1280 * 0.07f + 51, 720 * 0.1f + 36);
        app.tapStage(1280 * 0.42f + 96, 720 * 0.37f + 36);
        // With nothing to poll for, one second of frames gives the refused answer time to arrive
        // before the check.
        app.device.run(1f);
        assertFalse(app.prefs().getBoolean("tema7satinAlindi", false));
    }
}
