/*
 * Drives the menu screen through the device to check the wheel, saved-game handling, the back
 * button, the feedback form, settings and the theme shop. Each test starts a fresh App. Results
 * are read from the menu's stage fields, the saved preferences and the GameServer's records.
 */
package com.cyvaren.okey.offline;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.graphics.Color;
import com.cyvaren.okey.offline.menu.GameScreen;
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
public class MenuTest {
    private final App app = new App();

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void wheelOpensOnlyTheHighlightedEntry() {
        app.start();
        assertEquals(5, app.menu().menuTiles.size());
        // (900, 500) lies off the highlighted row, so nothing opens. (900, 270) is the highlighted
        // row.
        app.device.tap(900, 500);
        assertNull(app.menu().gameModeStage);
        app.device.tap(900, 270);
        assertNotNull(app.menu().gameModeStage);
        // the "11" choice
        app.tapStage(1280 * 0.26f + 91, 792 * 0.43f + 91);
        assertTrue(app.device.screen() instanceof GameScreen);
    }

    @Test
    public void savedGameOffersToContinue() {
        app.start();
        // Any non-empty son_oyun counts as a saved game, so even "{}" brings up the continue
        // dialog instead of the mode dialog.
        app.prefs().putString("son_oyun", "{}");
        app.prefs().flush();
        app.device.tap(900, 270);
        assertNull(app.menu().gameModeStage);
        assertNotNull(app.menu().continueStage);
        // "Yeni Oyun" goes on to the start-value dialog
        app.tap(App.label(app.menu().continueStage, "Yeni Oyun"));
        assertNotNull(app.menu().gameModeStage);
    }

    @Test
    public void secondBackExits() {
        app.start();
        app.device.back();
        // The first back sets hasSavedGame and keeps the activity open. The second back, after 0.2
        // of running, finishes it.
        assertTrue(app.menu().hasSavedGame);
        assertFalse(app.device.activity.isFinishing());
        app.device.back();
        app.device.run(0.2f);
        assertTrue(app.device.activity.isFinishing());
    }

    @Test
    public void feedbackFormRefusesBadInputAndSendsGoodInput() {
        app.start();
        app.turnWheel(false);
        assertEquals("Bize Yazin", app.menu().menuTiles.get(1).getText());
        app.device.tap(900, 270);
        MenuScreen menu = app.menu();
        TextField email = null;
        TextArea text = null;
        for (Actor actor : menu.feedbackStage.getActors()) {
            // In libGDX TextArea extends TextField, so it must be tested first, or the text area
            // would be taken as the email field.
            if (actor instanceof TextArea)
                text = (TextArea) actor;
            else if (actor instanceof TextField)
                email = (TextField) actor;
        }
        // The seventh actor of the form is the send button.
        Actor send = menu.feedbackStage.getActors().get(6);
        email.setText("ali@");
        text.setText("kısa");
        app.tap(send);
        // A bad address turns the email font red, and text that is too short is replaced by the
        // warning.
        assertEquals(Color.RED, email.getStyle().fontColor);
        assertEquals("En az 30 karakter girmelisiniz !!!", text.getText());
        // After 1.3 the typed text comes back, and nothing has reached the server.
        app.device.run(1.3f);
        assertEquals("kısa", text.getText());
        assertTrue(app.server.feedback.isEmpty());
        email.setText("ali@example.com");
        text.setText("Oyun çok güzel, yalnız hız ayarı biraz daha geniş olsun.");
        app.tap(send);
        assertTrue(app.device.until(() -> !app.server.feedback.isEmpty(), 5));
        // The server stores the address and the text joined by ": ".
        assertEquals("ali@example.com: Oyun çok güzel, yalnız hız ayarı biraz daha geniş olsun.", app.server.feedback.get(0));
    }

    @Test
    public void settingsChangeSpeedAndMarking() {
        app.start();
        // Opens settings. The taps below at x 1280 * 0.9 + 32 and 1280 * 0.8 + 32 each raise or
        // lower hiz by one.
        app.tapStage(1280 * 0.7f + 31.7f, 792 * 0.038f + 31.7f);
        MenuScreen menu = app.menu();
        assertNotNull(menu.settingsStage);
        int speed = app.prefs().getInteger("hiz");
        app.tapStage(1280 * 0.9f + 32, 792 * 0.34f + 39.6f);
        assertEquals(speed + 1, app.prefs().getInteger("hiz"));
        app.tapStage(1280 * 0.8f + 32, 792 * 0.34f + 39.6f);
        // Two taps down from speed + 1 end at speed - 1.
        app.tapStage(1280 * 0.8f + 32, 792 * 0.34f + 39.6f);
        assertEquals(speed - 1, app.prefs().getInteger("hiz"));
        assertFalse(app.prefs().getBoolean("gPIsaretle", false));
        // This toggle flips gPIsaretle from false to true.
        app.tapStage(1280 * 0.83f + 64, 792 * 0.19f + 28.8f);
        assertTrue(app.prefs().getBoolean("gPIsaretle", false));
    }

    @Test
    public void themeShopTriesAndRefusesWithoutCurrency() {
        app.start();
        app.tapStage(1280 * 0.85f + 51, 720 * 0.04f + 32);
        MenuScreen menu = app.menu();
        assertNotNull(menu.shopStage);
        Label action = App.label(menu.shopStage, "Seçili");
        assertNotNull(action);
        // the right arrow shows theme 1, which costs coins the new player does not have
        app.tapStage(1280 * 0.85f + 51, 720 * 0.1f + 36);
        assertEquals("Dene", action.getText().toString());
        // Tapping the buy area without enough coins leaves the theme unbought and removes the
        // "Seçili" label.
        app.tapStage(1280 * 0.42f + 96, 720 * 0.37f + 36);
        assertNull(App.label(menu.shopStage, "Seçili"));
        assertFalse(app.prefs().getBoolean("tema1satinAlindi", false));
        // a try puts it on the table for a while
        app.tap(action);
        assertTrue(app.prefs().getBoolean("temadeneme", false));
        assertEquals(1, app.prefs().getInteger("geciciTema"));
    }
}
