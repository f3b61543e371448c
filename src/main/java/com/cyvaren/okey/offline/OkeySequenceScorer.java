/*
 * Scores a two-row tile rack to decide whether it forms a finished hand. evaluate first stores the
 * slots and the okey tile in fields, which lets isOkeyAt test any index. It then walks slots 1 to
 * 13 and 17 to 27 and finds each group of adjacent filled slots that has an empty slot before it.
 * Each group is tried as a same-number set, as an ascending run of one colour and as a descending
 * run of one colour. Sets and runs add their tile counts to score, and two-tile pairs add to
 * pairScore; the returned two flags are read from those totals.
 */
package com.cyvaren.okey.offline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OkeySequenceScorer {

    /**
     * Set by each evaluate call and read by isOkeyAt, so evaluate must assign it before any
     * isOkeyAt call.
     */
    List<Slot> slots;
    Tile okeyTile;
    /**
     * Running totals: score gains the size of each scored set or run, and pairScore gains 2 per
     * accepted pair. Both start at zero on a new instance and evaluate adds to them without
     * resetting, so a reused instance carries earlier totals.
     */
    int score;
    int pairScore;


    /**
     * Returns true only for a slot that holds a tile, is not empty, and whose tile matches the
     * okey tile by value and by colour (case ignored) without being flagged fake. A fake tile with
     * the okey's face therefore counts as an ordinary tile, and a null tile or an empty slot gives
     * false.
     */
    private boolean isOkeyAt(int index) {
        if (slots.get(index).getTile() != null) {
            if (slots.get(index).isEmpty() == true) {
                return false;
            }
            if (okeyTile.getValue() == slots.get(index).getTile().getValue() && okeyTile.getColor().equalsIgnoreCase(slots.get(index).getTile().getColor()) && !slots.get(index).getTile().isFake()) {
                System.out.println("bitis okey var" + index);
                return true;
            }

        }


        return false;
    }


    /**
     * Returns [true, false] when score ends at 14 or 17. It returns [false, true] when score does
     * not but pairScore ends at 14, and [false, false] otherwise. slots must have an entry at
     * every index the scans reach: at least up to 28, and further while a group runs on without an
     * empty slot.
     */
    public List<Boolean> evaluate(List<Slot> slots, Hand hand, Tile okey) {


        Boolean trueResult = true;
        Boolean falseResult = false;


        // Stored before any scanning because isOkeyAt reads both fields.
        this.slots = slots;
        this.okeyTile = okey;
        int totalcount = 0;


        // First row. A group is only found where an empty slot is followed by a filled one, so the
        // scan relies on empty slots bounding each group.
        for (int i = 1; i < 14; i++) {


            if (slots.get(i).isEmpty()) {


                if (slots.get(i + 1).isEmpty()) {
                } else {
                    // Moves i onto the group's first tile. After the group is handled, the loop's
                    // i++ walks over the group's remaining filled slots, which fail the isEmpty
                    // test, until the next gap.
                    i = i + 1;

                    int distance = 0;

                    // distance becomes the number of consecutive filled slots from i, capped at
                    // 12; empty, 5, 6, 7, empty gives distance 3.
                    for (int j = 0; j < 12; j++) {


                        if (slots.get(i + j).isEmpty()) {

                            break;
                        } else {
                            distance++;

                        }


                    }


                    // A lone tile belongs to no set, run or pair and adds nothing.
                    if (distance == 1) {

                        //burada bi üst elemana gelmiş oluyoz .

                    } else {

                        // Groups of 2 to 4 tiles are also tried as a set. The run passes below
                        // run on the same tiles but add only while no earlier pass has scored the
                        // group, so one group scores once.
                        int scoreBefore = score;
                        // Only groups of 2 to 4 tiles are tried as sets; longer groups go straight
                        // to the run passes.
                        if (distance > 1 && distance < 5) {

                            // same number in different colours; okeys fit anywhere
                            Map<String, String> isEmpty = new HashMap<String, String>();
                            // Each colour key starts as "bos" and becomes "dolu" once a non-okey
                            // tile of that colour is accepted, which is how a second tile of a
                            // used colour is caught. The lookup uses the tile's colour string
                            // exactly as stored.
                            isEmpty.put("yesil", "bos");
                            isEmpty.put("mavi", "bos");
                            isEmpty.put("siyah", "bos");
                            isEmpty.put("kirmizi", "bos");

                            // Set as soon as the group cannot be a set: a repeated colour or a
                            // second number.
                            boolean falseOrDup = false;


                            // The number every non-okey tile must share; it stays 0 until the
                            // first non-okey tile sets it.
                            int numberChecker = 0;


                            // True only when the break came from a tile that repeats both the
                            // colour and the number of an earlier tile, that is, an identical
                            // pair.
                            boolean acceptable = false;

                            // Counted so that an okey pairs with any tile, and two okeys pair too.
                            int okeysInGroup = 0;

                            for (int j = 0; j < distance; j++) {


                                // Okeys skip the colour and number checks and are only counted.
                                if (isOkeyAt(i + j)) {

                                    okeysInGroup++;

                                } else if (isEmpty.get(slots.get(i + j).getTile().getColor()).equalsIgnoreCase("dolu")) {
                                    System.out.println("buraya girdi 1");
                                    // The colour is already used. The same number means an
                                    // identical tile and a different number means a mismatch;
                                    // either way the group is no longer a set.
                                    if (numberChecker == 0 || numberChecker == slots.get(i + j).getTile().getValue()) {
                                        acceptable = true;
                                        System.out.println("buraya girdi 2");
                                        falseOrDup = true;
                                        break;
                                    } else {
                                        falseOrDup = true;
                                        break;
                                    }
                                } else {

                                    System.out.println("buraya girdi 3");
                                    // The first tile fixes numberChecker and later tiles must
                                    // match it. Red 7, blue 7 and black 7 mark three colours and
                                    // leave falseOrDup false.
                                    if (numberChecker == 0 || numberChecker == slots.get(i + j).getTile().getValue()) {
                                        numberChecker = slots.get(i + j).getTile().getValue();
                                        isEmpty.put(slots.get(i + j).getTile().getColor(), "dolu");
                                    } else {
                                        System.out.println("buraya girdi 5");
                                        falseOrDup = true;
                                        break;

                                    }


                                }


                            }

                            // A valid set of three or four scores its size, okeys included: two 5s
                            // of different colours plus an okey add 3. Two tiles score 2 toward
                            // pairScore when one is an okey or both are identical (acceptable).
                            if (!falseOrDup && distance > 2) {
                                score = score + distance;
                            } else if ((okeysInGroup > 0 || acceptable) && distance == 2) {
                                System.out.println("buraya girdi");
                                // Two tiles of different colours with the same number set neither
                                // flag, so they add no pair score.
                                pairScore = pairScore + 2;
                            }


                            System.out.println("aaa" + distance + acceptable + pairScore);


                        }


                        // okeyCounter counts the leading okeys folded into the run. leftMove
                        // records how far i moved past them so the descending pass can find the
                        // group's first slot.
                        int okeyCounter = 0;


                        int leftMove = 0;

                        // skip up to two leading okeys, keeping i inside the group
                        if (isOkeyAt(i)) {

                            // distance now counts the tiles from the new i to the group's end,
                            // which keeps the later loop bounds relative to i.
                            distance--;
                            i = i + 1;
                            okeyCounter++;
                            leftMove++;


                            // distance > 1 makes sure a tile remains after a second okey. For a
                            // group of only two okeys, i stops after one skip and stays on a
                            // filled slot.
                            if (distance > 1 && isOkeyAt(i)) {
                                distance--;
                                i = i + 1;
                                okeyCounter++;
                                leftMove++;
                            }

                        }


                        // No run is scored when the first real tile after one or two leading okeys
                        // is a 1, or when two okeys lead a 2, because ascending would put an okey
                        // below 1.
                        if ((leftMove == 1 && slots.get(i).getTile().getValue() == 1) || (leftMove == 2 && slots.get(i).getTile().getValue() == 1)) {


                        } else if (leftMove == 2 && slots.get(i).getTile().getValue() == 2) {
                        } else {


                            if ((leftMove == 1 && slots.get(i + 1).getTile().getValue() == 1) || (leftMove == 2 && slots.get(i + 2).getTile().getValue() == 1) && distance > 1) {
                                distance = -23;
                            }


                            // Every tile after the first real one must share its colour or be an
                            // okey.
                            String myColor = slots.get(i).getTile().getColor();

                            for (int j = 0; j < distance - 1; j++) {


                                if (slots.get(i + j + 1).getTile().getColor().equalsIgnoreCase(myColor) || isOkeyAt(i + j + 1)) {


                                } else {
                                    // -23 fails every later distance > j test, so neither run loop
                                    // counts past its starting tiles and the group scores no run.
                                    distance = -23;
                                    break;
                                }


                            }


                            if (leftMove == 2 && slots.get(i).getTile().getValue() == 1) {

                                distance = 0;

                            }

                            if (leftMove == 2 && slots.get(i).getTile().getValue() == 2) {
                                okeyCounter--;
                                distance = 0;

                            }
                            // The first real tile's number, which both run loops measure from.
                            int value = slots.get(i).getTile().getValue();


                            System.out.println("deger14" + value + "kayac" + distance);

                            // Counts the leading okeys plus the first real tile. For okey, 4, 5
                            // this gives 2 before the loop and 3 once the 5 matches.
                            totalcount = okeyCounter + 1;

                            // ascending run
                            for (int j = 1; j < 14; j++) {


                                if (distance > j) {


                                    // The tile j places on must be value + j or an okey standing
                                    // for it.
                                    if (slots.get(i + j).getTile().getValue() == value + j || isOkeyAt(i + j)) {
                                        totalcount++;

                                        // Lets a run end 12, 13, 1. When the tile just matched is
                                        // 13 (value + j == 13) and the next tile is 1, the 1 is
                                        // counted and distance 0 ends the loop. For 11, 12, 13, 1
                                        // this fires at j = 2 and totalcount ends at 4.
                                        if (distance > j + 1 && value == 13 - j && slots.get(i + 1 + j).getTile().getValue() == 1) {

                                            totalcount++;

                                            distance = 0;

                                        }


                                    } else {

                                        break;
                                    }


                                } else {

                                    break;
                                }


                            }

                            // Two leading okeys with only one matching real tile give 3 and are
                            // dropped, so okey, okey, x does not score as a run.
                            if (leftMove == 2 && totalcount == 3) {

                                totalcount = 0;

                            }


                            // The score == scoreBefore guard keeps a group already scored as a set
                            // from also scoring as a run.
                            if (totalcount > 2 && score == scoreBefore) {
                                score = score + totalcount;

                                System.out.println("bitis siralama1");


                            }
                            int okeyCounter2 = 0;


                            System.out.println("bitis hata ayiklama 5 " + okeyCounter2);

                            // Brings i back to the group's first real tile for the descending
                            // pass. With no leading okey i is unchanged. With one or two leading
                            // okeys it steps over the same okeys again, so okeyCounter2 equals
                            // leftMove and i ends where it was. distance keeps any value the
                            // ascending pass left in it.
                            if (isOkeyAt(i - leftMove)) {

                                i = i - leftMove + 1;
                                okeyCounter2++;


                                System.out.println("bitis hata ayiklama 6 " + okeyCounter2);
                                if (leftMove == 2 && isOkeyAt(i)) {
                                    i = i + 1;

                                    okeyCounter2++;

                                }

                            } else {
                                i = i - leftMove;
                            }

                            System.out.println("kayac2" + distance);
                            totalcount = okeyCounter2 + 1;


                            System.out.println("bitis hata ayiklama 7 " + totalcount);
                            // Two okeys before a 13 would have to stand for 15 and 14, so no
                            // descending run is tried.
                            if (leftMove == 2 && value == 13) {

                                distance = 0;


                            }


                            // A leading 1 is read as 14 so that 1, 13, 12 descends: j = 1 expects
                            // 13 and j = 2 expects 12.
                            if (value == 1 && leftMove == 0) {
                                value = 14;
                            }


                            // descending run
                            for (int j = 1; j < 13; j++) {
                                if (distance > j) {


                                    // The tile must be value - j or an okey standing for it.
                                    if (slots.get(i + j).getTile().getValue() == value - j) {

                                        totalcount++;
                                    } else {
                                        if (isOkeyAt(i + j)) {
                                            totalcount++;
                                        } else {
                                            break;
                                        }
                                    }


                                } else {
                                    break;
                                }
                                // Stops after the first step when the second tile is a 1, so 2, 1
                                // counts 2 and nothing after the 1 is read. 3, 2, 1 still counts 3
                                // because its second tile is 2.
                                if (slots.get(i + 1).getTile().getValue() == 1) {
                                    break;
                                }


                            }


                            // Adds only if neither the set check nor the ascending pass has scored
                            // this group.
                            if (totalcount > 2 && score == scoreBefore) {

                                score = score + totalcount;

                                System.out.println("bitis siralama2");

                            }


                        }


                    }


                }

            }


        }


        // Second row, for groups found from slots 17 to 27. It runs the same set and run passes,
        // except that no check drops a run whose second real tile is a 1 behind one okey, and the
        // descending loop has extra rules around 1.
        for (int i = 17; i < 28; i++) {


            if (slots.get(i).isEmpty()) {


                if (slots.get(i + 1).isEmpty()) {
                } else {
                    i = i + 1;

                    int distance = 0;

                    for (int j = 0; j < 12; j++) {


                        if (slots.get(i + j).isEmpty()) {

                            break;
                        } else {
                            distance++;

                        }


                    }


                    if (distance == 1) {

                        //burada bi üst elemana gelmiş oluyoz .

                    } else {

                        int scoreBefore = score;
                        if (distance > 1 && distance < 5) {

                            // same number in different colours; okeys fit anywhere
                            Map<String, String> isEmpty = new HashMap<String, String>();
                            isEmpty.put("yesil", "bos");
                            isEmpty.put("mavi", "bos");
                            isEmpty.put("siyah", "bos");
                            isEmpty.put("kirmizi", "bos");

                            boolean falseOrDup = false;


                            int numberChecker = 0;


                            boolean acceptable = false;

                            int okeysInGroup = 0;

                            for (int j = 0; j < distance; j++) {


                                System.out.println("okey s " + slots.get(i + j).getTile().getColor() + slots.get(i + j).getTile().getValue() + slots.get(i + j).getTile().isFake());

                                if (isOkeyAt(i + j)) {

                                    okeysInGroup++;

                                } else if (isEmpty.get(slots.get(i + j).getTile().getColor()).equalsIgnoreCase("dolu")) {
                                    if (numberChecker == 0 || numberChecker == slots.get(i + j).getTile().getValue()) {
                                        acceptable = true;
                                        falseOrDup = true;
                                        break;
                                    } else {
                                        falseOrDup = true;
                                        break;
                                    }
                                } else {

                                    if (numberChecker == 0 || numberChecker == slots.get(i + j).getTile().getValue()) {
                                        numberChecker = slots.get(i + j).getTile().getValue();
                                        isEmpty.put(slots.get(i + j).getTile().getColor(), "dolu");
                                    } else {
                                        falseOrDup = true;
                                        break;

                                    }


                                }


                            }

                            // Same scoring as the first row: three or four valid tiles add their
                            // count to score, and a pair with an okey or two identical tiles adds
                            // 2 to pairScore.
                            if (!falseOrDup && distance > 2) {
                                score = score + distance;
                            } else if ((okeysInGroup > 0 || acceptable) && distance == 2) {
                                pairScore = pairScore + 2;
                            }
                            System.out.println("hatata" + falseOrDup + distance);


                            System.out.println("aaa" + distance);


                        }


                        int okeyCounter = 0;


                        int leftMove = 0;

                        // skip up to two leading okeys, keeping i inside the group
                        if (isOkeyAt(i)) {

                            distance--;
                            i = i + 1;
                            okeyCounter++;
                            leftMove++;


                            if (distance > 1 && isOkeyAt(i)) {
                                distance--;
                                i = i + 1;
                                okeyCounter++;
                                leftMove++;
                            }

                        }


                        if ((leftMove == 1 && slots.get(i).getTile().getValue() == 1) || (leftMove == 2 && slots.get(i).getTile().getValue() == 1)) {


                        } else if (leftMove == 2 && slots.get(i).getTile().getValue() == 2) {
                        } else {


                            // Tiles after the first real one must share its colour or be an okey,
                            // otherwise -23 disables both run loops.
                            String myColor = slots.get(i).getTile().getColor();

                            for (int j = 0; j < distance - 1; j++) {


                                if (slots.get(i + j + 1).getTile().getColor().equalsIgnoreCase(myColor) || isOkeyAt(i + j + 1)) {


                                } else {
                                    distance = -23;
                                    break;
                                }


                            }


                            if (leftMove == 2 && slots.get(i).getTile().getValue() == 1) {

                                distance = 0;

                            }

                            if (leftMove == 2 && slots.get(i).getTile().getValue() == 2) {
                                okeyCounter--;
                                distance = 0;

                            }
                            int value = slots.get(i).getTile().getValue();

                            System.out.println("deger14" + value + "kayac" + distance);

                            totalcount = okeyCounter + 1;

                            // ascending run
                            for (int j = 1; j < 14; j++) {


                                // Ascending, including the 12, 13, 1 ending, works exactly as in
                                // the first row.
                                if (distance > j) {


                                    if (slots.get(i + j).getTile().getValue() == value + j || isOkeyAt(i + j)) {
                                        totalcount++;

                                        if (distance > j + 1 && value == 13 - j && slots.get(i + 1 + j).getTile().getValue() == 1) {

                                            totalcount++;

                                            distance = 0;

                                        }


                                    } else {

                                        break;
                                    }


                                } else {

                                    break;
                                }


                            }

                            // okey, okey, x is dropped here too.
                            if (leftMove == 2 && totalcount == 3) {

                                totalcount = 0;

                            }


                            if (totalcount > 2 && score == scoreBefore) {
                                score = score + totalcount;

                                System.out.println("bitis siralama1");


                            }
                            int okeyCounter2 = 0;


                            System.out.println("bitis hata ayiklama 5 " + okeyCounter2);

                            // i returns to the same first real tile, as in the first row.
                            if (isOkeyAt(i - leftMove)) {

                                i = i - leftMove + 1;
                                okeyCounter2++;


                                System.out.println("bitis hata ayiklama 6 " + okeyCounter2);
                                if (leftMove == 2 && isOkeyAt(i)) {
                                    i = i + 1;

                                    okeyCounter2++;

                                }

                            } else {
                                i = i - leftMove;
                            }

                            System.out.println("kayac2" + distance);
                            totalcount = okeyCounter2 + 1;


                            System.out.println("bitis hata ayiklama 7 " + totalcount);
                            if (leftMove == 2 && value == 13) {

                                distance = 0;


                            }


                            // A leading 1 without okeys is read as 14 so 1, 13, 12 descends.
                            if (value == 1 && leftMove == 0) {
                                value = 14;
                            }


                            // descending run
                            for (int j = 1; j < 13; j++) {
                                // A 2 followed by a 1 is counted at the first step before the
                                // general test.
                                if (j == 1 && distance > j && value == 2 && slots.get(i + j).getTile().getValue() == 1) {
                                    totalcount++;
                                } else if (distance > j) {


                                    if (slots.get(i + j).getTile().getValue() == value - j) {

                                        totalcount++;
                                    } else {
                                        if (isOkeyAt(i + j)) {
                                            // An okey right after a 1 would stand for 0, so the
                                            // run ends there; 3, 2, 1, okey counts 3.
                                            if (slots.get(i + j - 1).getTile().getValue() != 1) {
                                                totalcount++;
                                            } else {
                                                break;
                                            }

                                        } else {
                                            break;
                                        }
                                    }

                                    // When the second tile is a 1, the loop ends after the first
                                    // step.
                                    if (slots.get(i + 1).getTile().getValue() == 1) {
                                        break;
                                    }


                                } else {
                                    break;
                                }


                            }


                            if (totalcount > 2 && score == scoreBefore) {

                                score = score + totalcount;

                                System.out.println("bitis siralama2");

                            }


                        }


                    }


                }

            }


        }


        System.out.println("bitis kontrol :" + pairScore);


        List<Boolean> isOkeyAvailable = new ArrayList<>();

        // Set and run sizes must total 14 or 17 for the first flag. A pairScore of 14 means seven
        // pairs at 2 each.
        if (score == 14 || score == 17) {

            isOkeyAvailable.add(trueResult);
            isOkeyAvailable.add(falseResult);
            return isOkeyAvailable;
        } else {
            if (pairScore == 14) {
                isOkeyAvailable.add(falseResult);
                isOkeyAvailable.add(trueResult);
                return isOkeyAvailable;
            }

            // Neither target reached, so both flags are false.
            isOkeyAvailable.add(falseResult);
            isOkeyAvailable.add(falseResult);


            return isOkeyAvailable;

        }


    }

}
