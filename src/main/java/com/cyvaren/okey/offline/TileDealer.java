package com.cyvaren.okey.offline;

import java.util.List;
import java.util.Random;

/**
 * Builds the tile set (two of each value 1-13 in four colors plus two fake
 * jokers), picks a random indicator tile, makes its successor the okey tile
 * and deals the four hands; the fourth hand gets one tile more.
 */
public class TileDealer {
    /**
     * tileTemp must be empty on entry, because new tiles are addressed by a counter starting at 0.
     * The pool reaches 106 tiles and then loses the indicator. 57 tiles are dealt (14+14+14+15),
     * which leaves 48.
     */
    public TileDealer(Hand hand1, Hand hand2, Hand hand3, Hand hand4, List<Tile> tileTemp, Tile tile, boolean b, Hand me) {
        int i, o = 0, num = 0;
        for (i = 1; i < 14; i++) {
            num = 0;
            while (num < 2) {
                tileTemp.add(new Tile());
                tileTemp.get(o).setValue(i);
                tileTemp.get(o).setColor("yesil");
                o++;
                num++;
            }
        }
        for (i = 1; i < 14; i++) {
            num = 0;
            while (num < 2) {
                tileTemp.add(new Tile());
                tileTemp.get(o).setValue(i);
                tileTemp.get(o).setColor("mavi");
                o++;
                num++;
            }
        }
        for (i = 1; i < 14; i++) {
            num = 0;
            while (num < 2) {
                tileTemp.add(new Tile());
                tileTemp.get(o).setValue(i);
                tileTemp.get(o).setColor("siyah");
                o++;
                num++;
            }
        }
        for (i = 1; i < 14; i++) {
            num = 0;
            while (num < 2) {
                tileTemp.add(new Tile());
                tileTemp.get(o).setValue(i);
                tileTemp.get(o).setColor("kirmizi");
                o++;
                num++;
            }
        }

        Random random = new Random();
        // num3 falls in 0..103, so the indicator is always a colored tile and never a fake one.
        int num3 = random.nextInt(tileTemp.size());
        tileTemp.add(new Tile());
        // Fakes copy the okey: the indicator's successor in the same color, with 13 wrapping to 1.
        // A red 13 gives red 1, and a blue 7 gives blue 8.
        if(tileTemp.get(num3).getValue()==13)
            tileTemp.get(o).setValue(1);
        else
        tileTemp.get(o).setValue(tileTemp.get(num3).getValue()+1);
        tileTemp.get(o).setColor(tileTemp.get(num3).getColor());
        tileTemp.get(o).setFake(true);
        o++;
        tileTemp.add(new Tile());
        if(tileTemp.get(num3).getValue()==13)
            tileTemp.get(o).setValue(1);
        else
        tileTemp.get(o).setValue(tileTemp.get(num3).getValue()+1);
        tileTemp.get(o).setFake(true);
        tileTemp.get(o).setColor(tileTemp.get(num3).getColor());
        if(tileTemp.get(num3).getValue()<13)
            tile.setValue(tileTemp.get(num3).getValue() + 1);
        else
            tile.setValue(1);
        tile.setColor(tileTemp.get(num3).getColor());
        // The indicator leaves the pool only after the fakes and the okey have read its value and
        // color.
        tileTemp.remove(num3);
        // Hands are cleared before the okey tiles go to me, so those tiles are kept when me is one
        // of these hands.
        hand1.getTiles().clear();
        hand2.getTiles().clear();
        hand3.getTiles().clear();
        hand4.getTiles().clear();

        // Both real okey tiles go straight to the given hand
        if(b) {
            // Walking backwards keeps each removal from skipping the next element.
            for (i = tileTemp.size()-1; i > -1; i--) {
                if(tileTemp.get(i).getColor().equalsIgnoreCase(tile.getColor()) && tileTemp.get(i).getValue() == tile.getValue() && !tileTemp.get(i).isFake()){
                    me.getTiles().add(tileTemp.get(i));
                    tileTemp.remove(i);
                }
            }
        }

        num = 0;
        int last = 0, num1;
        // When b holds, the hand that is me already has two tiles, so it gets two fewer.
        while (num < 14-(b && me == hand1?2:0)) {
            do {
                // Retry while the index repeats the previous pick. The size check prevents an
                // endless loop when one tile remains. Since last starts at 0, each hand's first
                // pick also skips index 0.
                num1 = random.nextInt(tileTemp.size());
            } while (num1 == last && tileTemp.size() > 1);
            hand1.getTiles().add(tileTemp.get(num1));
            tileTemp.remove(num1);
            num++;
            last = num1;
        }

        num = 0;
        last = 0;
        while (num < 14-(b && me == hand2?2:0)) {
            do {
                num1 = random.nextInt(tileTemp.size());
            } while (num1 == last && tileTemp.size() > 1);
            hand2.getTiles().add(tileTemp.get(num1));
            tileTemp.remove(num1);
            num++;
            last = num1;
        }

        num = 0;
        last = 0;
        while (num < 14-(b && me == hand3?2:0)) {
            do {
                num1 = random.nextInt(tileTemp.size());
            } while (num1 == last && tileTemp.size() > 1);
            hand3.getTiles().add(tileTemp.get(num1));
            tileTemp.remove(num1);
            num++;
            last = num1;
        }

        num = 0;
        last = 0;
        while (num < 15-(b && me == hand4?2:0)) {
            do {
                num1 = random.nextInt(tileTemp.size());
            } while (num1 == last && tileTemp.size() > 1);
            hand4.getTiles().add(tileTemp.get(num1));
            tileTemp.remove(num1);
            num++;
            last = num1;
        }
    }
}
