package com.cyvaren.okey.offline;

import com.cyvaren.okey.offline.menu.GameScreen;

public class TileDistributor {

    GameScreen gameState;

    /**
     * Precondition: the given hand holds at least one tile, since its last tile is read. The other
     * three hands get 4 when that tile matches the okey tile and 2 otherwise, and the given
     * hand gets 0. A hand other than the first three adds nothing anywhere.
     */
    public TileDistributor(Hand hand, GameScreen gameState) {
        this.gameState = gameState;
        Tile lastTile;

        if(hand == gameState.playerOne) {
            lastTile = gameState.playerOne.getTiles().get(gameState.playerOne.getTiles().size() - 1);

            int points = matchesOkey(lastTile) ? 4 : 2;
            gameState.playerTwo.getIndices().add(points);
            gameState.playerThree.getIndices().add(points);
            gameState.playerFour.getIndices().add(points);

            gameState.playerOne.getIndices().add(0);
            return;
        }
        else if(hand == gameState.playerTwo) {
            lastTile = gameState.playerTwo.getTiles().get(gameState.playerTwo.getTiles().size() - 1);
            int points = matchesOkey(lastTile) ? 4 : 2;
            gameState.playerOne.getIndices().add(points);
            gameState.playerThree.getIndices().add(points);
            gameState.playerFour.getIndices().add(points);

            gameState.playerTwo.getIndices().add(0);
            return;
        }
        else if(hand == gameState.playerThree) {
            lastTile = gameState.playerThree.getTiles().get(gameState.playerThree.getTiles().size() - 1);
            int points = matchesOkey(lastTile) ? 4 : 2;
            gameState.playerTwo.getIndices().add(points);
            gameState.playerOne.getIndices().add(points);
            gameState.playerFour.getIndices().add(points);

            gameState.playerThree.getIndices().add(0);
            return;
        }

    }

    /**
     * A match needs the same value, the same color ignoring case, and a tile that is not fake. A
     * fake tile with equal value and color gives false.
     */
    private boolean matchesOkey(Tile lastTile){
        return lastTile.getValue() == gameState.okeyTile.getValue() && lastTile.getColor().equalsIgnoreCase(gameState.okeyTile.getColor()) && !lastTile.isFake();
    }

}
