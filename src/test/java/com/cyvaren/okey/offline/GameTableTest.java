/*
 * Plays okey rounds through the real GameScreen by dragging and tapping tiles on the device.
 * quickGame and countDownRound reach a table from the menu. rig then replaces playerFour's rack
 * with chosen tiles, so a finish can be forced by dragging the fifteenth tile onto slot 37. The
 * tests fill rack slots 2–13 and 18–29 and discard onto slot 32. Messages the table shows are
 * checked through log lines under the GameScreen tag.
 */
package com.cyvaren.okey.offline;

import com.cyvaren.okey.offline.menu.GameScreen;
import com.cyvaren.okey.offline.menu.MenuScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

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

    /**
     * Only valid while a game is on screen, since the cast fails on the menu.
     */
    private GameScreen table() {
        return (GameScreen) app.device.screen();
    }

    /** Drags a tile by its middle so that its middle ends on the given point. */
    private void move(Tile tile, float x, float y) {
        // The drag starts at the tile's centre, so the tile's centre ends on the given point.
        app.device.drag(tile.getX() + tile.getWidth() / 2, tile.getY() + tile.getHeight() / 2, x, y);
    }

    private Slot slot(int i) {
        return table().slots.get(i);
    }

    /**
     * Scans slots 2–13 first, then 18–29, and returns -1 when all of them are filled.
     */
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
        // The speed is saved before the wheel turns, so the game that starts reads 5.
        app.prefs().putInteger("hiz", 5);
        app.prefs().flush();
        // one entry up brings Hızlı Oyun to the highlighted row; the drag itself opens nothing
        app.device.drag(900, 400, 900, 240);
        // Checked right after the drag and before any run, which shows the drag alone changed no
        // screen.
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
        // The starter holds 15 tiles and the next player 14.
        assertEquals(15, table.playerFour.getTiles().size());
        assertEquals(14, table.playerOne.getTiles().size());
        assertNotNull(table.turnTile);
        assertEquals("oyuncu4", table.playerName);
        // the starter discards first, to its right
        Tile tile = table.playerFour.getTiles().get(14);
        // Dropping the tile on slot 32 discards it and passes the turn to oyuncu1.
        move(tile, slot(32).getPosX(), slot(32).getPosY());
        assertEquals(14, table.playerFour.getTiles().size());
        assertEquals("oyuncu1", table.playerName);
        // The other players take their turns by themselves. If the round ends meanwhile, the rest
        // of the test cannot run, so it returns.
        assertTrue(app.device.until(() -> table.playerName.equals("oyuncu4") || !(app.device.screen() instanceof GameScreen), 20));
        if (!(app.device.screen() instanceof GameScreen))
            return;
        assertFalse(table.drewTile);
        // draw the deck top into an empty rack slot
        Tile top = table.turnTile;
        int free = firstEmptyRackSlot();
        // The drop point is 5 inside the free slot's corner, and the drag ends with the tile
        // centred on it.
        move(top, slot(free).getPosX() + 5, slot(free).getPosY() + 5);
        assertTrue(table.drewTile);
        assertEquals(15, table.playerFour.getTiles().size());
        assertTrue(table.playerFour.getTiles().contains(top));
    }

    /** Puts the person's rack as given: each entry is {slot, colour, value}. */
    private void rig(Object[][] rack) {
        // The old rack tiles are removed from table.tiles first, so the table's list holds no
        // tiles that have left the rack.
        GameScreen table = table();
        // The okey is fixed as siyah 13, so a rack tile of that colour and value counts as the
        // okey.
        table.okeyTile.setColor("siyah");
        table.okeyTile.setValue(13);
        for (Tile tile : table.playerFour.getTiles())
            table.tiles.remove(tile);
        table.playerFour.getTiles().clear();
        // All 32 slots are cleared, not just the filled ones, so afterwards only the given entries
        // occupy the rack.
        for (int i = 0; i < 32; i++)
            slot(i).setEmpty(true);
        for (Object[] entry : rack) {
            Tile tile = new Tile();
            tile.setColor((String) entry[1]);
            tile.setValue((Integer) entry[2]);
            tile.setWidth(table.slotWidth);
            tile.setHeight(table.slotHeight);
            tile.setX(slot((Integer) entry[0]).getPosX());
            tile.setY(slot((Integer) entry[0]).getPosY());
            // The tile's picture is loaded against the okey tile before the tile is placed.
            table.board.loadTileRegion(table.okeyTile, tile, false);
            slot((Integer) entry[0]).setTile(tile);
            slot((Integer) entry[0]).setEmpty(false);
            // Tiles are added in entry order, so getTiles().get(n) is the n-th entry.
            table.playerFour.getTiles().add(tile);
            table.tiles.add(tile);
        }
    }

    /**
     * Four runs of 14 tiles in all: mavi 1–4 in slots 2–5, kirmizi 5–7 in 7–9, yesil 9–11 in 11–13
     * and yesil 1–4 in 18–21. The empty slots 6 and 10 keep the runs apart.
     */
    private static final Object[][] RUNS = {
            {2, "mavi", 1}, {3, "mavi", 2}, {4, "mavi", 3}, {5, "mavi", 4},
            {7, "kirmizi", 5}, {8, "kirmizi", 6}, {9, "kirmizi", 7},
            {11, "yesil", 9}, {12, "yesil", 10}, {13, "yesil", 11},
            {18, "yesil", 1}, {19, "yesil", 2}, {20, "yesil", 3}, {21, "yesil", 4}};

    private Object[][] with(Object[][] rack, Object[] last) {
        // Arrays.copyOf leaves the shared RUNS array unchanged, so each test can add its own
        // fifteenth tile.
        Object[][] all = java.util.Arrays.copyOf(rack, rack.length + 1);
        all[rack.length] = last;
        return all;
    }

    private void finishWith(Tile last) {
        // Slot 37 is the middle, where a finishing tile is dropped.
        move(last, slot(37).getPosX(), slot(37).getPosY());
    }

    @Test
    public void finishingOnTheMiddleScoresTwoAndEndsAQuickGame() {
        quickGame();
        String userId = app.prefs().getString("userId");
        int shown = com.google.android.gms.ads.InterstitialAd.shown;
        // mavi 9 at slot 23 is the loose fifteenth tile, so discarding it leaves four complete
        // runs.
        rig(with(RUNS, new Object[]{23, "mavi", 9}));
        finishWith(table().playerFour.getTiles().get(14));
        assertEquals(2, app.prefs().getInteger("puan"));
        // After the finish, the last entry of playerOne's list is 2 and the finisher's last entry
        // is 0.
        assertEquals(Integer.valueOf(2), last(table().playerOne.getIndices()));
        assertEquals(Integer.valueOf(0), last(table().playerFour.getIndices()));
        assertTrue(app.prefs().getBoolean("kazandiniz", false));
        // son_oyunh must be empty after the finish, while a back during play fills it.
        assertEquals("", app.prefs().getString("son_oyunh"));
        assertTrue(app.device.until(() -> app.server.user(userId).coin == 2, 5));
        assertTrue(app.device.until(() -> app.device.screen() instanceof MenuScreen, 5));
        // The interstitial count goes up by one as the game returns to the menu.
        assertEquals(shown + 1, com.google.android.gms.ads.InterstitialAd.shown);
    }

    @Test
    public void finishingWithTheOkeyScoresFour() {
        quickGame();
        // siyah 13 is the okey set by rig, and finishing with it scores 4 instead of 2.
        rig(with(RUNS, new Object[]{23, "siyah", 13}));
        finishWith(table().playerFour.getTiles().get(14));
        assertEquals(4, app.prefs().getInteger("puan"));
        assertEquals(Integer.valueOf(4), last(table().playerThree.getIndices()));
    }

    @Test
    public void sevenPairsFinish() {
        quickGame();
        // Seven pairs fill 14 tiles, and siyah 8 at slot 27 is the fifteenth tile, which gets
        // discarded.
        rig(new Object[][]{{2, "mavi", 5}, {3, "mavi", 5}, {5, "kirmizi", 2}, {6, "kirmizi", 2}, {8, "yesil", 7}, {9, "yesil", 7},
                {11, "siyah", 3}, {12, "siyah", 3}, {18, "mavi", 11}, {19, "mavi", 11}, {21, "kirmizi", 9}, {22, "kirmizi", 9},
                {24, "yesil", 12}, {25, "yesil", 12}, {27, "siyah", 8}});
        finishWith(table().playerFour.getTiles().get(14));
        assertEquals(2, app.prefs().getInteger("puan"));
    }

    @Test
    public void anUnfinishedHandIsNotTakenOnTheMiddle() {
        quickGame();
        rig(with(RUNS, new Object[]{23, "mavi", 9}));
        // Index 3 is mavi 4 from slot 5. Discarding it breaks the mavi run while mavi 9 stays
        // loose, so the hand is not finished.
        Tile loose = table().playerFour.getTiles().get(3);
        finishWith(loose);
        assertEquals(0, app.prefs().getInteger("puan"));
        assertEquals(15, table().playerFour.getTiles().size());
        app.device.run(0.5f);
        // Within 0.5 the refused tile has moved back to slot 5.
        assertEquals(slot(5).getPosX(), loose.getX(), 0.5f);
    }

    private static Integer last(List<Integer> list) {
        return list.get(list.size() - 1);
    }

    private List<String> messages() {
        List<String> messages = new ArrayList<>();
        // Collects only lines logged under the GameScreen tag, and their text is matched exactly.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameScreen"))
            messages.add(item.msg);
        return messages;
    }

    @Test
    public void handlerTellsWhoseTurnItIs() {
        quickGame();
        GameScreen table = table();
        // drawn already: the deck answers that it is time to discard
        app.device.tap(table.turnTile.getX() + 10, table.turnTile.getY() + 10);
        assertTrue(messages().contains("Taş Atma Sırası Sizde"));
        // Discarding tile 0 passes the turn, so the next deck tap must report that it is not this
        // player's turn.
        move(table.playerFour.getTiles().get(0), slot(32).getPosX(), slot(32).getPosY());
        app.device.tap(table.turnTile.getX() + 10, table.turnTile.getY() + 10);
        assertTrue(messages().contains("Sıra Sizde Değil"));
        assertTrue(app.device.until(() -> table.playerName.equals("oyuncu4") || !(app.device.screen() instanceof GameScreen), 20));
        if (!(app.device.screen() instanceof GameScreen))
            return;
        // Back on this player's turn, a discard before drawing is refused and the rack keeps 14
        // tiles.
        move(table.playerFour.getTiles().get(0), slot(32).getPosX(), slot(32).getPosY());
        assertTrue(messages().contains("Önce Taş Çekiniz"));
        assertEquals(14, table.playerFour.getTiles().size());
    }

    @Test
    public void longPressFlipsARackTile() {
        quickGame();
        Tile tile = table().playerFour.getTiles().get(2);
        assertFalse(tile.isBlank());
        // A press held for 1.4, 20 inside the tile's corner, flips the tile blank.
        app.device.press(tile.getX() + 20, tile.getY() + 20, 1.4f);
        assertTrue(tile.isBlank());
    }

    @Test
    public void arrangeButtonsLayTheRackOutInGroups() {
        app.start();
        // The flag is saved before the game starts, so the table reads it.
        app.prefs().putBoolean("gPIsaretle", true);
        app.prefs().flush();
        // Takes the same menu path as quickGame: one entry up, then a tap on the highlighted row.
        app.turnWheel(true);
        app.device.tap(900, 270);
        app.device.run(0.5f);
        rig(with(RUNS, new Object[]{23, "mavi", 9}));
        // a touch reruns the marking: every tile of a valid set is marked, the loose one is not
        Tile loose = table().playerFour.getTiles().get(14);
        app.device.tap(loose.getX() + 10, loose.getY() + 10);
        assertTrue(table().playerFour.getTiles().get(0).isOkey());
        assertFalse(loose.isOkey());
        // Screen y is 720 minus stage y, so this taps stage point (985.6, 271.8).
        app.device.tap(1280 * 0.77f, 720 - 720 * 0.3775f);
        app.device.run(0.5f);
        assertGroupsConsecutive();
        // The same row at x 793.6 is the other arrange button.
        app.device.tap(1280 * 0.62f, 720 - 720 * 0.3775f);
        app.device.run(0.5f);
        assertGroupsConsecutive();
    }

    private void assertGroupsConsecutive() {
        GameScreen table = table();
        int filled = 0;
        // Exactly 15 filled slots shows the arrangement neither lost nor doubled a tile.
        for (int i = 0; i < 32; i++)
            filled += slot(i).isEmpty() ? 0 : 1;
        assertEquals(15, filled);
        for (ArrayList<Tile> group : table.playerFour.getSets()) {
            int first = -1;
            for (int j = 0; j < group.size(); j++) {
                int at = -1;
                // Finds the slot that holds the j-th tile by identity. Each later tile must sit j
                // slots after the first, so a three-tile group starting at slot 7 must fill slots
                // 7, 8 and 9.
                for (int i = 0; i < 32; i++)
                    if (!slot(i).isEmpty() && slot(i).getTile() == group.get(j))
                        at = i;
                if (j == 0)
                    first = at;
                else
                    assertEquals(first + j, at);
            }
        }
    }

    @Test
    public void backSavesTheGameAndContinueRestoresIt() {
        quickGame();
        List<String> before = rackOf(table());
        // Back saves the game into son_oyunh and returns to the menu.
        app.device.back();
        assertTrue(app.device.screen() instanceof MenuScreen);
        assertTrue(app.prefs().getString("son_oyunh").length() > 0);
        app.turnWheel(true);
        app.device.tap(900, 270);
        app.tap(App.label(app.menu().continueStage, "Devam Et"));
        assertTrue(app.device.screen() instanceof GameScreen);
        app.device.run(0.5f);
        assertEquals(before, rackOf(table()));
    }

    private List<String> rackOf(GameScreen table) {
        List<String> rack = new ArrayList<>();
        for (int i = 0; i < 32; i++)
            if (!table.slots.get(i).isEmpty())
                rack.add(i + table.slots.get(i).getTile().getColor() + table.slots.get(i).getTile().getValue());
        return rack;
    }

    @Test
    public void aTrialThemeDressesTheTableAndCountsATry() {
        app.start();
        app.prefs().putBoolean("temadeneme", true);
        app.prefs().putInteger("geciciTema", 5);
        app.prefs().flush();
        app.turnWheel(true);
        app.device.tap(900, 270);
        assertTrue(app.device.screen() instanceof GameScreen);
        // The counter reads 1 after the first game under the trial theme.
        assertEquals(1, app.prefs().getInteger("temaDenemeSayisi"));
    }

    @Test
    public void aNewGameAfterThreeTriesEndsTheTrial() {
        app.start();
        app.prefs().putBoolean("temadeneme", true);
        app.prefs().putInteger("geciciTema", 5);
        app.prefs().putInteger("temaDenemeSayisi", 3);
        app.prefs().putInteger("tema", 2);
        app.prefs().flush();
        app.turnWheel(true);
        app.device.tap(900, 270);
        // With three tries used, the table falls back to the saved theme 2 and the trial flag is
        // cleared.
        assertEquals(2, table().board.themeId);
        assertFalse(app.prefs().getBoolean("temadeneme", false));
    }

    /** Starts a Sayıdan Düş game from the choice at the given x (11, 21, ...), and finishes a round with runs. */
    private GameScreen countDownRound(float choiceX, int pointsLostByTheRightPlayer, boolean resumed) {
        app.start();
        app.device.tap(900, 270);
        // choiceX is a fraction of the 1280 width, and 0.26 is the "11" choice.
        app.tapStage(1280 * choiceX + 91, 792 * 0.43f + 91);
        app.device.run(0.5f);
        // Goes back to the menu and continues the saved game, so the round is played on the
        // restored table.
        if (resumed) {
            app.device.back();
            app.device.tap(900, 270);
            app.tap(App.label(app.menu().continueStage, "Devam Et"));
            app.device.run(0.5f);
        }
        GameScreen table = table();
        // The value is appended to playerOne's list before the finish, so the end of the round
        // sees it.
        table.playerOne.getIndices().add(pointsLostByTheRightPlayer);
        rig(with(RUNS, new Object[]{23, "mavi", 9}));
        finishWith(table.playerFour.getTiles().get(14));
        return table;
    }

    @Test
    public void countDownEndsWhenSomeoneRunsOutAndNamesTheWinner() {
        // Picks the "11" choice and adds 9 to playerOne's list before this player finishes.
        countDownRound(0.26f, 9, false);
        assertTrue(messages().contains("Kazandınız"));
        assertTrue(app.prefs().getBoolean("kazandiniz", false));
        assertEquals("", app.prefs().getString("son_oyun"));
        assertTrue(app.device.until(() -> app.device.screen() instanceof MenuScreen, 5));
    }

    @Test
    public void countDownDealsAnotherRoundWhileEveryoneHasPoints() {
        GameScreen table = countDownRound(0.425f, 0, false);
        app.device.run(2.5f);
        assertTrue(app.device.screen() instanceof GameScreen);
        // The finish adds 2 to playerTwo's list, and within 2.5 a new round has been dealt.
        assertTrue(table.playerTwo.getIndices().contains(2));
        assertTrue(table.playerFour.getTiles().size() >= 14);
        assertFalse(messages().contains("Kazandınız"));
    }

    @Test
    public void aResumedCountDownGameKeepsItsCount() {
        // The same round on a resumed game. The restored count must still lead to another round
        // rather than to a winner.
        countDownRound(0.425f, 0, true);
        app.device.run(2.5f);
        assertTrue(app.device.screen() instanceof GameScreen);
        assertFalse(messages().contains("Kazandınız"));
    }

    @Test
    public void anEmptyDeckEndsTheRoundWithoutPoints() {
        quickGame();
        GameScreen table = table();
        int lost = table.playerOne.getIndices().size();
        // Nulling turnTile leaves no deck top, so the discard ends the round.
        table.turnTile = null;
        move(table.playerFour.getTiles().get(0), slot(32).getPosX(), slot(32).getPosY());
        assertTrue(messages().contains("Taşlar bitti"));
        // A round without a finisher adds no entry to playerOne's list.
        assertEquals(lost, table.playerOne.getIndices().size());
        app.device.run(2.5f);
        assertTrue(app.device.screen() instanceof GameScreen);
        // Within 2.5 another round is dealt with a new deck top.
        assertNotNull(table.turnTile);
    }

    @Test
    public void theLeftDiscardCanBeTakenInsteadOfTheDeck() {
        quickGame();
        GameScreen table = table();
        move(table.playerFour.getTiles().get(0), slot(32).getPosX(), slot(32).getPosY());
        assertTrue(app.device.until(() -> table.playerName.equals("oyuncu4") || !(app.device.screen() instanceof GameScreen), 20));
        // Returns when the turn comes back with no left discard, since there is nothing to take.
        if (table.discardTile == null)
            return;
        Tile left = table.discardTile;
        int free = firstEmptyRackSlot();
        move(left, slot(free).getPosX() + 5, slot(free).getPosY() + 5);
        assertTrue(table.drewTile);
        assertTrue(table.playerFour.getTiles().contains(left));
        // The taken tile must be in the rack and in the exact slot it was dropped on.
        assertEquals(left, slot(free).getTile());
    }
}
