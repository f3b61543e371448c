/*
 * Routes libGDX input events to the menu screen, which owns all the state used here: the
 * back-press flag, drag start and last touch Y, the dragging flag and the five menu tiles. A touch
 * down inside the entry region nudges tile 1 and records where the drag began. A drag to the right
 * of centre is passed to onDrag. A release re-lays every tile from its distance to the screen
 * centre and animates it back to its stored Y. A release without dragging in the same region opens
 * the action that matches tile 1's text. Every handler returns false, so it never marks an event
 * as handled.
 */
package com.cyvaren.okey.offline;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.cyvaren.okey.offline.menu.MenuScreen;

/** Handles the back key and the touch input of the menu screen, whose tiles serve as menu entries. */
public class GameInput implements InputProcessor {
    MenuScreen screen;

    public GameInput(Screen screen) {
        // The cast throws ClassCastException unless the given screen is a MenuScreen.
        this.screen = (MenuScreen)screen;
    }

    @Override
    public boolean keyDown(int keycode) {
        // The first back press only shows a hint, the second one exits
        if(keycode == Input.Keys.BACK) {
            // hasSavedGame serves here as the flag set by the first back press, and nothing in
            // this class clears it.
            if(screen.hasSavedGame)
                Gdx.app.exit();
            else {
                screen.hasSavedGame = true;
                screen.showToast("Çıkmak için tekrar tıklayın", 1);
            }
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean touchDown (int x, int y, int p, int button) {
        // Touch X is shifted by half the platform width, and touch Y runs downward from the top,
        // so the region is the second quarter of the height. For example, with a width of 1080 and
        // x = 900, the offset is 360, which must exceed 0.6 × stageWidth.
        if((int)(x-screen.game.platform.width/2.0) > screen.stageWidth*.6f && y>screen.screenHeight/4f && y<screen.screenHeight/2f)
        {
            // Opacity is tile 1's distance from centerY as a fraction of screen height. For
            // example, Y = 300, centerY = 500 and height 1000 give 0.2, which is set as 0.0, with
            // X at stageWidth / 2.5 × 0.2.
            float opacity = (Math.abs(screen.menuTiles.get(1).getY()-screen.centerY))/screen.screenHeight;
            System.out.println("tiklama girdi" + opacity);
            screen.menuTiles.get(1).setOpacity(opacity-0.2f);
            float startX = (screen.stageWidth/2.5f)*opacity;
            screen.menuTiles.get(1).setX(startX);
        }

        // onDrag relies on these two values as the reference for measuring vertical movement.
        screen.dragStartY = screen.lastTouchY = y;

        return false;
    }

    @Override
    public boolean touchDragged (int x, int y, int pointer) {
        int movex = (int)(x-screen.game.platform.width/2.0);
        // Drags on the left of this threshold are ignored entirely.
        if(movex>screen.stageWidth/2f) {
            screen.onDrag(movex, y);
        }
        return  false;
    }

    @Override
    public boolean touchUp (int screenX, int screenY, int pointer, int button) {
        int movex = (int)(screenX-screen.game.platform.width/2.0);
        // Needs at least five entries in both menuTiles and menuTileY.
        for(int i=0;i<5;i++) {
            float opacity = (Math.abs(screen.menuTiles.get(i).getY()-screen.centerY))/screen.screenHeight;
            screen.menuTiles.get(i).setOpacity(opacity);
            float startX = Math.abs((screen.stageWidth/2.5f)*opacity);
            screen.menuTiles.get(i).setX(startX);
            screen.menuTiles.get(i).moveTo(startX, screen.menuTileY.get(i), 500, false);
            if(i==0) {
                final int startIndex = i;
                // Only tile 0 gets the listener, but its onMove updates all five tiles, so one
                // moving tile keeps the whole column in step.
                screen.menuTiles.get(0).setListener(new Tile.MoveListener() {
                    @Override
                    public void onMove(String s) {
                        // Keep fade, offset and slot of every entry in step with its position
                        for(int i=0;i<5;i++){
                            float opacity = (Math.abs(screen.menuTiles.get(i).getRenderY()-screen.centerY))/screen.screenHeight;
                            screen.menuTiles.get(i).setOpacity(opacity);
                            float startX = Math.abs((screen.stageWidth/2.5f)*opacity);
                            screen.menuTiles.get(i).setX(startX);
                            // For example, renderY = 500 with scoreScale = 50 gives slot 25 − 10 =
                            // 15, with the fraction truncated by the int cast.
                            screen.menuTiles.get(i).setSlot((int) (25-screen.menuTiles.get(i).getRenderY()/screen.scoreScale));
                        }
                    }

                    @Override
                    public void onArrive(String s) {
                        System.out.println("Animasyon bitti");
                        int arrivedIndex = startIndex;
                    }
                });
            }
        }

        // A release on the highlighted entry opens it
        if(movex>screen.stageWidth*.6f && screenY>screen.screenHeight/4f && screenY<screen.screenHeight/2f && !screen.dragging)
        {
            // Entries are matched by text, ignoring case. A non-empty saved string under the given
            // preference key offers to continue instead of starting fresh.
            if(screen.menuTiles.get(1).getText().equalsIgnoreCase("Hizli Oyun")) {
                if(screen.game.prefs.getString("son_oyunh").length()>0)
                    screen.showContinueDialog(true);
                else
                    screen.game.showGameScreen(true, 1, true);
            }
            else if(screen.menuTiles.get(1).getText().equalsIgnoreCase("Top25")){
                screen.game.fetchTopScores();
            }
            else if(screen.menuTiles.get(1).getText().equalsIgnoreCase("Sayidan Dus")){
                if(screen.game.prefs.getString("son_oyun").length()>0)
                    screen.showContinueDialog(false);
                else
                    screen.showGameModeDialog();
            }
            else if(screen.menuTiles.get(1).getText().equalsIgnoreCase("Bize Yazin")){
                screen.showFeedbackForm();
            }
        }
        // Cleared on every release, so the next tap without a drag can open an entry again.
        screen.dragging = false;
        return false;
    }

}
