/*
 * Checks the Okey rules of an offline table: how TileDealer deals and makes fakes of the okey, how
 * OkeySequenceScorer and OkeySequenceScorerV2 decide whether a 38-slot rack finishes, and how
 * TileDistributor and OkeyHandArranger charge the other players. Each test gets a freshly started
 * app and a GameScreen built in the setup, with the okey fixed to siyah 13 so the wildcard cases
 * are predictable. Racks are given as rows of slot, colour and value. The scorer returns two
 * flags: the first is true for a finish by runs and sets, the second for a finish by seven pairs.
 */
package com.cyvaren.okey.offline;

import com.cyvaren.okey.offline.menu.GameScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the table rests on, where they live. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * JUnit 4 makes a new instance for every test method, so each test starts and stops its own
     * App.
     */
    private final App app = new App();
    private GameScreen table;

    @Before
    public void table() {
        app.start();
        // The table can only be built after app.start(), because it takes the game that the app
        // returns.
        table = new GameScreen(1, app.game(), true, true);
        // With the okey fixed to siyah 13, every siyah 13 in the racks below counts as the
        // wildcard unless it is flagged fake.
        table.okeyTile.setColor("siyah");
        table.okeyTile.setValue(13);
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Builds a tile of the given colour and value; the tests that need the fake flag set it
     * themselves.
     */
    private static Tile tile(String color, int value) {
        Tile tile = new Tile();
        tile.setColor(color);
        tile.setValue(value);
        return tile;
    }

    @Test
    public void dealerGivesTheFourthHandFifteenAndMakesFakesOfTheOkey() {
        Hand[] hands = {new Hand(), new Hand(), new Hand(), new Hand()};
        List<Tile> pool = new ArrayList<>();
        Tile okey = new Tile();
        // The dealer does all its work in its constructor, so the object is dropped at once; the
        // hands, the pool and okey are filled in place.
        new TileDealer(hands[0], hands[1], hands[2], hands[3], pool, okey, false, hands[3]);
        assertEquals(14, hands[0].getTiles().size());
        assertEquals(14, hands[2].getTiles().size());
        assertEquals(15, hands[3].getTiles().size());
        // 14 + 14 + 14 + 15 = 57 tiles dealt, plus 48 left in the pool, is 105 tiles in all.
        assertEquals(48, pool.size());
        List<Tile> all = new ArrayList<>(pool);
        for (Hand hand : hands)
            all.addAll(hand.getTiles());
        int fakes = 0;
        for (Tile tile : all) {
            if (tile.isFake()) {
                fakes++;
                // Each fake must carry the colour and value that the dealer wrote into okey.
                assertEquals(okey.getValue(), tile.getValue());
                assertEquals(okey.getColor(), tile.getColor());
            }
        }
        assertEquals(2, fakes);
        // The okey tile is passed in empty, and the dealer must give it a value from 1 to 13.
        assertTrue(okey.getValue() >= 1 && okey.getValue() <= 13);
    }

    @Test
    public void dealerCanHandBothRealOkeysToOneHand() {
        Hand[] hands = {new Hand(), new Hand(), new Hand(), new Hand()};
        Tile okey = new Tile();
        // With the flag true, both real okeys must go to the hand passed last, and hands[0] still
        // holds 14 tiles, not 15.
        new TileDealer(hands[0], hands[1], hands[2], hands[3], new ArrayList<Tile>(), okey, true, hands[0]);
        int okeys = 0;
        for (Tile tile : hands[0].getTiles())
            okeys += tile.getColor().equals(okey.getColor()) && tile.getValue() == okey.getValue() && !tile.isFake() ? 1 : 0;
        assertEquals(2, okeys);
        assertEquals(14, hands[0].getTiles().size());
    }

    /**
     * Builds a 38-slot rack in which only the listed slots hold a tile and are marked not empty.
     * The racks below leave an empty slot between groups.
     */
    private List<Slot> rack(Object[][] tiles) {
        List<Slot> slots = new ArrayList<>();
        for (int i = 0; i < 38; i++)
            slots.add(new Slot());
        for (Object[] entry : tiles) {
            // entry[0] is cast to Integer, so a row that does not start with an integer fails with
            // a ClassCastException.
            Slot slot = slots.get((Integer) entry[0]);
            slot.setTile(tile((String) entry[1], (Integer) entry[2]));
            slot.setEmpty(false);
        }
        return slots;
    }

    private List<Boolean> score(Object[][] tiles) {
        // Passes a fresh empty Hand, so the tiles reach the scorer only through the rack.
        return new OkeySequenceScorer().evaluate(rack(tiles), new Hand(), table.okeyTile);
    }

    @Test
    public void scorerFinishesRunsAndSetsAlsoWithTheOkeyAsWildcard() {
        // mavi 1-4, kirmizi 5-7, a set of 9s in three colours and yesil 1-4: 4 + 3 + 3 + 4 = 14
        // tiles.
        Object[][] runs = {{2, "mavi", 1}, {3, "mavi", 2}, {4, "mavi", 3}, {5, "mavi", 4},
                {7, "kirmizi", 5}, {8, "kirmizi", 6}, {9, "kirmizi", 7},
                {11, "yesil", 9}, {12, "mavi", 9}, {13, "kirmizi", 9},
                {18, "yesil", 1}, {19, "yesil", 2}, {20, "yesil", 3}, {21, "yesil", 4}};
        assertEquals(List.of(true, false), score(runs));
        // Putting the okey siyah 13 in place of mavi 3 must keep the run whole.
        runs[2] = new Object[]{4, "siyah", 13};
        assertEquals(List.of(true, false), score(runs));
        // siyah 5 is neither the okey nor mavi 3, so the first run breaks and neither flag is set.
        runs[2] = new Object[]{4, "siyah", 5};
        assertEquals(List.of(false, false), score(runs));
    }

    @Test
    public void scorerFinishesSevenPairs() {
        // Seven pairs of the same colour and value, each in adjacent slots; the first flag stays
        // false because there is no run or set.
        assertEquals(List.of(false, true), score(new Object[][]{{2, "mavi", 5}, {3, "mavi", 5}, {5, "kirmizi", 2}, {6, "kirmizi", 2},
                {8, "yesil", 7}, {9, "yesil", 7}, {11, "siyah", 3}, {12, "siyah", 3}, {18, "mavi", 11}, {19, "mavi", 11},
                {21, "kirmizi", 9}, {22, "kirmizi", 9}, {24, "yesil", 12}, {25, "yesil", 12}}));
    }

    private List<Boolean> scoreV2(Object[][] tiles) {
        return new OkeySequenceScorerV2().evaluate(rack(tiles), new Hand(), table.okeyTile);
    }

    @Test
    public void scorerPairsOnlyIdenticalTilesOrAnOkey() {
        // Slots 2 and 3 hold mavi 5 and kirmizi 5: the same value in different colours, so they
        // make no pair.
        Object[][] pairs = {{2, "mavi", 5}, {3, "kirmizi", 5}, {5, "kirmizi", 2}, {6, "kirmizi", 2},
                {8, "yesil", 7}, {9, "yesil", 7}, {11, "siyah", 3}, {12, "siyah", 3}, {18, "mavi", 11}, {19, "mavi", 11},
                {21, "kirmizi", 9}, {22, "kirmizi", 9}, {24, "yesil", 12}, {25, "yesil", 12}};
        assertEquals(List.of(false, false), score(pairs));
        // The okey in slot 3 pairs with mavi 5, and the rack now finishes by pairs.
        pairs[1] = new Object[]{3, "siyah", 13};
        assertEquals(List.of(false, true), score(pairs));
        // yesil 11 next to yesil 12 is a neighbour, not a twin, so the last pair is lost again.
        pairs[13] = new Object[]{25, "yesil", 11};
        assertEquals(List.of(false, false), score(pairs));
    }

    @Test
    public void scorerCountsEachGroupOnceAndOnlyRealRuns() {
        // Slots 11-13 hold okey, yesil 9, okey: two wildcards around one 9 must be read as a
        // single group by both scorers.
        Object[][] hand = {{2, "mavi", 1}, {3, "mavi", 2}, {4, "mavi", 3}, {5, "mavi", 4},
                {7, "kirmizi", 5}, {8, "kirmizi", 6}, {9, "kirmizi", 7},
                {11, "siyah", 13}, {12, "yesil", 9}, {13, "siyah", 13},
                {18, "yesil", 1}, {19, "yesil", 2}, {20, "yesil", 3}, {21, "yesil", 4}};
        assertEquals(List.of(true, false), score(hand));
        assertEquals(List.of(true, false), scoreV2(hand));
        // okey, 9, 1 of another colour is no run
        Object[][] bogus = {{23, "siyah", 13}, {24, "yesil", 9}, {25, "kirmizi", 1}};
        // Overwrites rows 7 to 9, so slots 11-13 become empty and the three new tiles sit in slots
        // 23-25.
        System.arraycopy(bogus, 0, hand, 7, 3);
        assertEquals(List.of(false, false), score(hand));
        assertEquals(List.of(false, false), scoreV2(hand));
    }

    @Test
    public void scorerReadsTheGroupAfterTwoOkeys() {
        // Sixteen tiles: the two okeys stand alone in slots 2 and 3, followed by a gap and then
        // mavi 1-4.
        Object[][] hand = {{2, "siyah", 13}, {3, "siyah", 13}, {5, "mavi", 1}, {6, "mavi", 2}, {7, "mavi", 3}, {8, "mavi", 4},
                {10, "kirmizi", 5}, {11, "kirmizi", 6}, {12, "kirmizi", 7},
                {18, "yesil", 1}, {19, "yesil", 2}, {20, "yesil", 3}, {21, "yesil", 4}, {23, "yesil", 9}, {24, "mavi", 9}, {25, "kirmizi", 9}};
        assertEquals(List.of(true, false), score(hand));
        assertEquals(List.of(true, false), scoreV2(hand));
        // Moves every tile to the other half of the rack: slots below 17 gain 16 and the others
        // lose 16. For example, slot 2 goes to 18 and slot 25 to 9, with no collisions, so the
        // same groups are read in the other order.
        Object[][] second = new Object[hand.length][];
        for (int i = 0; i < hand.length; i++)
            second[i] = new Object[]{(Integer) hand[i][0] + ((Integer) hand[i][0] < 17 ? 16 : -16), hand[i][1], hand[i][2]};
        assertEquals(List.of(true, false), score(second));
    }

    @Test
    public void computerFinishCostsTheOthersTwoOrFourWithTheOkey() {
        // The tile is added just before the distributor runs, and it decides the cost: with a
        // plain tile, each of the others is charged 2 and the finisher gets 0.
        table.playerTwo.getTiles().add(tile("mavi", 4));
        // TileDistributor does its work in its constructor; the finishing hand is its first
        // argument.
        new TileDistributor(table.playerTwo, table);
        assertEquals(List.of(2), table.playerOne.getIndices());
        assertEquals(List.of(0), table.playerTwo.getIndices());
        assertEquals(List.of(2), table.playerFour.getIndices());
        table.playerOne.getTiles().add(tile("siyah", 13));
        new TileDistributor(table.playerOne, table);
        // playerThree keeps the 2 from the first finish and gains a 4 for a finish with the okey,
        // so charges accumulate as one entry per finished hand.
        assertEquals(List.of(2, 4), table.playerThree.getIndices());
        // a fake okey is no okey
        Tile fake = tile("siyah", 13);
        fake.setFake(true);
        table.playerThree.getTiles().add(fake);
        new TileDistributor(table.playerThree, table);
        // Index 2 is playerFour's third charge; it is 2, not 4, because this siyah 13 is flagged
        // fake.
        assertEquals(Integer.valueOf(2), table.playerFour.getIndices().get(2));
    }

    /**
     * Appends the tiles and returns the same hand, so the call can be passed straight into a
     * constructor.
     */
    private Hand hand(Hand hand, Object[][] tiles) {
        for (Object[] entry : tiles)
            hand.getTiles().add(tile((String) entry[0], (Integer) entry[1]));
        return hand;
    }

    @Test
    public void indicatorShownOnceCostsTheOthersOne() {
        // siyah 12 is the tile just below the okey siyah 13, in the same colour.
        table.indicatorEnabled = true;
        hand(table.playerTwo, new Object[][]{{"siyah", 12}, {"mavi", 3}, {"kirmizi", 8}});
        // The call with the last flag false must charge nobody.
        new OkeyHandArranger(table, table.playerTwo, table.okeyTile, false);
        assertTrue(table.playerOne.getIndices().isEmpty());
        // The call with the flag true records 0 for playerTwo and charges 1 to each of the others.
        new OkeyHandArranger(table, table.playerTwo, table.okeyTile, true);
        assertEquals(List.of(0), table.playerTwo.getIndices());
        assertEquals(List.of(1), table.playerOne.getIndices());
        assertEquals(List.of(1), table.playerFour.getIndices());
    }

    @Test
    public void aComputerHandOfFourteenArrangedTilesFinishes() {
        // Fourteen tiles make mavi 1-4, kirmizi 5-7, three 9s and yesil 1-4, and siyah 8 is a
        // fifteenth tile that fits no group.
        Object[][] finished = {{"mavi", 1}, {"mavi", 2}, {"mavi", 3}, {"mavi", 4}, {"kirmizi", 5}, {"kirmizi", 6}, {"kirmizi", 7},
                {"yesil", 9}, {"mavi", 9}, {"kirmizi", 9}, {"yesil", 1}, {"yesil", 2}, {"yesil", 3}, {"yesil", 4}, {"siyah", 8}};
        table.chanceValue = 99;
        new OkeyHandArranger(table, hand(table.playerOne, finished), table.okeyTile, false);
        // With fifteen tiles, position 14 is the last index, and the test reads it as a finished
        // hand.
        assertEquals(14, table.playerOne.getPosition());
        // the loose tile is left last, to be discarded
        assertEquals("siyah", table.playerOne.getTiles().get(14).getColor());
        // siyah 4 breaks the mavi run; hand() appends the rows to playerThree, whose position must
        // then stay below 14.
        finished[3] = new Object[]{"siyah", 4};
        new OkeyHandArranger(table, hand(table.playerThree, finished), table.okeyTile, false);
        assertTrue(table.playerThree.getPosition() < 14);
    }
}
