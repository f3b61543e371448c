/*
 * Arranges one player's hand into runs and sets and records how many tiles ended up in them. Tiles
 * matching the given okey tile are pulled out first as wild fillers. The hand is then sorted over
 * and over, and same-colour runs and same-value sets are moved into a shared groups list, longest
 * first, while arrangedCount tallies the tiles counted as placed. Later steps split long runs,
 * fill gaps with fillers and move tiles between groups to turn pairs into threes. Finally the hand
 * is rebuilt as groups, then spare fillers, then leftovers. The constructor calls every step, and
 * the order matters because the helpers share hand, groups, extraTiles, duplicateTiles and
 * arrangedCount, and extractSequences and removeDuplicates only work on a hand that sortTiles has
 * just ordered.
 */
package com.cyvaren.okey.offline;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.cyvaren.okey.offline.menu.GameScreen;

import java.util.ArrayList;

/**
 * Each instance arranges one hand, all inside its constructor; the fields hold the working state
 * of that single run, so arranging another hand needs a new instance.
 */
public class OkeyHandArranger {

    /**
     * Scratch buffer for sortTiles; it is emptied at the end of every call, so it is empty between
     * calls.
     */
    ArrayList<Tile> sortedTiles = new ArrayList<Tile>();
    /**
     * The flattened result: all groups in order, then unused fillers, then leftover tiles. It is
     * filled once near the end of the constructor.
     */
    ArrayList<Tile> finalTiles = new ArrayList<Tile>();

    /**
     * Second copies set aside by removeDuplicates so that a run or set pass sees at most one copy
     * of each tile; they are put back into the hand after each pass.
     */
    ArrayList<Tile> duplicateTiles = new ArrayList<Tile>();
    /**
     * Per-value scratch list for extractSets holding at most one tile of each colour; it is
     * cleared for every value from 1 to 13.
     */
    private ArrayList<Tile> uniqueTiles = new ArrayList<Tile>();
    private GameScreen table;

    /**
     * Real tiles matching the okey tile, used as fillers by extractSpacedGroups, extractGapGroups,
     * attachToPairs and the last-filler step; any left over are placed between the groups and the
     * loose tiles.
     */
    ArrayList<Tile> extraTiles = new ArrayList<Tile>();
    /**
     * Each inner list is a run or set in display order. Two-tile lists (pairs) are allowed for a
     * while and are later completed, merged or broken up.
     */
    ArrayList<ArrayList<Tile>> groups = new ArrayList<ArrayList<Tile>>();
    /**
     * Tiles counted as placed. Runs and sets of three or more add their size; pairs add nothing
     * until a third tile joins them, which adds 3 with a filler or 2 with a tile taken from
     * another group. The value 14 is the target checked throughout.
     */
    int arrangedCount;

