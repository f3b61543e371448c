/*
 * Carries a tile's colour, value and flags together with its drawing state and a linear move
 * animation. moveTo sets a duration and per-second speeds, and each advance call steps x directly
 * while collecting vertical movement in elapsed until the move ends. getRenderY adds that offset,
 * and the listener hears of every step and of arrival.
 */
package com.cyvaren.okey.offline;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Tile {
    private String color;
    private int slot;
    float velocityX;
    float velocityY;
    float duration;
    /**
     * Vertical distance covered by the current move, kept apart from y until arrival.
     */
    float elapsed;
    private float x,y;
    private float width;
    private float opacity;
    private float height;
    private int value;
    private boolean fake = false;
    String text;
    private Sprite sprite;
    TextureRegion textureRegion;
    private boolean blank;
    boolean moving = false;
    MoveListener listener;
    private boolean okey;
    private boolean visible;

    public void setSlot(int slot){
        this.slot = slot;
    }
    public void setFake(boolean fake){
        this.fake = fake;
    }
    public void setOpacity(float opacity){this.opacity = opacity;}
    public void setSprite(Sprite sprite){
        this.sprite = sprite;
    }
    public void setBlank(boolean blank) {
        this.blank = blank;
    }
    public void setText(String text){
        this.text = text;
    }
    public void setWidth(float width){
        this.width = width;
    }
    public void setX(float x){
        this.x = x;
    }
    public void setY(float y){
        this.y = y;
    }
    /**
     * gap is the time since the last call. After moveTo(100, 50, 500, ...) from (0, 0), two calls
     * of 0.2 leave x = 80 and elapsed = 40 with 0.1 left, and a third call ends the move at
     * exactly (100, 50).
     */
    public void advance(float gap){
        if(listener != null){
            listener.onMove("");
        }
        // The last step uses only the time left, so the tile stops at the target instead of
        // overshooting.
        if(gap >= duration){
            setX(getX() + (velocityX * duration));
            elapsed += velocityY * duration;
            // elapsed already holds every earlier vertical step, so one addition lands y on the
            // target.
            y+= elapsed;
            elapsed = 0;
            moving = false;
            if(listener != null){
                listener.onArrive("");
            }
        }
        else{
            duration -= gap;
            setX(getX() + (gap*velocityX));
            elapsed += (gap* velocityY);
        }
    }
    /**
     * The velocity argument divided by 1000 becomes the duration: 500 gives 0.5, so a 100-unit
     * horizontal gap means velocityX = 200 per unit of gap.
     */
    public void moveTo(float targetX, float targetY, float velocity, boolean down){
        elapsed = 0;
        moving = true;
        velocity /= 1000;
        duration = velocity;
        velocityX = (targetX - x) / velocity;
        velocityY = (targetY - y) / velocity;
    }
    public int getValue() {
        return value;
    }
    /**
     * advance calls onMove on every call and onArrive once the last step is done, each with an
     * empty string.
     */
    public interface MoveListener{
        public void onMove(String i);
        public void onArrive(String i);
    }

    /**
     * Equals y whenever no move is under way, since elapsed is reset to 0 on arrival and by
     * moveTo.
     */
    public float getRenderY(){
        return y+elapsed;
    }
    public float getHeight(){
        return height;
    }
    public TextureRegion getTextureRegion(){
        return textureRegion;
    }
    public String getColor(){
        return color;
    }
    public int getSlot(){
        return slot;
    }
    public float getOpacity(){return opacity;}
    public Sprite getSprite(){
        return sprite;
    }
    public String getText(){
        return text;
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
    public boolean isMoving(){
        return moving;
    }
    public boolean isOkey(){
        return okey;
    }
    public boolean isVisible(){return visible;}
    public boolean isFake(){return fake;}
    public boolean isBlank(){return blank;}

    public void setListener(MoveListener listener){
        this.listener = listener;
    }
    public void setValue(int value){
        this.value = value;
    }
    public void setOkey(boolean okey){
        this.okey = okey;
    }
    public void setVisible(boolean visible){this.visible = visible;}
    public void setHeight(float height){
        this.height = height;
    }
    public void setTextureRegion(TextureRegion textureRegion){
        this.textureRegion = textureRegion;
    }
    public void setColor(String color){
        this.color = color;
    }

}
