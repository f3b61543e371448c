/*
 * Gives an Image a grow-on-press effect. The press enlarges it around its centre, and leaving it
 * restores the original bounds. Both bounds are computed once, when the effect is added.
 */
package com.cyvaren.okey.offline;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/** Enlarges an image around its center when pressed and restores it when the pointer exits. */
public class PressEffect {
    public PressEffect(){}

    public void addClickEffect(final Image button, final float scaleRatio) {

        // A one-element array lets the anonymous listener change the flag, since captured locals
        // must be effectively final.
        final boolean[] pressed = {false};

        final float originalWidth = button.getWidth();
        final float pressedWidth = button.getWidth()*scaleRatio;
        final float originalHeight = button.getHeight();
        final float pressedHeight = button.getHeight()*scaleRatio;
        final float originalX = button.getX();
        // Half of the extra size is subtracted so the image grows evenly on both sides. For
        // example, width 100 with ratio 1.2 gives pressedX = x − 10. If the image is moved or
        // resized after this call, the restore still uses these old values.
        final float pressedX = button.getX()-button.getWidth()*(scaleRatio-1)/2;
        final float originalY = button.getY();
        final float pressedY = button.getY()-button.getHeight()*(scaleRatio-1)/2;

        button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button1) {
                System.out.println("button ee : 0");
                pressed[0] = true;
                button.setX(pressedX);
                button.setY(pressedY);
                button.setSize(pressedWidth,pressedHeight);
                // Because it returns false, scene2d does not route the matching touchUp to this
                // listener, so restoring the image relies on exit.
                return false;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button1) {
                System.out.println("button ee : 1");
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                // Ignores exits that were not preceded by a press, leaving the bounds unchanged.
                if (!pressed[0]) return;
                button.setX(originalX);
                button.setY(originalY);
                button.setSize(originalWidth,originalHeight);
                pressed[0] = false;
            }
        });
    }
}
