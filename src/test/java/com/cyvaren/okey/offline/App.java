/*
 * Boots the game inside a test, taps its screens and reads its state for the test classes. The
 * constructor clears static login and ad state. It then points the game at a freshly started
 * GameServer through the okey.baseUrl system property, which must happen before start builds the
 * Device. All taps reach the Device in screen coordinates, so the helpers first convert from actor
 * or stage coordinates.
 */
package com.cyvaren.okey.offline;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.cyvaren.okey.offline.device.Device;
import com.cyvaren.okey.offline.device.GameServer;
import com.cyvaren.okey.offline.menu.MenuScreen;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.MobileAds;

/** Starts the app as the runner does, against a fresh game-server stand-in, and reads its screens. */
class App {
    final GameServer server = new GameServer();
    Device device;

    App() {
        // Static login and ad state outlives a single test, so every new App resets it.
        LoginManager.getInstance().setAccount(null, null, null, null);
        AccessToken.setCurrentAccessToken(null);
        MobileAds.failingUnits.clear();
        try {
            // server.start() returns the base URL that the game reads from this property.
            System.setProperty("okey.baseUrl", server.start());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Boots to the menu with the first login answered. */
    App start() {
        device = new Device();
        // Waits up to 20 for the menu and a login token, then runs 0.3 more so the menu settles.
        device.until(() -> device.screen() instanceof MenuScreen && game().token != null, 20);
        device.run(0.3f);
        return this;
    }

    OkeyGame game() {
        return (OkeyGame) Gdx.app.getApplicationListener();
    }

    MenuScreen menu() {
        return (MenuScreen) device.screen();
    }

    Preferences prefs() {
        return game().prefs;
    }

    /** Taps the middle of an actor, where a person would. */
    void tap(Actor actor) {
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        // The stage point is then turned into screen coordinates, where y grows downwards.
        actor.getStage().stageToScreenCoordinates(point);
        device.tap(point.x, point.y);
    }

    /** Taps a point given in the menu's stage coordinates (y up, 1280 x 720 world). */
    void tapStage(float x, float y) {
        // Flips y from stage to screen, so a stage point at y 100 is tapped at Device.HEIGHT -
        // 100.
        device.tap(x, Device.HEIGHT - y);
    }

    /** The first label on the stage showing exactly this text, or null. */
    static Label label(Stage stage, String text) {
        return stage == null ? null : label(stage.getRoot(), text);
    }

    private static Label label(Group group, String text) {
        // Searches depth-first in child order, so a match inside an earlier group wins over a
        // later sibling.
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label && ((Label) actor).getText().toString().equals(text))
                return (Label) actor;
            Label found = actor instanceof Group ? label((Group) actor, text) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /** Turns the menu wheel by one entry: up brings the next entry to the highlighted row. */
    void turnWheel(boolean up) {
        // Screen y grows downwards, so up drags from 400 to 240. The 0.7 run lets the wheel finish
        // turning.
        device.drag(900, up ? 400 : 240, 900, up ? 240 : 400);
        device.run(0.7f);
    }

    void unreachable(boolean unreachable) {
        try {
            // Wraps the checked IOException so callers need no try block.
            server.setReachable(!unreachable);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    void stop() {
        server.stop();
    }
}
