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
     * pool must be empty on entry, because new tiles are addressed by a counter starting at 0.
     * The pool reaches 106 tiles and then loses the indicator. 57 tiles are dealt (14+14+14+15),
     * which leaves 48.
     */
    public TileDealer(Hand hand1, Hand hand2, Hand hand3, Hand hand4, List<Tile> pool, Tile okey, boolean okeysToMe, Hand me) {
        int i, o = 0, num = 0;
        for (i = 1; i < 14; i++) {
            num = 0;
            while (num < 2) {
                pool.add(new Tile());
                pool.get(o).setValue(i);
                pool.get(o).setColor("yesil");
                o++;
                num++;
            }
        }
        for (i = 1; i < 14; i++) {
            num = 0;
            while (num < 2) {
                pool.add(new Tile());
                pool.get(o).setValue(i);
                pool.get(o).setColor("mavi");
                o++;
                num++;
            }
        }
        for (i = 1; i < 14; i++) {
            num = 0;
            while (num < 2) {
                pool.add(new Tile());
                pool.get(o).setValue(i);
                pool.get(o).setColor("siyah");
                o++;
                num++;
            }
        }
        for (i = 1; i < 14; i++) {
            num = 0;
            while (num < 2) {
                pool.add(new Tile());
                pool.get(o).setValue(i);
                pool.get(o).setColor("kirmizi");
                o++;
                num++;
            }
        }

        Random random = new Random();
        // indicatorIndex falls in 0..103, so the indicator is always a colored tile and never a
        // fake one.
        int indicatorIndex = random.nextInt(pool.size());
        pool.add(new Tile());
        // Fakes copy the okey: the indicator's successor in the same color, with 13 wrapping to 1.
        // A red 13 gives red 1, and a blue 7 gives blue 8.
        if(pool.get(indicatorIndex).getValue()==13)
            pool.get(o).setValue(1);
        else
        pool.get(o).setValue(pool.get(indicatorIndex).getValue()+1);
        pool.get(o).setColor(pool.get(indicatorIndex).getColor());
        pool.get(o).setFake(true);
        o++;
        pool.add(new Tile());
        if(pool.get(indicatorIndex).getValue()==13)
            pool.get(o).setValue(1);
        else
        pool.get(o).setValue(pool.get(indicatorIndex).getValue()+1);
        pool.get(o).setFake(true);
        pool.get(o).setColor(pool.get(indicatorIndex).getColor());
        if(pool.get(indicatorIndex).getValue()<13)
            okey.setValue(pool.get(indicatorIndex).getValue() + 1);
        else
            okey.setValue(1);
        okey.setColor(pool.get(indicatorIndex).getColor());
        // The indicator leaves the pool only after the fakes and the okey have read its value and
        // color.
        pool.remove(indicatorIndex);
        // Hands are cleared before the okey tiles go to me, so those tiles are kept when me is one
        // of these hands.
        hand1.getTiles().clear();
        hand2.getTiles().clear();
        hand3.getTiles().clear();
        hand4.getTiles().clear();

        // Both real okey tiles go straight to the given hand
        if(okeysToMe) {
            // Walking backwards keeps each removal from skipping the next element.
            for (i = pool.size()-1; i > -1; i--) {
                if(pool.get(i).getColor().equalsIgnoreCase(okey.getColor()) && pool.get(i).getValue() == okey.getValue() && !pool.get(i).isFake()){
                    me.getTiles().add(pool.get(i));
                    pool.remove(i);
                }
            }
        }

        num = 0;
        int last = 0, pick;
        // When okeysToMe holds, the hand that is me already has two tiles, so it gets two fewer.
        while (num < 14-(okeysToMe && me == hand1?2:0)) {
            do {
                // Retry while the index repeats the previous pick. The size check prevents an
                // endless loop when one tile remains. Since last starts at 0, each hand's first
                // pick also skips index 0.
                pick = random.nextInt(pool.size());
            } while (pick == last && pool.size() > 1);
            hand1.getTiles().add(pool.get(pick));
            pool.remove(pick);
            num++;
            last = pick;
        }

        num = 0;
        last = 0;
        while (num < 14-(okeysToMe && me == hand2?2:0)) {
            do {
                pick = random.nextInt(pool.size());
            } while (pick == last && pool.size() > 1);
            hand2.getTiles().add(pool.get(pick));
            pool.remove(pick);
            num++;
            last = pick;
        }

        num = 0;
        last = 0;
        while (num < 14-(okeysToMe && me == hand3?2:0)) {
            do {
                pick = random.nextInt(pool.size());
            } while (pick == last && pool.size() > 1);
            hand3.getTiles().add(pool.get(pick));
            pool.remove(pick);
            num++;
            last = pick;
        }

        num = 0;
        last = 0;
        while (num < 15-(okeysToMe && me == hand4?2:0)) {
            do {
                pick = random.nextInt(pool.size());
            } while (pick == last && pool.size() > 1);
            hand4.getTiles().add(pool.get(pick));
            pool.remove(pick);
            num++;
            last = pick;
        }
    }
}
