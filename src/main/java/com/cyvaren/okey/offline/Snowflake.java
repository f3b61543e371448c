package com.cyvaren.okey.offline;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Random;

/**
 * A randomly sized and rotated snowflake sprite with position, speed and layer data for the snow effect.
 */
public class Snowflake {
    private Sprite sprite;
    private float baseX,baseY,speedX,speedY;
    int layer, frame=0;
    private int limit;

    /**
     * sw must be at least 100, otherwise max is 0 and nextInt throws. The flakes share the
     * caller's kar.png texture, which the caller disposes.
     */
    public Snowflake(float sw, Texture snow){
        Random r  = new Random();
        int max = (int) (sw*0.01f);
        // Side length ranges from 10 to max+9. sw 1080 gives max 10 and sizes 10 to 19.
        int tempDim = r.nextInt(max)+10;
        sprite = new Sprite(snow);
        sprite.setSize(tempDim,tempDim);
        limit = max;
        // Rotation is 0 to 349 degrees.
        sprite.setRotation(r.nextInt(350));
    }

    public void draw (SpriteBatch batch){
        sprite.draw(batch);
    }

    public float getSpeedX() {
        return speedX;
    }

    public float getSpeedY() {
        return speedY;
    }

    public int getLayer() {
        return layer;
    }

    public int getLimit() {
        return limit;
    }

    public int getFrame() {
        return frame;
    }

    public float getX() {
        return sprite.getX();
    }

    public float getBaseX() {
        return baseX;
    }

    public float getY() {
        return sprite.getY();
    }

    public float getBaseY() {
        return baseY;
    }

    public void setSpeedX(float speedX) {
        this.speedX = speedX;
    }

    public void setSpeedY(float speedY) {
        this.speedY = speedY;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public void setX(float x) {
        sprite.setX(x);
    }

    public void setBaseX(float baseX) {
        this.baseX = baseX;
    }

    public void setY(float y) {
        sprite.setY(y);
    }

    public void setBaseY(float baseY) {
        this.baseY = baseY;
    }
}
