package com.cyvaren.okey.offline;

import com.cyvaren.okey.offline.menu.GameScreen;
import com.cyvaren.okey.offline.menu.MenuScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameTableTest {
    private final App app = new App();

    @After
    public void stop() {
        app.stop();
    }

    private GameScreen table() {
        return (GameScreen) app.device.screen();
    }

    /** Drags a tile by its middle so that its middle ends on the given point. */
    private void move(Tile tile, float x, float y) {
        app.device.drag(tile.getX() + tile.getScale() / 2, tile.getY() + tile.getSpeed() / 2, x, y);
    }

    private Slot slot(int i) {
        return table().slots.get(i);
    }

    private int firstEmptyRackSlot() {
        for (int i = 2; i < 14; i++)
            if (slot(i).isEmpty())
                return i;
        for (int i = 18; i < 30; i++)
            if (slot(i).isEmpty())
                return i;
        return -1;
    }

    private void quickGame() {
        app.start();
        app.prefs().putInteger("hiz", 5);
        app.prefs().flush();
        // one entry up brings Hızlı Oyun to the highlighted row; the drag itself opens nothing
        app.device.drag(900, 400, 900, 240);
        assertTrue(app.device.screen() instanceof MenuScreen);
        app.device.run(0.7f);
        assertEquals("Hizli Oyun", app.menu().menuTiles.get(1).getText());
        app.device.tap(900, 270);
        assertTrue(app.device.until(() -> app.device.screen() instanceof GameScreen, 5));
        app.device.run(0.5f);
    }

    @Test
    public void quickGameIsDealtAndPlayedRoundTheTable() {
        quickGame();
        GameScreen table = table();
        assertEquals(15, table.playerFour.getTiles().size());
        assertEquals(14, table.playerOne.getTiles().size());
        assertNotNull(table.turnTile);
        assertEquals("oyuncu4", table.playerName);
        // the starter discards first, to its right
        Tile tile = table.playerFour.getTiles().get(14);
        move(tile, slot(32).getPosX(), slot(32).getPosY());
        assertEquals(14, table.playerFour.getTiles().size());
        assertEquals("oyuncu1", table.playerName);
        assertTrue(app.device.until(() -> table.playerName.equals("oyuncu4") || !(app.device.screen() instanceof GameScreen), 20));
        if (!(app.device.screen() instanceof GameScreen))
            return;
        assertFalse(table.drewTile);
        // draw the deck top into an empty rack slot
        Tile top = table.turnTile;
        int free = firstEmptyRackSlot();
        move(top, slot(free).getPosX() + 5, slot(free).getPosY() + 5);
        assertTrue(table.drewTile);
        assertEquals(15, table.playerFour.getTiles().size());
        assertTrue(table.playerFour.getTiles().contains(top));
    }
}
