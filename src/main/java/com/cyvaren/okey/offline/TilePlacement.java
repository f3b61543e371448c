/*
 * Holds an index, a width and an x and y coordinate as plain fields read and written through
 * getters and setters.
 */
package com.cyvaren.okey.offline;

public class TilePlacement {
    private int index;
    private float width;
    private float y;
    private float x;

    public int getIndex(){
        return index;
    }
    public float getWidth(){
        return width;
    }
    public float getX(){
        return x;
    }
    public float getY(){
        return y;
    }

    public void setIndex(int index){
        this.index = index;
    }
    public void setWidth(float width){
        this.width = width;
    }
    public void setDepth(float depth){
    }
    public void setX(float x){
        this.x = x;
    }
    public void setY(float y){
        this.y = y;
    }


}
