/*
 * Scores a two-row tile rack for a finished hand and marks the tiles it scores. evaluate keeps the
 * slots and okey tile in fields for isOkeyAt and scans both rows in one nested loop. It finds each
 * group of filled slots that follows an empty one and tries it as a same-number set, an ascending
 * run and a descending run of one colour. A scored set or run adds its size to score and calls
 * setOkey(true) on each of its tiles, so the passed slots' tiles change. Pairs of identical tiles
 * add 2 to pairScore, and the returned two flags come from those totals.
 */
package com.cyvaren.okey.offline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OkeySequenceScorerV2 {


    List<Slot> slots;
    Tile okeyTile;
    /**
     * Totals that evaluate adds to without resetting, so a reused instance starts from earlier
     * totals.
     */
    int score;
    int pairScore;


    /**
     * isEmpty is tested before the tile is read, so an empty slot is never an okey.
     */
    private boolean isOkeyAt(int index) {
        if (slots.get(index).isEmpty() == true) {
            return false;
        }
        // True only when value and colour (case ignored) match the okey and the tile is not
        // flagged fake.
        if ((okeyTile.getValue() == slots.get(index).getTile().getValue() && okeyTile.getColor().equalsIgnoreCase(slots.get(index).getTile().getColor()) && !slots.get(index).getTile().isFake())) {
            System.out.println("bitis okey var" + index);
            return true;
        } else {
            return false;
        }
    }


    /**
     * Returns [true, false] for score 14 or 17, [false, true] for pairScore 14 otherwise, and
     * [false, false] else.
     */
    public List<Boolean> evaluate(List<Slot> slots, Hand hand, Tile okey) {


        Boolean trueResult = true;
        Boolean falseResult = false;


        // Both fields must be set before any isOkeyAt call.
        this.slots = slots;
        this.okeyTile = okey;
        int totalcount = 0;


        // two rows of the rack: slots 1..13 and 17..29
        for (int slotIndex = 1; slotIndex < 28; slotIndex = slotIndex + 16) {

            // A group is only found where an empty slot is followed by a filled one, and i then
            // jumps onto that slot.
            for (int i = slotIndex; i < slotIndex + 14 - 1; i++) {


                if (slots.get(i).isEmpty()) {


                    if (slots.get(i + 1).isEmpty()) {
                    } else {
                        i = i + 1;

                        int distance = 0;

                        // distance counts consecutive filled slots from i, capped at 12.
                        for (int j = 0; j < 12; j++) {


                            if (slots.get(i + j).isEmpty()) {

                                break;
                            } else {
                                distance++;

                            }


                        }


                        // A single tile scores nothing.
                        if (distance == 1) {

                            //burada bi üst elemana gelmiş oluyoz .

                        } else {

                            // A run pass adds only while no earlier pass has scored the group.
                            int scoreBefore = score;
                            // Only groups of 2 to 4 tiles are tried as sets.
                            if (distance > 1 && distance < 5) {

                                // same number in different colours; a repeated identical tile marks a pair
                                Map<String, String> isEmpty = new HashMap<String, String>();
                                // A colour key becomes "dolu" once a tile of that colour is
                                // accepted, so a second tile of that colour is caught.
                                isEmpty.put("yesil", "bos");
                                isEmpty.put("mavi", "bos");
                                isEmpty.put("siyah", "bos");
                                isEmpty.put("kirmizi", "bos");

                                boolean falseOrDup = false;


                                int numberChecker = 0;


                                boolean acceptable = false;

                                for (int j = 0; j < distance; j++) {


                                    if (isOkeyAt(i + j)) {

                                        // okey fits any group

                                    } else if (isEmpty.get(slots.get(i + j).getTile().getColor()).equalsIgnoreCase("dolu")) {
                                        // The colour is already used: the same number marks an
                                        // identical pair, and a different number is a mismatch.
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

                                // A valid set of 3 or 4 adds its size and marks its tiles; red 9,
                                // blue 9 and an okey add 3. A two-tile group scores a pair only
                                // when its tiles repeat colour and number, so an okey beside a
                                // tile scores nothing.
                                if (!falseOrDup && distance > 2) {
                                    System.out.println("gecerli per var" + distance);
                                    score = score + distance;
                                    for (int j = 0; j < distance; j++) {
                                        slots.get(i + j).getTile().setOkey(true);
                                    }
                                } else if (acceptable && distance == 2) {
                                    pairScore = pairScore + 2;
                                }


                                System.out.println("aaa" + distance);


                            }


                            // okeyCounter counts leading okeys in the run, and leftMove is how far
                            // i moves past them.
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


                            // No run is tried when the first real tile after leading okeys is 1,
                            // or when two okeys lead a 2.
                            if ((leftMove == 1 && slots.get(i).getTile().getValue() == 1) || (leftMove == 2 && slots.get(i).getTile().getValue() == 1)) {


                            } else if (leftMove == 2 && slots.get(i).getTile().getValue() == 2) {
                            } else {


                                // Tiles after the first real one must share its colour or be an
                                // okey. Otherwise distance becomes -23, which fails every later
                                // distance > j test.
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
                                System.out.println("drenk" + slots.get(i).getTile().getColor());

                                System.out.println("deger14" + value + "kayac" + distance);

                                // Counts the leading okeys plus the first real tile.
                                totalcount = okeyCounter + 1;

                                // ascending run
                                for (int j = 1; j < 14; j++) {


                                    if (distance > j) {


                                        if (slots.get(i + j).getTile().getValue() == value + j || isOkeyAt(i + j)) {
                                            totalcount++;

                                            // Counts a final 1 after 13, so 11, 12, 13, 1 gives 4,
                                            // and distance 0 ends the loop.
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

                                // okey, okey, x gives 3 and is dropped.
                                if (leftMove == 2 && totalcount == 3) {

                                    totalcount = 0;

                                }


                                // Scores only when the slot just past the counted tiles is empty,
                                // meaning the run covers the whole group. For 3, 4, 5, 9
                                // totalcount is 3, but slot start+3 holds 9, so nothing is added
                                // or marked.
                                if (totalcount > 2 && score == scoreBefore && slots.get(i + totalcount - leftMove).isEmpty()) {
                                    score = score + totalcount;
                                    for (int updateCount = 0; updateCount < totalcount; updateCount++) {
                                        slots.get(i + updateCount - leftMove).getTile().setOkey(true);


                                    }


                                    System.out.println("bitis siralama1");


                                }
                                int okeyCounter2 = 0;


                                System.out.println("bitis hata ayiklama 5 " + okeyCounter2);

                                // Returns i to the first real tile with okeyCounter2 equal to
                                // leftMove.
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
                                // okey, okey, 13 cannot descend, since the okeys would be 15 and
                                // 14.
                                if (leftMove == 2 && value == 13) {

                                    distance = 0;


                                }


                                // A leading 1 counts as 14, so 1, 13, 12 descends.
                                if (value == 1 && leftMove == 0) {
                                    value = 14;
                                }


                                // descending run
                                for (int j = 1; j < 13; j++) {
                                    // A 2 then a 1 counts at the first step.
                                    if (j == 1 && distance > j && value == 2 && slots.get(i + j).getTile().getValue() == 1) {
                                        totalcount++;
                                    } else if (distance > j) {


                                        if (slots.get(i + j).getTile().getValue() == value - j) {

                                            totalcount++;
                                        } else {
                                            if (isOkeyAt(i + j)) {
                                                // An okey after a 1 would be 0, so the run ends; 3,
                                                // 2, 1, okey counts 3.
                                                if (slots.get(i + j - 1).getTile().getValue() != 1) {
                                                    totalcount++;
                                                } else {
                                                    break;
                                                }

                                            } else {
                                                break;
                                            }
                                        }

                                        // When the second tile is a 1, the loop ends after the
                                        // first step.
                                        if (slots.get(i + 1).getTile().getValue() == 1) {
                                            break;
                                        }


                                    } else {
                                        break;
                                    }


                                }


                                // As with ascending, the run must reach the group's end; its tiles
                                // are marked before score grows.
                                if (totalcount > 2 && score == scoreBefore && slots.get(i + totalcount - leftMove).isEmpty()) {


                                    for (int upper = 0; upper < totalcount; upper++) {
                                        slots.get(i + upper - leftMove).getTile().setOkey(true);


                                    }

                                    score = score + totalcount;

                                    System.out.println("bitis siralama2");

                                }


                            }


                        }


                    }

                }


            }

        }


        System.out.println("bitis kontrol :" + score);


        List<Boolean> isOkeyAvailable = new ArrayList<>();

        // Sets and runs totalling 14 or 17 give the first flag, and seven pairs (pairScore 14)
        // give the second.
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

            isOkeyAvailable.add(falseResult);
            isOkeyAvailable.add(falseResult);


            return isOkeyAvailable;

        }


    }


}