    public OkeyHandArranger(GameScreen table, Hand hand, Tile okey, boolean removeOkey) {

        this.table = table;
        System.out.println("Okey" + okey.getColor() + okey.getValue());
        // The indicator check runs only when the table enables it and the caller asks for it
        // through removeOkey.
        if (table.indicatorEnabled && removeOkey) {
            //gostergeyiOynadi
            markIndicator(hand, okey);
        }

        // The previous position is saved in points before anything is recomputed; the position
        // logic at the end falls back to this value.
        hand.setPoints(hand.getPosition());
        // Fillers are removed before any grouping so that runs and sets are built only from
        // ordinary tiles, and fillers are spent only by the gap-filling steps.
        collectMatchingTiles(hand, okey);

        // extractSequences keeps a run only when count > minimumCount, so 4 here means runs of
        // five or more. Each pass runs twice: the first time with second copies held back, then
        // again after they are returned. For example, two copies each of one colour's 3 to 7 yield
        // two five-tile runs.
        for (int i = 0; i < 2; i++) {
            sortTiles(hand);
            removeDuplicates(hand);
            extractSequences(hand, 4);

            // The held-back copies must go back into the hand before the next iteration, or they
            // would drop out of the arrangement.
            hand.getTiles().addAll(duplicateTiles);
            duplicateTiles.clear();
        }

        // Same two-step pass for runs of four or more (count > 3).
        for (int i = 0; i < 2; i++) {
            sortTiles(hand);
            removeDuplicates(hand);
            extractSequences(hand, 3);

            hand.getTiles().addAll(duplicateTiles);
            duplicateTiles.clear();
        }

        // extractSets with 3 needs more than three colours, so four-colour sets are taken before
        // runs of three or more. A value that could join either one goes to the set.
        for (int i = 0; i < 2; i++) {
            extractSets(hand, 3);
            sortTiles(hand);
            removeDuplicates(hand);
            extractSequences(hand, 2);

            hand.getTiles().addAll(duplicateTiles);
            duplicateTiles.clear();
        }

        // Sets of three or four colours. The copies set aside by the last removeDuplicates here
        // stay out of the hand through the gap-filling steps below and are returned just before
        // the two-tile runs are taken.
        for (int i = 0; i < 2; i++) {
            extractSets(hand, 2);
            sortTiles(hand);
            removeDuplicates(hand);
        }

        // Splits any run longer than four tiles when the hand still holds a second copy of one of
        // its inner tiles. Each half keeps that tile, so both halves become valid runs.
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).size() > 4) {
                System.out.println("pro4 ten büyük var");
                // k runs from 2 to size-3, so the original keeps tiles 0..k (at least three) and
                // the new group gets the copy plus tiles k+1..end (size-k, at least three).
                // Example: 3,4,5,6,7,8 with a spare 5 becomes 3,4,5 and 5,6,7,8.
                for (int k = 2; k < groups.get(i).size() - 2; k++) {

                    // Only a tile of the same value and colour as tile k counts; the first such
                    // tile found from the end of the hand is used.
                    for (int j = hand.getTiles().size() - 1; j > -1; j--) {
                        if (hand.getTiles().get(j).getValue() == groups.get(i).get(k).getValue() && hand.getTiles().get(j).getColor().equalsIgnoreCase(groups.get(i).get(k).getColor())) {
                            System.out.println("proayni tas var");
                            System.out.println("pro basarili" + hand.getTiles().get(j).getValue());
                            // Inserting at i moves the original run to i+1. From here on, index i
                            // and the remaining k iterations refer to the new group.
                            groups.add(i, new ArrayList<Tile>());
                            groups.get(i).add(hand.getTiles().get(j));
                            // Moves size-k-1 tiles. Each removal at k+1 shifts the next tile into
                            // that slot, so the same index is read every time.
                            for (int l = groups.get(i + 1).size() - k - 1; l > 0; l--) {

                                System.out.println("asd" + groups.get(i + 1).get(k + 1).getValue());
                                groups.get(i).add(groups.get(i + 1).get(k + 1));
                                groups.get(i + 1).remove(k + 1);
                            }
                            hand.getTiles().remove(j);
                            // Only the copied tile is new to the count; the moved tiles were
                            // already counted with their run.
                            arrangedCount++;
                            break;
                        }
                    }

                }
            }
        }

        // The filler steps run only while the count is short of 14. The four-tile spaced pattern
        // is tried before the three-tile gap pattern, so a filler goes first where it yields a
        // five-tile run.
        if (arrangedCount != 14) {
            extractSpacedGroups(hand);
        }
        if (arrangedCount != 14) {

            extractGapGroups(hand);
        }
        // count > 1, so consecutive same-colour pairs (and an end-at-13 pair completed by a 1)
        // become groups. Pairs add nothing to arrangedCount.
        extractSequences(hand, 1);


        // The copies held back since the last pass return here, so they can still form same-value
        // pairs or be used by the pair-completing steps.
        hand.getTiles().addAll(duplicateTiles);
        duplicateTiles.clear();

        // More than one colour means same-value pairs of distinct colours become groups too, again
        // without adding to the count.
        extractSets(hand, 1);


        // attachLooseTiles and mergePairs build new three-tile sets by taking an end tile from a
        // group of four or more. completePairs lets pairs take tiles from such groups.
        // attachToPairs then spends fillers on whatever pairs are still left.
        attachLooseTiles(hand);
        mergePairs(hand);

        completePairs(okey);

        attachToPairs(hand);
        // Sorts only the tiles still loose in the hand, which are placed last in the rebuilt hand.
        sortTiles(hand);

        // With exactly two fillers left and 13 tiles counted, one filler is added to the first
        // group that can take it.
        if (extraTiles.size() == 2 && arrangedCount == 13) {

            for (int i = 0; i < groups.size(); i++) {
                // An odd sum of the first two values means consecutive values, that is a run. A
                // filler goes after a run starting at 1 and before any other run. Example: 1,2,3
                // becomes 1,2,3,filler; 6,7,8 becomes filler,6,7,8.
                if ((groups.get(i).get(0).getValue() + groups.get(i).get(1).getValue()) % 2 != 0) {
                    if (groups.get(i).get(0).getValue() == 1) {

                        groups.get(i).add(extraTiles.get(0));
                    } else {
                        groups.get(i).add(0, extraTiles.get(0));
                    }
                    extraTiles.remove(0);
                    arrangedCount++;
                    break;
                } else if (groups.get(i).size() < 4) {
                    groups.get(i).add(0, extraTiles.get(0));
                    extraTiles.remove(0);
                    arrangedCount++;
                    break;
                }
            }
        }


        // The hand is rebuilt in display order: each group in list order, then spare fillers, then
        // leftover tiles.
        for (int i = 0; i < groups.size(); i++) {
            finalTiles.addAll(groups.get(i));
        }
        finalTiles.addAll(extraTiles);
        finalTiles.addAll(hand.getTiles());
        hand.getTiles().clear();
        hand.getTiles().addAll(finalTiles);

        System.out.println("olmayan" + hand.getTiles().size());
        // With 15 counted, the first group of four or more tiles gives up its first tile, which
        // moves to the end of the hand, bringing the count to exactly 14.
        if (arrangedCount == 15) {
            System.out.println("deger 15");
            int point = 0;
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).size() > 3) {
                    System.out.println("degerden bitti");
                    groups.get(i).remove(0);
                    arrangedCount = 14;
                    // point is the sum of the sizes of the earlier groups, so it is the flattened
                    // index of this group's first tile. Example: group sizes 3 then 4 give point
                    // 3, and hand index 3 moves to the end.
                    hand.getTiles().add(hand.getTiles().get(point));
                    hand.getTiles().remove(point);
                    break;
                }
                point += groups.get(i).size();
            }
        }

        // If the last tile is an okey and the hand is not at 14, it moves one place left. Adding
        // it at size-2 and removing the last entry turns a,b,okey into a,okey,b. Seat 4 is exempt.
        if (table.isOkey(hand.getTiles().get(hand.getTiles().size() - 1)) && arrangedCount != 14 && hand.getSeat() != 4) {
            hand.getTiles().add(hand.getTiles().size() - 2, hand.getTiles().get(hand.getTiles().size() - 1));
            hand.getTiles().remove(hand.getTiles().size() - 1);
        }

        System.out.println("eldegeri" + arrangedCount + "--" + table.chanceValue);
        hand.setPosition(arrangedCount == 14 && table.chanceValue > 25 || table.isOkey(hand.getTiles().get(hand.getTiles().size() - 1)) ? arrangedCount : hand.getPoints());
        Preferences prefsOpenedFirst = Gdx.app.getPreferences("My Preferences");
        // Threshold for the chance check below: 55 when the stored "seviye" string is "0", 40 when
        // it is empty or absent, and 25 for any other value.
        int deger = 25;
        if (prefsOpenedFirst.getString("seviye", "").equalsIgnoreCase("0")) {
            deger = 55;
        } else if (prefsOpenedFirst.getString("seviye", "").equalsIgnoreCase("")) {

            deger = 40;
        }
        // A hand with no earlier points takes the new count as both points and position.
        if (hand.getPoints() == 0) {
            hand.setPoints(arrangedCount);
            hand.setPosition(arrangedCount);
        }
        // At 14, position falls back to the saved points when chanceValue is below the threshold;
        // otherwise it becomes the count. An okey in the last slot always sets position to the
        // count, whatever the check said.
        hand.setPosition(arrangedCount == 14 && table.chanceValue < deger ? hand.getPoints() : arrangedCount);
        if (table.isOkey(hand.getTiles().get(hand.getTiles().size() - 1))) {
            hand.setPosition(arrangedCount);
        }
        // The group list built here is handed to the hand as its sets.
        hand.setSets(groups);
    }

    /**
     * For each value 1 to 13, collects the first tile of each colour with that value. If more than
     * minimumCount colours are found, those tiles are removed from the hand and stored as one
     * group. Example: with minimumCount 2, red, blue and black 9s (three colours) form a set and
     * add 3. Two colours with minimumCount 1 form a pair and add nothing.
     */
    private void extractSets(Hand hand, int minimumCount) {
        ArrayList<Integer> indices = new ArrayList<Integer>();
        for (int i = 1; i < 14; ++i) {

            indices.clear();
            uniqueTiles.clear();

            for (int f = 0; f < hand.getTiles().size(); ++f) {
                if (hand.getTiles().get(f).getValue() == i) {
                    int uniqueCount = 0;
                    // Counts earlier picks of the same colour; a second copy of a colour is
                    // skipped, so a group never holds two tiles of one colour.
                    for (int j = 0; j < uniqueTiles.size(); ++j) {
                        if (uniqueTiles.get(j).getColor().equalsIgnoreCase(hand.getTiles().get(f).getColor())) {
                            ++uniqueCount;
                        }
                    }
                    if (uniqueCount == 0) {

                        uniqueTiles.add(hand.getTiles().get(f));
                        indices.add(f);
                    }
                }
            }
            if (indices.size() > minimumCount) {
                // Rebuilds indices in ascending hand order by moving each index to the end when
                // the scan reaches it. Removal below relies on that order.
                for (int w = 0; w < hand.getTiles().size(); ++w) {
                    for (int a = 0; a < indices.size(); ++a) {
                        if (indices.get(a) == w) {
                            indices.remove(a);
                            indices.add(w);
                            break;
                        }
                    }
                }
                // Removing from the highest index down keeps the lower indices valid. Declaring
                // tile as int makes this remove-by-position, not remove-by-object.
                for (int j = indices.size() - 1; j > -1; --j) {
                    int tile = indices.get(j);
                    hand.getTiles().remove(tile);

                }
                groups.add(new ArrayList<Tile>());
                groups.get(groups.size() - 1).addAll(uniqueTiles);
                if (uniqueTiles.size() > 2)
                    arrangedCount += uniqueTiles.size();
            }

        }
    }

    /**
     * Scans one colour at a time ("mavi", "siyah", "yesil", "kirmizi") and each start value 1 to
     * 13 for a run of up to 12 consecutive tiles lying next to each other in the hand. This only
     * finds runs after sortTiles and removeDuplicates have run. A run is moved out as a group when
     * its length exceeds minimumCount.
     */
    private void extractSequences(Hand hand, int minimumCount) {

        String desiredColor = null;
        for (int k = 1; k < 5; k++) {
            if (k == 1) {
                desiredColor = "mavi";//mavi
            } else if (k == 2) {
                desiredColor = "siyah";
            } else if (k == 3) {
                desiredColor = "yesil";
            } else if (k == 4) {

                desiredColor = "kirmizi";//kırmızı
            }
            for (int i = 1; i < 14; ++i) {
                for (int f = 0; f < hand.getTiles().size(); ++f) {
                    int count;
                    // Every nested level checks (size - f) > n first, so the read at f+n stays in
                    // range. count is the length of the matched run starting at f.
                    if ((hand.getTiles().size() - f) > 1 && hand.getTiles().get(f).getValue() == i && hand.getTiles().get(f + 1).getValue() == i + 1 && hand.getTiles().get(f).getColor().equalsIgnoreCase(desiredColor) && hand.getTiles().get(f + 1).getColor().equalsIgnoreCase(desiredColor)) {
                        count = 2;
                        if ((hand.getTiles().size() - f) > 2 && hand.getTiles().get(f + 1).getValue() == i + 1 && hand.getTiles().get(f + 2).getValue() == i + 2 && hand.getTiles().get(f + 1).getColor().equalsIgnoreCase(desiredColor) && hand.getTiles().get(f + 2).getColor().equalsIgnoreCase(desiredColor)) {
                            count = 3;
                            if ((hand.getTiles().size() - f) > 3 && hand.getTiles().get(f + 2).getValue() == i + 2 && hand.getTiles().get(f + 3).getValue() == i + 3 && hand.getTiles().get(f + 2).getColor().equalsIgnoreCase(desiredColor) && hand.getTiles().get(f + 3).getColor().equalsIgnoreCase(desiredColor)) {
                                count = 4;
                                if ((hand.getTiles().size() - f) > 4 && hand.getTiles().get(f + 3).getValue() == i + 3 && hand.getTiles().get(f + 4).getValue() == i + 4 && hand.getTiles().get(f + 3).getColor().equalsIgnoreCase(desiredColor) && hand.getTiles().get(f + 4).getColor().equalsIgnoreCase(desiredColor)) {
                                    count = 5;
                                    if ((hand.getTiles().size() - f) > 5 && hand.getTiles().get(f + 4).getValue() == i + 4 && hand.getTiles().get(f + 5).getValue() == i + 5 && hand.getTiles().get(f + 4).getColor().equalsIgnoreCase(desiredColor) && hand.getTiles().get(f + 5).getColor().equalsIgnoreCase(desiredColor)) {
                                        count = 6;
                                        if ((hand.getTiles().size() - f) > 6 && hand.getTiles().get(f + 5).getValue() == i + 5 && hand.getTiles().get(f + 6).getValue() == i + 6 && hand.getTiles().get(f + 5).getColor().equalsIgnoreCase(desiredColor) && hand.getTiles().get(f + 6).getColor().equalsIgnoreCase(desiredColor)) {
                                            count = 7;
                                            if ((hand.getTiles().size() - f) > 7 && hand.getTiles().get(f + 6).getValue() == i + 6 && hand.getTiles().get(f + 7).getValue() == i + 7 && hand.getTiles().get(f + 6).getColor().equalsIgnoreCase(desiredColor) && hand.getTiles().get(f + 7).getColor().equalsIgnoreCase(desiredColor)) {
                                                count = 8;
                                                if ((hand.getTiles().size() - f) > 8 && hand.getTiles().get(f + 7).getValue() == i + 7 && hand.getTiles().get(f + 8).getValue() == i + 8 && hand.getTiles().get(f + 7).getColor().equalsIgnoreCase(desiredColor) && hand.getTiles().get(f + 8).getColor().equalsIgnoreCase(desiredColor)) {
                                                    count = 9;

                                                    if ((hand.getTiles().size() - f) > 9 && hand.getTiles().get(f + 8).getValue() == i + 8 && hand.getTiles().get(f + 9).getValue() == i + 9 && hand.getTiles().get(f + 8).getColor().equalsIgnoreCase(desiredColor) && hand.getTiles().get(f + 9).getColor().equalsIgnoreCase(desiredColor)) {
                                                        count = 10;
                                                        if ((hand.getTiles().size() - f) > 10 && hand.getTiles().get(f + 9).getValue() == i + 9 && hand.getTiles().get(f + 10).getValue() == i + 10 && hand.getTiles().get(f + 9).getColor().equalsIgnoreCase(desiredColor) && hand.getTiles().get(f + 10).getColor().equalsIgnoreCase(desiredColor)) {
                                                            count = 11;
                                                            if ((hand.getTiles().size() - f) > 11 && hand.getTiles().get(f + 10).getValue() == i + 10 && hand.getTiles().get(f + 11).getValue() == i + 11 && hand.getTiles().get(f + 10).getColor().equalsIgnoreCase(desiredColor) && hand.getTiles().get(f + 11).getColor().equalsIgnoreCase(desiredColor)) {
                                                                count = 12;
                                                            }

                                                        }

                                                    }

                                                }

                                            }

                                        }

                                    }

                                }

                            }

                        }

                    } else {
                        // No pair starts at f, so this position cannot begin a run.
                        count = 0;
                    }
                    // A run that ends at 13 and has at least minimumCount tiles looks for a 1 of
                    // its colour to place after the 13. This lets a run one short of the threshold
                    // still qualify. Example: with minimumCount 3, red 11,12,13 (count 3) plus red
                    // 1 becomes count 4 > 3.
                    if (count > minimumCount - 1 && hand.getTiles().get(f).getValue() + count == 14) {
                        for (int x = 0; x < hand.getTiles().size(); x++) {
                            if (count != 13 && hand.getTiles().get(x).getValue() == 1 && hand.getTiles().get(x).getColor().equalsIgnoreCase(hand.getTiles().get(f).getColor())) {
                                // In a hand sorted by sortTiles, the colour's 1 lies before the
                                // run. Inserting it at f+count and then removing it from x shifts
                                // the run one place left, and f-- keeps f on the run's first tile.
                                // Example: 1,11,12,13 becomes 11,12,13,1 with f going from 1 to 0.
                                hand.getTiles().add(f + count, hand.getTiles().get(x));
                                hand.getTiles().remove(x);
                                count++;
                                f--;
                                break;
                            }
                        }
                    }

                    // f-- re-examines the same index, because the tiles after the removed run have
                    // shifted into it.
                    if (count > minimumCount) {

                        moveRangeToGroup(count, f, hand);
                        f--;

                        if (count > 2)
                            arrangedCount += count;
                    }
                }
            }
        }
    }

    /**
     * Removes count tiles starting at f and appends them as a new group. Removing from the top
     * index down keeps the indices valid; collecting in reverse and then reading backwards
     * restores hand order, so the group stays in ascending order.
     */
    private void moveRangeToGroup(int count, int f, Hand hand) {
        ArrayList<Tile> firstObject = new ArrayList<Tile>();

        for (int j = f + count - 1; j >= f; j--) {
            System.out.println("asd" + j + hand.getTiles().get(j).getColor() + hand.getTiles().get(j).getValue());
            firstObject.add(hand.getTiles().get(j));
            hand.getTiles().remove(j);
        }
        groups.add(new ArrayList<Tile>());


        for (int j = firstObject.size() - 1; j > -1; j--) {

            groups.get(groups.size() - 1).add(firstObject.get(j));
            firstObject.remove(j);
            System.out.println("denm2" + groups.get(groups.size() - 1).size());
        }
    }

    /**
     * Scans from the end for three tiles whose first and last share a colour and whose values are
     * v-3, v-2, v (gap before the last tile) or v-3, v-1, v (gap after the first). A filler goes
     * into the gap. Example: 4,5,7 becomes 4,5,filler,7, and 4,6,7 becomes 4,filler,6,7. Each adds
     * 4.
     */
    private void extractGapGroups(Hand hand) {
        for (int j = hand.getTiles().size() - 1; j >= 0; j--) {
            if (j > 1) {
                // fill the one missing value of a three-tile run with an okey

                if (hand.getTiles().get(j).getColor().equalsIgnoreCase(hand.getTiles().get(j - 2).getColor()) && (hand.getTiles().get(j).getValue() == hand.getTiles().get(j - 1).getValue() + 2) && (hand.getTiles().get(j).getValue() == hand.getTiles().get(j - 2).getValue() + 3)) {
                    System.out.println("okey yerlestirme basarili" + extraTiles.size());
                    // Without a filler left, the pattern is skipped and the scan moves on.
                    if (extraTiles.size() > 0) {
                        groups.add(new ArrayList<Tile>());

                        groups.get(groups.size() - 1).add(hand.getTiles().get(j - 2));

                        groups.get(groups.size() - 1).add(hand.getTiles().get(j - 1));

                        groups.get(groups.size() - 1).add(extraTiles.get(0));


                        groups.get(groups.size() - 1).add(hand.getTiles().get(j));


                        extraTiles.remove(0);
                        // Removing j, then j-1, then j-2 keeps each index valid. j -= 2 together
                        // with the loop's j-- continues just below the removed tiles.
                        hand.getTiles().remove(j);
                        hand.getTiles().remove(j - 1);
                        hand.getTiles().remove(j - 2);
                        j -= 2;
                        arrangedCount += 4;
                    }

                } else if (hand.getTiles().get(j).getColor().equalsIgnoreCase(hand.getTiles().get(j - 2).getColor()) && (hand.getTiles().get(j).getValue() == hand.getTiles().get(j - 1).getValue() + 1) && (hand.getTiles().get(j).getValue() == hand.getTiles().get(j - 2).getValue() + 3)) {
                    System.out.println("okey yerlestirme basarili" + extraTiles.size());
                    if (extraTiles.size() > 0) {
                        groups.add(new ArrayList<Tile>());

                        groups.get(groups.size() - 1).add(hand.getTiles().get(j - 2));

                        groups.get(groups.size() - 1).add(extraTiles.get(0));

                        groups.get(groups.size() - 1).add(hand.getTiles().get(j - 1));


                        groups.get(groups.size() - 1).add(hand.getTiles().get(j));


                        extraTiles.remove(0);
                        hand.getTiles().remove(j);
                        hand.getTiles().remove(j - 1);
                        hand.getTiles().remove(j - 2);
                        j -= 2;
                        arrangedCount += 4;
                    }
                }
            }
        }
    }

    /**
     * Looks for four tiles from the end whose first and last share a colour and whose values are
     * v-4, v-3, v-1, v. A filler goes between the second and third tile, giving a five-tile run
     * that adds 5. Example: 3,4,6,7 becomes 3,4,filler,6,7.
     */
    private void extractSpacedGroups(Hand hand) {
        for (int j = hand.getTiles().size() - 1; j >= 0; j--) {
            if (j > 2) {
                // fill the missing value of a four-tile run with an okey
                if (hand.getTiles().get(j).getColor().equalsIgnoreCase(hand.getTiles().get(j - 3).getColor()) && (hand.getTiles().get(j).getValue() == hand.getTiles().get(j - 1).getValue() + 1) && (hand.getTiles().get(j).getValue() == hand.getTiles().get(j - 2).getValue() + 3) && (hand.getTiles().get(j).getValue() == hand.getTiles().get(j - 3).getValue() + 4)) {
                    System.out.println("okey yerlestirme basarili" + extraTiles.size());
                    if (extraTiles.size() > 0) {
                        groups.add(new ArrayList<Tile>());
                        groups.get(groups.size() - 1).add(hand.getTiles().get(j - 3));
                        groups.get(groups.size() - 1).add(hand.getTiles().get(j - 2));
                        groups.get(groups.size() - 1).add(extraTiles.get(0));
                        groups.get(groups.size() - 1).add(hand.getTiles().get(j - 1));
                        groups.get(groups.size() - 1).add(hand.getTiles().get(j));

                        extraTiles.remove(0);
                        hand.getTiles().remove(j);
                        hand.getTiles().remove(j - 1);
                        hand.getTiles().remove(j - 2);
                        hand.getTiles().remove(j - 3);
                        // j -= 3 together with the loop's j-- continues just below the four
                        // removed tiles.
                        j -= 3;
                        arrangedCount += 5;
                    }
                }
            }
        }
    }

    /**
     * For each loose non-okey tile, finds a pair holding a tile of the same value and a group of
     * four or more whose first or last tile also has that value. When all three colours differ,
     * they form a new three-tile set. The other pair tile goes back to the hand, and the count
     * rises by 2 because only the group's tile was counted before.
     */
    private void attachLooseTiles(Hand hand) {
        for (int i = 0; i < hand.getTiles().size(); i++) {
            if (!table.isOkey(hand.getTiles().get(i))) {

                outer_loop:
                for (int k = 0; k < groups.size(); k++) {
                    if (groups.get(k).size() == 2) {
                        for (int j = 0; j < groups.get(k).size(); j++) {
                            if (hand.getTiles().get(i).getValue() == groups.get(k).get(j).getValue()) {
                                for (int l = 0; l < groups.size(); l++) {
                                    if (groups.get(l).size() > 3) {
                                        ArrayList<Tile> tiles = new ArrayList<Tile>();
                                        int value = 0;
                                        if (groups.get(l).get(0).getValue() == groups.get(k).get(j).getValue()) {
                                            // Any shared colour would put two tiles of one colour
                                            // in the set, so this candidate is skipped and the
                                            // next large group is tried.
                                            if (hand.getTiles().get(i).getColor().equalsIgnoreCase(groups.get(k).get(j).getColor()) || hand.getTiles().get(i).getColor().equalsIgnoreCase(groups.get(l).get(0).getColor()) || groups.get(l).get(0).getColor().equalsIgnoreCase(groups.get(k).get(j).getColor())) {
                                                continue;
                                            }
                                            tiles.add(hand.getTiles().get(i));
                                            hand.getTiles().remove(i);
                                            tiles.add(groups.get(k).get(j));
                                            groups.get(k).remove(j);
                                            tiles.add(groups.get(l).get(0));
                                            groups.get(l).remove(0);
                                            hand.getTiles().addAll(groups.get(k));
                                            // The pair is removed before the insert position is
                                            // computed, so value is the index just after the last
                                            // group of four or more (0 if there is none). The new
                                            // set is placed there.
                                            groups.remove(k);
                                            for (int a = 0; a < groups.size(); a++) {
                                                if (groups.get(a).size() > 3) {
                                                    value = a + 1;
                                                }
                                            }
                                            groups.add(value, tiles);
                                            arrangedCount += 2;
                                            break outer_loop;
                                        } else if (groups.get(l).get(groups.get(l).size() - 1).getValue() == groups.get(k).get(j).getValue()) {
                                            if (hand.getTiles().get(i).getColor().equalsIgnoreCase(groups.get(k).get(j).getColor()) || hand.getTiles().get(i).getColor().equalsIgnoreCase(groups.get(l).get(groups.get(l).size() - 1).getColor()) || groups.get(l).get(groups.get(l).size() - 1).getColor().equalsIgnoreCase(groups.get(k).get(j).getColor())) {
                                                continue;
                                            }
                                            tiles.add(hand.getTiles().get(i));
                                            hand.getTiles().remove(i);
                                            tiles.add(groups.get(k).get(j));
                                            groups.get(k).remove(j);
                                            tiles.add(groups.get(l).get(groups.get(l).size() - 1));
                                            groups.get(l).remove(groups.get(l).get(groups.get(l).size() - 1));
                                            hand.getTiles().addAll(groups.get(k));
                                            groups.remove(k);
                                            for (int a = 0; a < groups.size(); a++) {
                                                if (groups.get(a).size() > 3) {
                                                    value = a + 1;
                                                }
                                            }
                                            groups.add(value, tiles);
                                            arrangedCount += 2;
                                            break outer_loop;
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Each remaining pair takes the next filler: after the pair when it starts at 1, otherwise
     * before it. The whole three-tile group is now counted, hence +3. This stops when fillers run
     * out.
     */
    private void attachToPairs(Hand hand) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).size() == 2 && extraTiles.size() > 0) {
                if (groups.get(i).get(0).getValue() == 1) {
                    groups.get(i).add(extraTiles.get(0));
                } else {
                    groups.get(i).add(0, extraTiles.get(0));
                }
                extraTiles.remove(0);
                arrangedCount += 3;
            }
        }
    }

    /**
     * Turns pairs into threes with tiles taken from groups of four or more that hold no real
     * okey-matching tile; the donor stays at three or more tiles. Consecutive pairs have odd sums
     * and same-value pairs even ones. A 13,1 pair sums to 14 but is a run, so it is excluded from
     * the set branch.
     */
    private void completePairs(Tile okey) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).size() == 2) {
                if ((groups.get(i).get(0).getValue() + groups.get(i).get(1).getValue()) % 2 == 0 && !(groups.get(i).get(0).getValue() == 13 && groups.get(i).get(1).getValue() == 1)) {
                    donors:
                    for (int j = 0; j < groups.size(); j++) {
                        boolean okeyIsInGroup = false;
                        for (int k = 0; k < groups.get(j).size(); k++) {
                            if ((groups.get(j).get(k).getValue() == okey.getValue() && groups.get(j).get(k).getColor().equalsIgnoreCase(okey.getColor())) && !(groups.get(j).get(k).isFake())) {
                                okeyIsInGroup = true;
                            }
                        }
                        if (groups.get(j).size() > 3 && !okeyIsInGroup) {
                            // Donor is a set of the same value: take the first of its four tiles
                            // whose colour matches neither pair tile. size > 3 guarantees the four
                            // indices exist.
                            if ((groups.get(j).get(0).getValue() + groups.get(j).get(1).getValue()) % 2 == 0 && groups.get(j).get(0).getValue() == groups.get(i).get(0).getValue()) {
                                for (int k = 0; k < 4; k++) {
                                    if (!groups.get(j).get(k).getColor().equalsIgnoreCase(groups.get(i).get(0).getColor()) && !groups.get(j).get(k).getColor().equalsIgnoreCase(groups.get(i).get(1).getColor())) {
                                        groups.get(i).add(groups.get(j).get(k));
                                        groups.get(j).remove(k);
                                        arrangedCount += 2;
                                        break donors;
                                    }
                                }
                            } else if (groups.get(j).get(0).getValue() == groups.get(i).get(0).getValue() && (!groups.get(j).get(0).getColor().equalsIgnoreCase(groups.get(i).get(0).getColor()) && !groups.get(j).get(0).getColor().equalsIgnoreCase(groups.get(i).get(1).getColor()))) {

                                groups.get(i).add(groups.get(j).get(0));
                                groups.get(j).remove(0);
                                arrangedCount += 2;
                                break;
                            } else if (groups.get(j).get(groups.get(j).size() - 1).getValue() == groups.get(i).get(0).getValue() && (!groups.get(j).get(groups.get(j).size() - 1).getColor().equalsIgnoreCase(groups.get(i).get(0).getColor()) && !groups.get(j).get(groups.get(j).size() - 1).getColor().equalsIgnoreCase(groups.get(i).get(1).getColor()))) {
                                groups.get(i).add(groups.get(j).get(groups.get(j).size() - 1));
                                groups.get(j).remove(groups.get(j).size() - 1);
                                arrangedCount += 2;
                                break;
                            }
                        }
                    }
                } else {
                    // Run pairs starting at 13 (the 13,1 wrap) are never extended here.
                    if (groups.get(i).get(0).getValue() != 13)
                        donors:
                        for (int j = 0; j < groups.size(); j++) {
                            boolean okeyIsInGroup = false;
                            for (int k = 0; k < groups.get(j).size(); k++) {
                                if (groups.get(j).get(k).getValue() == okey.getValue() && groups.get(j).get(k).getColor().equalsIgnoreCase(okey.getColor()) && !groups.get(j).get(k).isFake()) {
                                    okeyIsInGroup = true;
                                }
                            }
                            if (groups.get(j).size() > 3 && !okeyIsInGroup) {
                                // Donor run, odd first-two sum. Example for a blue 5,6 pair: donor
                                // 4,5,6,7 gives its 4 to make 4,5,6; donor 1..4 gives its 4; donor
                                // 7..10 gives its 7. Each move adds 2.
                                if ((groups.get(j).get(0).getValue() + groups.get(j).get(1).getValue()) % 2 != 0) {
                                    if (groups.get(j).get(1).getValue() == groups.get(i).get(0).getValue() && groups.get(j).get(0).getColor().equalsIgnoreCase(groups.get(i).get(0).getColor())) {
                                        groups.get(i).add(0, groups.get(j).get(0));
                                        groups.get(j).remove(0);
                                        arrangedCount += 2;
                                        break;
                                    } else if (groups.get(j).get(groups.get(j).size() - 1).getValue() == groups.get(i).get(0).getValue() - 1 && groups.get(j).get(1).getColor().equalsIgnoreCase(groups.get(i).get(0).getColor())) {

                                        groups.get(i).add(0, groups.get(j).get(groups.get(j).size() - 1));
                                        groups.get(j).remove(groups.get(j).size() - 1);
                                        arrangedCount += 2;
                                        break;
                                    } else if (groups.get(j).get(0).getValue() == groups.get(i).get(1).getValue() + 1 && groups.get(j).get(0).getColor().equalsIgnoreCase(groups.get(i).get(0).getColor())) {

                                        groups.get(i).add(groups.get(j).get(0));
                                        groups.get(j).remove(0);
                                        arrangedCount += 2;
                                        break;
                                    } else if (groups.get(j).get(groups.get(j).size() - 1).getValue() == groups.get(i).get(1).getValue() + 1 && groups.get(j).get(0).getColor().equalsIgnoreCase(groups.get(i).get(0).getColor())) {
                                        groups.get(i).add(groups.get(j).get(groups.get(j).size() - 1));
                                        groups.get(j).remove(groups.get(j).size() - 1);
                                        arrangedCount += 2;
                                        break;
                                    }
                                } else {
                                    // Donor set whose value is one below or one above the pair:
                                    // its tile in the pair's colour extends the run at the front
                                    // or the back.
                                    if (groups.get(j).get(0).getValue() == groups.get(i).get(0).getValue() - 1) {

                                        for (int k = 0; k < 4; k++) {
                                            if (groups.get(j).get(k).getColor().equalsIgnoreCase(groups.get(i).get(0).getColor())) {
                                                groups.get(i).add(0, groups.get(j).get(k));
                                                groups.get(j).remove(k);
                                                arrangedCount += 2;
                                                break donors;
                                            }

                                        }

                                    } else if (groups.get(j).get(0).getValue() == groups.get(i).get(1).getValue() + 1) {
                                        for (int k = 0; k < 4; k++) {
                                            if (groups.get(j).get(k).getColor().equalsIgnoreCase(groups.get(i).get(0).getColor())) {
                                                groups.get(i).add(groups.get(j).get(k));
                                                groups.get(j).remove(k);
                                                arrangedCount += 2;
                                                break donors;
                                            }
                                        }

                                    }
                                }
                            }
                        }
                }
            }
        }

    }

    /**
     * For each group of four or more, finds two different pairs with tiles of that group's first
     * or last value. If all three colours differ, those three tiles form a new set, and the pairs'
     * other tiles go back to the hand. The count rises by 2 for the two pair tiles.
     */
    private void mergePairs(Hand hand) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).size() > 3) {
                outer_loop:
                for (int j = 0; j < groups.size(); j++) {
                    if (groups.get(j).size() == 2) {
                        for (int u = 0; u < groups.size(); u++) {
                            if (groups.get(u).size() == 2 && j != u) {
                                for (int mergePairs = 0; mergePairs < groups.get(j).size(); mergePairs++) {
                                    for (int ikili = 0; ikili < groups.get(u).size(); ikili++) {
                                        int value = 0;
                                        if (groups.get(u).get(ikili).getValue() == groups.get(j).get(mergePairs).getValue()) {
                                            if (groups.get(i).get(0).getValue() == groups.get(j).get(mergePairs).getValue()) {
                                                if (groups.get(u).get(ikili).getColor().equalsIgnoreCase(groups.get(j).get(mergePairs).getColor()) || groups.get(i).get(0).getColor().equalsIgnoreCase(groups.get(j).get(mergePairs).getColor()) || groups.get(u).get(ikili).getColor().equalsIgnoreCase(groups.get(i).get(0).getColor())) {
                                                    continue;
                                                }
                                                groups.add(new ArrayList<Tile>());
                                                groups.get(groups.size() - 1).add(groups.get(i).get(0));
                                                groups.get(groups.size() - 1).add(groups.get(j).get(mergePairs));
                                                groups.get(groups.size() - 1).add(groups.get(u).get(ikili));
                                                groups.get(i).remove(0);

                                                groups.get(j).remove(mergePairs);
                                                groups.get(u).remove(ikili);

                                                hand.getTiles().add(groups.get(j).get(0));

                                                hand.getTiles().add(groups.get(u).get(0));
                                                // The pair at the higher index is removed first, so
                                                // the lower index still points to the other pair.
                                                if (j > u) {
                                                    groups.remove(j);

                                                    groups.remove(u);
                                                } else {
                                                    groups.remove(u);

                                                    groups.remove(j);
                                                }
                                                for (int k = 0; k < groups.size(); k++) {
                                                    if (groups.get(k).size() > 3) {
                                                        value = k + 1;
                                                    }
                                                }

                                            } else if (groups.get(i).get(groups.get(i).size() - 1).getValue() == groups.get(j).get(mergePairs).getValue()) {
                                                if (groups.get(u).get(ikili).getColor().equalsIgnoreCase(groups.get(j).get(mergePairs).getColor()) || groups.get(i).get(groups.get(i).size() - 1).getColor().equalsIgnoreCase(groups.get(j).get(mergePairs).getColor()) || groups.get(u).get(ikili).getColor().equalsIgnoreCase(groups.get(i).get(groups.get(i).size() - 1).getColor())) {
                                                    continue;
                                                }
                                                groups.add(new ArrayList<Tile>());
                                                groups.get(groups.size() - 1).add(groups.get(i).get(groups.get(i).size() - 1));
                                                groups.get(groups.size() - 1).add(groups.get(j).get(mergePairs));
                                                groups.get(groups.size() - 1).add(groups.get(u).get(ikili));
                                                groups.get(i).remove(groups.get(i).size() - 1);

                                                groups.get(j).remove(mergePairs);
                                                groups.get(u).remove(ikili);

                                                hand.getTiles().add(groups.get(j).get(0));

                                                hand.getTiles().add(groups.get(u).get(0));
                                                if (j > u) {
                                                    groups.remove(j);

                                                    groups.remove(u);
                                                } else {
                                                    groups.remove(u);

                                                    groups.remove(j);
                                                }
                                                for (int k = 0; k < groups.size(); k++) {
                                                    if (groups.get(k).size() > 3) {
                                                        value = k + 1;
                                                    }
                                                }
                                            } else {
                                                continue;
                                            }

                                            // Moves the new set from the end of the list to just
                                            // after the last group of four or more; the appended
                                            // copy is still at the last index after the insert, so
                                            // removing the last entry leaves a single copy.
                                            groups.add(value, groups.get(groups.size() - 1));
                                            groups.remove(groups.size() - 1);
                                            arrangedCount += 2;
                                            break outer_loop;
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * The indicator is the okey's predecessor in the same colour, with 1 wrapping to 13. Example:
     * an okey of 1 gives an indicator of 13.
     */
    private void markIndicator(Hand hand, Tile okey) {
        Tile indicator = new Tile();
        if (okey.getValue() > 1) {
            indicator.setColor(okey.getColor());
            indicator.setValue(okey.getValue() - 1);
        } else {
            indicator.setColor(okey.getColor());
            indicator.setValue(13);
        }
        for (int j = 0; j < hand.getTiles().size(); j++) {
            if (hand.getTiles().get(j).getValue() == indicator.getValue() && hand.getTiles().get(j).getColor().equalsIgnoreCase(indicator.getColor())) {

                // The hand holding the indicator gets 0 added to its indices, and each of the
                // other three gets 1. The announcement is worded differently for playerFour.
                if (hand == table.playerOne) {
                    table.playerOne.getIndices().add(0);
                    table.playerTwo.getIndices().add(1);
                    table.playerThree.getIndices().add(1);
                    table.playerFour.getIndices().add(1);
                    table.showMessage(table.playerOne.getName() + "  gosterge yaptı");


                } else if (hand == table.playerTwo) {

                    table.playerOne.getIndices().add(1);
                    table.playerTwo.getIndices().add(0);
                    table.playerThree.getIndices().add(1);
                    table.playerFour.getIndices().add(1);
                    table.showMessage(table.playerTwo.getName() + "  gosterge yaptı");


                } else if (hand == table.playerThree) {

                    table.playerOne.getIndices().add(1);
                    table.playerTwo.getIndices().add(1);
                    table.playerThree.getIndices().add(0);
                    table.playerFour.getIndices().add(1);
                    table.showMessage(table.playerThree.getName() + "  gosterge yaptı");


                } else if (hand == table.playerFour) {
                    table.playerOne.getIndices().add(1);
                    table.playerTwo.getIndices().add(1);
                    table.playerThree.getIndices().add(1);
                    table.playerFour.getIndices().add(0);
                    table.showMessage("Gösterge yaptınız");

                }
                // Only the first matching tile counts, so a second copy does not record the
                // okey twice.
                break;

            }
        }
    }

    /**
     * Walks from the end so that removing a tile never skips the next one. Fake tiles with the
     * okey's value and colour stay in the hand as ordinary tiles.
     */
    public void collectMatchingTiles(Hand hand, Tile okey) {
        for (int j = hand.getTiles().size() - 1; j > -1; j--) {
            if (hand.getTiles().get(j).getValue() == okey.getValue() && hand.getTiles().get(j).getColor().equalsIgnoreCase(okey.getColor()) && !(hand.getTiles().get(j).isFake())) {
                System.out.println("okey var");
                extraTiles.add(hand.getTiles().get(j));
                System.out.println("boyutu" + extraTiles.size());
                hand.getTiles().remove(j);
            }
        }
    }

    /**
     * Orders the hand by colour ("siyah", "kirmizi", "mavi", "yesil"), then by value 1 to 13;
     * tiles equal in both keep their relative order. Only tiles with one of these colours and a
     * value from 1 to 13 are carried into the new list.
     */
    private void sortTiles(Hand hand) {
        for (int i = 1; i < 14; i++) {
            for (int j = 0; j < hand.getTiles().size(); j++) {

                if (hand.getTiles().get(j).getValue() == i && hand.getTiles().get(j).getColor().equalsIgnoreCase("siyah")) {
                    sortedTiles.add(hand.getTiles().get(j));
                }
            }
        }
        for (int i = 1; i < 14; i++) {
            for (int j = 0; j < hand.getTiles().size(); j++) {

                if (hand.getTiles().get(j).getValue() == i && hand.getTiles().get(j).getColor().equalsIgnoreCase("kirmizi")) {
                    sortedTiles.add(hand.getTiles().get(j));
                }
            }
        }
        for (int i = 1; i < 14; i++) {
            for (int j = 0; j < hand.getTiles().size(); j++) {

                if (hand.getTiles().get(j).getValue() == i && hand.getTiles().get(j).getColor().equalsIgnoreCase("mavi")) {
                    sortedTiles.add(hand.getTiles().get(j));
                }
            }
        }
        for (int i = 1; i < 14; i++) {
            for (int j = 0; j < hand.getTiles().size(); j++) {
                if (hand.getTiles().get(j).getValue() == i && hand.getTiles().get(j).getColor().equalsIgnoreCase("yesil")) {
                    sortedTiles.add(hand.getTiles().get(j));
                }
            }
        }

        // The hand is replaced by the sorted copy, and the buffer is cleared for the next call.
        hand.getTiles().clear();
        hand.getTiles().addAll(sortedTiles);
        sortedTiles.clear();
    }

    /**
     * Relies on sorted order, where copies of a tile are adjacent. The second copy of each
     * adjacent pair moves to duplicateTiles, and the caller returns it after the pass. Because i
     * is not moved back after a removal, a third copy next in line stays in the hand.
     */
    public void removeDuplicates(Hand hand) {
        for (int i = 0; i < hand.getTiles().size() - 1; i++) {

            if (hand.getTiles().get(i).getValue() == hand.getTiles().get(i + 1).getValue() && hand.getTiles().get(i).getColor().equalsIgnoreCase(hand.getTiles().get(i + 1).getColor())) {
                duplicateTiles.add(hand.getTiles().get(i + 1));
                hand.getTiles().remove(i + 1);

            }
        }
    }
}
