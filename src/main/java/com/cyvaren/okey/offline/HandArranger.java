/*
 * Reorders a hand in place so that identical tiles end up grouped, with all the work done by the
 * constructor in a fixed order. First, non-fake tiles matching the given okey tile are pulled out.
 * Next, the rest are sorted by colour and then value, and adjacent identical tiles are pulled out
 * as pairs. The hand is then refilled with the pairs, then the okey-matching tiles, then the
 * leftovers, and the pairs also become the hand's sets.
 */
package com.cyvaren.okey.offline;

import java.util.ArrayList;

public class HandArranger {
    /**
     * Each inner list holds exactly two tiles of equal value and colour.
     */
    ArrayList<ArrayList<Tile>> pairGroups;
    ArrayList<Tile> okeyTiles;
    ArrayList<Tile> sortedTiles;
    ArrayList<Tile> arrangedTiles;
    public HandArranger(Hand hand, Tile okeyTile, boolean okeyHas2Tiles){
        sortedTiles = new ArrayList<>();
        arrangedTiles = new ArrayList<>();
        okeyTiles = new ArrayList<>();
        pairGroups = new ArrayList<>();
         System.out.println("hatabul1--"+hand.getTiles().size());
        // Done before sorting and pairing, so tiles matching the okey tile never end up inside a
        // pair.
        extractMatchingTiles(hand,okeyTile);
        System.out.println("hatabul2--"+okeyTiles.size());
        // extractPairs only compares neighbours, so identical tiles must already sit next to each
        // other.
        sortHandBySuite(hand);
        extractPairs(hand);
        System.out.println("hatabul3--"+hand.getTiles().size());
        for (int i = 0; i < pairGroups.size(); i++) {
            arrangedTiles.addAll(pairGroups.get(i));
        }
        System.out.println("hatabul4--"+arrangedTiles.size());
        arrangedTiles.addAll(okeyTiles);
        arrangedTiles.addAll(hand.getTiles());
        System.out.println("hatabul5--"+arrangedTiles.size());
        // Refilled in place rather than replaced, so anyone holding the hand's tile list sees the
        // new order.
        hand.getTiles().clear();
        hand.getTiles().addAll(arrangedTiles);
        for (int i = 0; i < hand.getTiles().size(); i++) {
            System.out.println("hata bul" + hand.getTiles().get(i).getColor() + hand.getTiles().get(i).getValue());
        }
        hand.setSets(pairGroups);
    }

    /**
     * Colour order is siyah, kirmizi, mavi, yesil, compared case-insensitively, with values 1 to
     * 13 within each colour; tiles equal in both keep their relative order.
     */
    private void sortHandBySuite(Hand hand) {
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
        hand.getTiles().clear();
        hand.getTiles().addAll(sortedTiles);
        sortedTiles.clear();
    }

    /**
     * Walks backward so that removals only shift indices already visited; after a match, the extra
     * i-- skips the removed neighbour. With [kirmizi3, kirmizi5, kirmizi5, kirmizi5], i=3 pairs
     * the last two and the list becomes [kirmizi3, kirmizi5]. i then drops to 1 and those two
     * differ, so three of a kind yield one pair and one leftover.
     */
    public void extractPairs(Hand hand) {
        for (int i = hand.getTiles().size() - 1; i > 0; i--) {
            if (hand.getTiles().get(i).getValue() == hand.getTiles().get(i - 1).getValue() && hand.getTiles().get(i).getColor().equalsIgnoreCase(hand.getTiles().get(i - 1).getColor())) {
                pairGroups.add(new ArrayList<>());
                pairGroups.get(pairGroups.size() - 1).add(hand.getTiles().get(i));
                hand.getTiles().remove(i);
                i--;
                pairGroups.get(pairGroups.size() - 1).add(hand.getTiles().get(i));
                hand.getTiles().remove(i);

            }
        }
    }
    /**
     * Scans from the end so remove(i) never shifts a tile not yet checked; fake tiles stay in the
     * hand even when value and colour match.
     */
    public void extractMatchingTiles(Hand hand, Tile matchingTile){
        for (int i = hand.getTiles().size() - 1; i > -1; i--)
            if (hand.getTiles().get(i).getValue() == matchingTile.getValue() &&
                    hand.getTiles().get(i).getColor().equalsIgnoreCase(matchingTile.getColor())&&
                    hand.getTiles().get(i).isFake() == false) {
                System.out.println("okey var");
                okeyTiles.add(hand.getTiles().get(i));
                System.out.println("boyutu"+okeyTiles.size());
                hand.getTiles().remove(i);
            }

    }

}
