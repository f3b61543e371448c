/*
 * The Screen callbacks only load the logo and draw it every frame. start() separately hands input
 * to the game and schedules the switch to the menu after 1.5 s on libGDX's shared Timer, so the
 * splash leaves only if start() is called.
 */
package com.cyvaren.okey.offline.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Timer;
import com.cyvaren.okey.offline.OkeyGame;

/**
 * Shows the logo briefly, then opens the menu. While it shows, the game object is the key
 * handler, so a back press is swallowed.
 */
public class SplashScreen implements Screen {
    private SpriteBatch spriteBatch;
    private Texture logoTexture;
    private OrthographicCamera camera;

    public void start(final OkeyGame game) {
        Gdx.input.setInputProcessor(game);
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                game.showMainMenu();
            }
        }, 1.5f);
    }

    @Override
    public void show() {
        camera = new OrthographicCamera();
        // A y-down projection, matching the flipY used in render.
        camera.setToOrtho(true, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        spriteBatch = new SpriteBatch();
        logoTexture = new Texture("logo2.png");
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The logo is a square 40% of the screen height, centred: on 1920×1080 it is 432 pixels
        // wide at (744, 324).
        float size = Gdx.graphics.getHeight() * 0.4f;
        spriteBatch.setProjectionMatrix(camera.combined);
        spriteBatch.begin();
        spriteBatch.draw(logoTexture, (Gdx.graphics.getWidth() - size) / 2f, (Gdx.graphics.getHeight() - size) / 2f, size, size, 0, 0, logoTexture.getWidth(), logoTexture.getHeight(), false, true);
        spriteBatch.end();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        // show() may never have run, so both fields can be null.
        if (spriteBatch != null)
            spriteBatch.dispose();
        if (logoTexture != null)
            logoTexture.dispose();
    }
}
