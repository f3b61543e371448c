/*
 * Holds one rack position: its screen coordinates, its empty and marked flags, and the tile placed
 * in it.
 */
package com.cyvaren.okey.offline;

public class Slot {

    private float posX, posY;
    /**
     * A new slot starts empty and marked and holds a fresh Tile, so getTile is non-null until
     * setTile(null) is called.
     */
    private boolean empty=true;
    private boolean marked=true;
    Tile tile=new Tile();

    public float getPosX() {
        return posX;
    }

    public float getPosY() {
        return posY;
    }

    public Tile getTile() {
        return tile;
    }

    public boolean isEmpty() {
        return empty;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }



    public void setTile(Tile tile) {
        this.tile = tile;
    }

}
