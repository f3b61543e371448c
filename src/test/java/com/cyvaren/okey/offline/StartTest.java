/*
 * Checks start-up: the splash screen stays put when Back is pressed, then hands over to the menu
 * within ten seconds, and the menu's second tile reads Sayidan Dus.
 */
package com.cyvaren.okey.offline;

import com.cyvaren.okey.offline.device.Device;
import com.cyvaren.okey.offline.menu.MenuScreen;
import com.cyvaren.okey.offline.menu.SplashScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final App app = new App();

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void splashHandsOverToTheMenuAndSwallowsBack() {
        // Building the Device boots the launcher directly, so the splash screen is the first
        // screen the test sees.
        app.device = new Device();
        assertTrue(app.device.screen() instanceof SplashScreen);
        app.device.back();
        assertTrue(app.device.screen() instanceof SplashScreen);
        assertTrue(app.device.until(() -> app.device.screen() instanceof MenuScreen, 10));
        assertEquals("Sayidan Dus", app.menu().menuTiles.get(1).getText());
    }
}
