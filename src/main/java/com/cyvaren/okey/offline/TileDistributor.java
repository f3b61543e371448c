package com.cyvaren.okey.offline;

import com.cyvaren.okey.offline.menu.GameScreen;

public class TileDistributor {

    GameScreen gameState;

    /**
     * Precondition: the given hand holds at least one tile, since its last tile is read. The other
     * three hands get 4 when that tile matches the reference tile and 2 otherwise, and the given
     * hand gets 0. A hand other than the first three adds nothing anywhere.
     */
    public TileDistributor(Hand hand, GameScreen gameState) {
        this.gameState = gameState;
        Tile consume;

        if(hand == gameState.firstHand) {
            consume = gameState.firstHand.getTiles().get(gameState.firstHand.getTiles().size() - 1);

            int group = isSameAs(consume) ? 4 : 2;
            gameState.secondHand.getIndices().add(group);
            gameState.thirdHand.getIndices().add(group);
            gameState.fourthHand.getIndices().add(group);

            gameState.firstHand.getIndices().add(0);
            return;
        }
        else if(hand == gameState.secondHand) {
            consume = gameState.secondHand.getTiles().get(gameState.secondHand.getTiles().size() - 1);
            int group = isSameAs(consume) ? 4 : 2;
            gameState.firstHand.getIndices().add(group);
            gameState.thirdHand.getIndices().add(group);
            gameState.fourthHand.getIndices().add(group);

            gameState.secondHand.getIndices().add(0);
            return;
        }
        else if(hand == gameState.thirdHand) {
            consume = gameState.thirdHand.getTiles().get(gameState.thirdHand.getTiles().size() - 1);
            int group = isSameAs(consume) ? 4 : 2;
            gameState.secondHand.getIndices().add(group);
            gameState.firstHand.getIndices().add(group);
            gameState.fourthHand.getIndices().add(group);

            gameState.thirdHand.getIndices().add(0);
            return;
        }

    }

    /**
     * A match needs the same value, the same color ignoring case, and a tile that is not fake. A
     * fake tile with equal value and color gives false.
     */
    private boolean isSameAs(Tile consume){
        return consume.getValue() == gameState.referenceTile.getValue() && consume.getColor().equalsIgnoreCase(gameState.referenceTile.getColor()) && !consume.isFake();
    }

}
