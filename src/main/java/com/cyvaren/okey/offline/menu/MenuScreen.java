/*
 * Runs the main menu of an offline Okey game on libGDX: a wheel of five menu tiles drawn with a
 * SpriteBatch under a y-down camera, a mainStage of buttons and balance labels, and a set of
 * dialogs that each get their own Stage on the shared viewport. Opening a dialog points Gdx input
 * at that stage alone, and closing it calls restoreInput, which returns input to the multiplexer
 * of GameInput and mainStage. The constructor creates the viewport, mainStage and toastStage, and
 * show must then build everything render reads. Each frame, render draws every non-null stage in a
 * fixed order, so loading and toast stages overlay the rest. Textures that live as long as the
 * screen go in loadedTextures and are freed by dispose, while each dialog frees its own textures
 * when it closes.
 */
package com.cyvaren.okey.offline.menu;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.StreamUtils;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.cyvaren.okey.offline.GameInput;
import com.cyvaren.okey.offline.MenuItem;
import com.cyvaren.okey.offline.OkeyGame;
import com.cyvaren.okey.offline.RadialWipe;
import com.cyvaren.okey.offline.Tile;
import com.cyvaren.okey.offline.TilePlacement;
import com.cyvaren.okey.offline.TileTextureFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The game constructs this Screen, then calls show once before the first render; dispose frees
 * only the skin, the batch, mainStage, toastStage and loadedTextures.
 */
public class MenuScreen implements Screen {
    /**
     * The raw backbuffer height, set in show; many heights and offsets are fractions of this
     * rather than of stageHeight, which is 1.1 times larger.
     */
    public float screenHeight;
    /**
     * One sample tile sprite per theme, built from each theme folder's okeytasi.png by buildBoard;
     * render draws the entry at selectedTheme under every board tile while the shop is open.
     */
    ArrayList<Tile> themeSamples = new ArrayList<>();
    /**
     * Reward shine points made by createBubbles; each placement's index serves as a per-frame
     * animation counter that render advances while rewardStage exists.
     */
    ArrayList<TilePlacement> bubbles = new ArrayList<>();
    /**
     * The theme thumbnail textures made by showThemeShop for its scrolling strip; the shop's close
     * icon disposes them.
     */
    ArrayList<Texture> themeTextures = new ArrayList<>();
    /**
     * Index into themeBackgrounds and themeSamples used by render, so it must stay below
     * game.themeCount and both lists must be filled before the shop is shown.
     */
    private int selectedTheme = 0;
    /**
     * One board sprite per theme, filled by buildBoard and drawn by render behind the sample tiles
     * while shopStage is non-null.
     */
    ArrayList<Sprite> themeBackgrounds = new ArrayList<>();
    /**
     * The sixteen fixed sample tiles laid on the shop's board preview; buildBoard replaces the
     * whole list on each call.
     */
    ArrayList<Tile> boardTiles = new ArrayList<>();
    /**
     * Becomes true once onDrag sees a vertical move of more than 10 pixels; from then on every
     * drag event scrolls the wheel, even by a single pixel.
     */
    public boolean dragging = false;
    /**
     * The five wheel tiles; onDrag keeps them ordered by Y, and onDrag and render index 0 to 4
     * directly, so the list must hold exactly five.
     */
    public ArrayList<Tile> menuTiles = new ArrayList<>();
    /**
     * Starting Y of each of the five wheel tiles, computed in show from stageHeight.
     */
    public List<Float> menuTileY = new ArrayList<>();
    /**
     * Textures that live for the whole screen; dispose walks this list in reverse and skips null
     * entries.
     */
    ArrayList<Texture> loadedTextures = new ArrayList<>();
    public OkeyGame game;
    SpriteBatch spriteBatch;
    Texture logoTexture;

    /**
     * Circle at the horizontal stage centre and half the screen height, with a radius of half the
     * logo texture width, set in show.
     */
    Circle logoBounds;
    /**
     * Set up in show with y pointing down, which is why every region drawn through spriteBatch is
     * flipped vertically.
     */
    OrthographicCamera camera;
    /**
     * Scaling.none viewport whose world width is the screen width minus game.platform.width; every
     * dialog stage is built on this same instance.
     */
    ScalingViewport viewport;
    /**
     * Score backdrop region, used both by logoImage on mainStage and by render's direct batch
     * draw.
     */
    public TextureRegion headerRegion;
    TextureRegion backgroundRegion;
    /**
     * Holds the menu buttons; it is the second processor in inputMultiplexer and is drawn by
     * render right after the wheel.
     */
    private Stage mainStage;
    /**
     * Holds the transient labels from showToast; render draws it last so toasts sit above every
     * dialog.
     */
    private Stage toastStage;
    /**
     * Each dialog stage below is made afresh by its show method on the shared viewport, and render
     * acts and draws any that is non-null.
     */
    public Stage topStage;
    public Stage shopStage;
    public Stage settingsStage;
    public Stage nameEditStage;
    public Stage videoDialogStage;
    public Stage continueStage;
    public Stage rewardStage;
    public Stage gameModeStage;
    public Stage updateStage;
    public Stage feedbackStage;
    public Stage themeEditStage;
    public Stage loadingStage;
    /**
     * stageHeight divided by 90; onDrag and show divide a tile's Y by it to get the rotation slot.
     */
    public Float scoreScale;
    /**
     * screenHeight divided by 3.25; a wheel tile at this Y gets opacity 0, so render draws it at
     * the largest scale and with no sideways shift.
     */
    public float centerY;
    /**
     * Last Y passed to onDrag; each drag step moves the tiles by the difference from this value.
     */
    public float lastTouchY;
    public float dragStartY;
    /**
     * Set in show to stageWidth / 1.85 and added to every wheel tile's X in render, moving the
     * whole wheel right.
     */
    float offsetX;
    public Label coinLabel;
    public Label diamondLabel;
    public Label dialogDiamondLabel;
    public Label messageLabel;
    public float stageWidth;
    public float stageHeight;
    private Image logoImage;
    private Image avatarImage;
    InputMultiplexer inputMultiplexer;
    /**
     * The feedback form's close button, kept as a field so resetFeedbackPanel can put it back
     * after the form slides up.
     */
    Image closeButton;
    Sprite shineSprite;
    Sprite shineIconSprite;
    Sprite coinSprite;
    Image settingsButton;
    /**
     * Built in show from the logo region; showLoading reuses its region as the spinner image and
     * showFeedbackForm resets its progress to 0.
     */
    RadialWipe spinWheel;
    public Image facebookButton;
    public Label loginLabel;
    /**
     * True while the shop's theme strip is slid up; render then moves the board preview and its
     * tiles up to match the moved shopStage.
     */
    private boolean panelOpen;
    /**
     * Computed in show from two preferences and consumed there, so the callback runs at most once
     * per pair of preference states.
     */
    private boolean starsPending;
    /**
     * Set when a feedback text field is touched; while true the close button hides the keyboard
     * instead of closing the form.
     */
    private boolean textFieldFocused;
    public boolean hasSavedGame;
    /**
     * Status text in the video dialog; the callbacks that set it must not run before
     * showVideoDialog has created it.
     */
    Label statusLabel;
    private Skin skin;
    /**
     * Creates only the viewport, the two long-lived stages and the input chain; stageWidth,
     * stageHeight and everything else are set later in show.
     */
    public MenuScreen(final OkeyGame game) {

        this.game = game;

        // The width is a float here, while show truncates platform.width to int for stageWidth;
        // with a width of 1280 and a platform.width of 40.5, the viewport gets 1239.5 and
        // stageWidth 1240.
        viewport = new ScalingViewport(Scaling.none,(float) (Gdx.graphics.getWidth()-game.platform.width),Gdx.graphics.getHeight());
        mainStage = new Stage(viewport);
        // Shares the viewport, so toast coordinates match every other stage.
        toastStage=new Stage(viewport);
        inputMultiplexer = new InputMultiplexer();
        // GameInput is added before mainStage, so it sees each event first; an event it reports as
        // handled never reaches mainStage's buttons.
        inputMultiplexer.addProcessor(new GameInput(this));
        inputMultiplexer.addProcessor(mainStage);
        // Makes the multiplexer the active processor right away, before show runs.
        restoreInput();
    }

    /**
     * Undoes what touching the feedback description does: slides the feedback stage's root back to
     * the origin over 0.1 seconds, clears the focus flag and restores the close button to 0.8 of
     * stageHeight. Only hideFeedbackIfFocused calls it, after checking that feedbackStage exists.
     */
    private void resetFeedbackPanel(){
        feedbackStage.addAction(Actions.moveTo(0, 0, 0.1f));
        textFieldFocused = false;
        if (closeButton != null) {
            closeButton.setY(stageHeight * 0.8f);
        }
    }


    /**
     * Prepares everything render needs for the shop preview: one board sprite per theme, sixteen
     * face sprites at fixed spots and one sample sprite per theme. The palette button calls it
     * right before showThemeShop, because the shop's close icon disposes all of these textures and
     * the next opening needs new ones. It reads stageWidth and screenHeight, so show must have
     * run.
     */
    private void buildBoard() {
        themeBackgrounds.clear();
        for (int j = 0; j < game.themeCount; j++) {
            // Each theme keeps its board image in its own "tema"+j folder, so game.themeCount must
            // match the folders in the assets.
            Sprite boardSprite = new Sprite(new Texture("tema" + j + "/okey_masa.jpg"));
            // The board fills the middle 80% of the stage, with a 10% margin on each side.
            boardSprite.setPosition(stageWidth * 0.1f, screenHeight * 0.1f);
            boardSprite.setSize(stageWidth * 0.8f, screenHeight * 0.8f);
            boardSprite.flip(false, true);
            themeBackgrounds.add(boardSprite);
        }
        // Tile size is a fraction of the stage, truncated to whole pixels; a 1240 by 720 stage
        // gives 1240 / 14.9 * 0.8 = 66.6, so 66 wide, and 720 / 6.25 * 0.8 = 92.2, so 92 high.
        int width = (int) (stageWidth / 14.9f * 0.8f);
        int height = (int) (screenHeight / 6.25f * 0.8f);
        // The factory is built for theme 0; its output is turned into sprites below, which are
        // what render draws.
        TileTextureFactory tileTextureFactory = new TileTextureFactory(width, height, 0, false);

        ArrayList<Tile> arrayTiles = new ArrayList<>();

        // Each sample tile gets a value and a colour string, and the factory fills its texture
        // region from them.
        Tile tile = new Tile();
        tile.setValue(1);
        tile.setColor("kirmizi");
        arrayTiles.add(tile);
        tileTextureFactory.loadTileRegion(new Tile(), tile, false);
        Image image = new Image(tile.getTextureRegion());
        image.setWidth(width);
        image.setHeight(height);
        // First row starts at 19.5% of stageWidth and 63.4% of screenHeight; with the y-down
        // camera this row sits above the second.
        tile.setX(stageWidth * 0.195f);
        tile.setY(screenHeight * 0.634f);

        Tile tile2 = new Tile();
        tile2.setValue(2);
        tile2.setColor("kirmizi");
        arrayTiles.add(tile2);
        tileTextureFactory.loadTileRegion(new Tile(), tile2, false);
        Image image2 = new Image(tile2.getTextureRegion());
        image2.setWidth(width);
        image2.setHeight(height);
        // Columns step by 94% of a tile width, so neighbours overlap slightly; with a width of 66
        // the step is 62.04 and the third column starts 124.08 past the first.
        tile2.setX(stageWidth * 0.195f + (width * 0.94f));
        tile2.setY(screenHeight * 0.634f);

        Tile tile3 = new Tile();
        tile3.setValue(3);
        tile3.setColor("kirmizi");
        arrayTiles.add(tile3);
        tileTextureFactory.loadTileRegion(new Tile(), tile3, false);
        Image image3 = new Image(tile3.getTextureRegion());
        image3.setWidth(width);
        image3.setHeight(height);
        tile3.setX(stageWidth * 0.195f + ((width * 0.94f) * 2));
        tile3.setY(screenHeight * 0.634f);

        Tile tile4 = new Tile();
        tile4.setValue(11);
        tile4.setColor("mavi");
        arrayTiles.add(tile4);
        tileTextureFactory.loadTileRegion(new Tile(), tile4, false);
        Image image4 = new Image(tile4.getTextureRegion());
        image4.setWidth(width);
        image4.setHeight(height);
        // Column 5 follows column 2, leaving two empty columns; the row uses columns 0 to 2, 5 and
        // 6, then 9 to 11.
        tile4.setX(stageWidth * 0.195f + ((width * 0.94f) * 5));
        tile4.setY(screenHeight * 0.634f);

        Tile tile5 = new Tile();
        tile5.setValue(11);
        tile5.setColor("yesil");
        arrayTiles.add(tile5);
        tileTextureFactory.loadTileRegion(new Tile(), tile5, false);
        Image image5 = new Image(tile5.getTextureRegion());
        image5.setWidth(width);
        image5.setHeight(height);
        tile5.setX(stageWidth * 0.195f + ((width * 0.94f) * 6));
        tile5.setY(screenHeight * 0.634f);

        Tile tile6 = new Tile();
        tile6.setValue(5);
        tile6.setColor("mavi");
        arrayTiles.add(tile6);
        tileTextureFactory.loadTileRegion(new Tile(), tile6, false);
        Image image6 = new Image(tile6.getTextureRegion());
        image6.setWidth(width);
        image6.setHeight(height);
        tile6.setX(stageWidth * 0.195f + ((width * 0.94f) * 9));
        tile6.setY(screenHeight * 0.634f);

        Tile tile7 = new Tile();
        tile7.setValue(6);
        tile7.setColor("mavi");
        arrayTiles.add(tile7);
        tileTextureFactory.loadTileRegion(new Tile(), tile7, false);
        Image image7 = new Image(tile7.getTextureRegion());
        image7.setWidth(width);
        image7.setHeight(height);
        tile7.setX(stageWidth * 0.195f + ((width * 0.94f) * 10));
        tile7.setY(screenHeight * 0.634f);

        Tile tile8 = new Tile();
        tile8.setValue(7);
        tile8.setColor("mavi");
        arrayTiles.add(tile8);
        tileTextureFactory.loadTileRegion(new Tile(), tile8, false);
        Image image8 = new Image(tile8.getTextureRegion());
        image8.setWidth(width);
        image8.setHeight(height);
        tile8.setX(stageWidth * 0.195f + ((width * 0.94f) * 11));
        tile8.setY(screenHeight * 0.634f);

        Tile tile9 = new Tile();
        tile9.setValue(12);
        tile9.setColor("siyah");
        arrayTiles.add(tile9);
        tileTextureFactory.loadTileRegion(new Tile(), tile9, false);
        Image image9 = new Image(tile9.getTextureRegion());
        image9.setWidth(width);
        image9.setHeight(height);
        tile9.setX(stageWidth * 0.195f);
        // Second row is 13% of screenHeight lower on screen, at 0.764.
        tile9.setY(screenHeight * 0.764f);

        Tile tile10 = new Tile();
        tile10.setValue(13);
        tile10.setColor("siyah");
        arrayTiles.add(tile10);
        tileTextureFactory.loadTileRegion(new Tile(), tile10, false);
        Image image10 = new Image(tile10.getTextureRegion());
        image10.setWidth(width);
        image10.setHeight(height);
        // The second row uses columns 0 to 2 and 8 to 11.
        tile10.setX(stageWidth * 0.195f + ((width * 0.94f) * 1));
        tile10.setY(screenHeight * 0.764f);

        Tile tile11 = new Tile();
        tile11.setValue(1);
        tile11.setColor("siyah");
        arrayTiles.add(tile11);
        tileTextureFactory.loadTileRegion(new Tile(), tile11, false);
        Image image11 = new Image(tile11.getTextureRegion());
        image11.setWidth(width);
        image11.setHeight(height);
        tile11.setX(stageWidth * 0.195f + ((width * 0.94f) * 2));
        tile11.setY(screenHeight * 0.764f);

        Tile tile12 = new Tile();
        tile12.setValue(7);
        tile12.setColor("mavi");
        arrayTiles.add(tile12);
        tileTextureFactory.loadTileRegion(new Tile(), tile12, false);
        Image image12 = new Image(tile12.getTextureRegion());
        image12.setWidth(width);
        image12.setHeight(height);
        tile12.setX(stageWidth * 0.195f + ((width * 0.94f) * 8));
        tile12.setY(screenHeight * 0.764f);

        Tile tile13 = new Tile();
        tile13.setValue(10);
        tile13.setColor("siyah");
        arrayTiles.add(tile13);
        tileTextureFactory.loadTileRegion(new Tile(), tile13, false);
        Image image13 = new Image(tile13.getTextureRegion());
        image13.setWidth(width);
        image13.setHeight(height);
        tile13.setX(stageWidth * 0.195f + ((width * 0.94f) * 9));
        tile13.setY(screenHeight * 0.764f);

        Tile tile14 = new Tile();
        tile14.setValue(1);
        tile14.setColor("mavi");
        arrayTiles.add(tile14);
        tileTextureFactory.loadTileRegion(new Tile(), tile14, false);
        Image image14 = new Image(tile14.getTextureRegion());
        image14.setWidth(width);
        image14.setHeight(height);
        tile14.setX(stageWidth * 0.195f + ((width * 0.94f) * 10));
        tile14.setY(screenHeight * 0.764f);

        Tile tile15 = new Tile();
        tile15.setValue(6);
        tile15.setColor("yesil");
        arrayTiles.add(tile15);
        tileTextureFactory.loadTileRegion(new Tile(), tile15, false);
        Image image15 = new Image(tile15.getTextureRegion());
        image15.setWidth(width);
        image15.setHeight(height);
        tile15.setX(stageWidth * 0.195f + ((width * 0.94f) * 11));
        tile15.setY(screenHeight * 0.764f);

        Tile tile16 = new Tile();
        tile16.setValue(4);
        tile16.setColor("yesil");
        arrayTiles.add(tile16);
        tileTextureFactory.loadTileRegion(new Tile(), tile16, false);
        Image image16 = new Image(tile16.getTextureRegion());
        image16.setWidth(width);
        image16.setHeight(height);
        // The sixteenth tile sits alone near the middle of the board, at 44.5% of stageWidth and
        // 30.9% of screenHeight.
        tile16.setX(stageWidth * 0.445f);
        tile16.setY(screenHeight * 0.309f);

        // Each tile gets a sprite from its own texture, and these are the textures the shop's
        // close icon disposes through boardTiles.
        tile.setSprite(new Sprite(tileTextureFactory.createTexture(tile)));
        tile2.setSprite(new Sprite(tileTextureFactory.createTexture(tile2)));
        tile3.setSprite(new Sprite(tileTextureFactory.createTexture(tile3)));
        tile4.setSprite(new Sprite(tileTextureFactory.createTexture(tile4)));
        tile5.setSprite(new Sprite(tileTextureFactory.createTexture(tile5)));
        tile6.setSprite(new Sprite(tileTextureFactory.createTexture(tile6)));
        tile7.setSprite(new Sprite(tileTextureFactory.createTexture(tile7)));
        tile8.setSprite(new Sprite(tileTextureFactory.createTexture(tile8)));
        tile9.setSprite(new Sprite(tileTextureFactory.createTexture(tile9)));
        tile10.setSprite(new Sprite(tileTextureFactory.createTexture(tile10)));
        tile11.setSprite(new Sprite(tileTextureFactory.createTexture(tile11)));
        tile12.setSprite(new Sprite(tileTextureFactory.createTexture(tile12)));
        tile13.setSprite(new Sprite(tileTextureFactory.createTexture(tile13)));
        tile14.setSprite(new Sprite(tileTextureFactory.createTexture(tile14)));
        tile15.setSprite(new Sprite(tileTextureFactory.createTexture(tile15)));
        tile16.setSprite(new Sprite(tileTextureFactory.createTexture(tile16)));
        // Flipped because the camera's y axis points down.
        tile.getSprite().flip(false, true);
        tile2.getSprite().flip(false, true);
        tile3.getSprite().flip(false, true);
        tile4.getSprite().flip(false, true);
        tile5.getSprite().flip(false, true);
        tile6.getSprite().flip(false, true);
        tile7.getSprite().flip(false, true);
        tile8.getSprite().flip(false, true);
        tile9.getSprite().flip(false, true);
        tile10.getSprite().flip(false, true);
        tile11.getSprite().flip(false, true);
        tile12.getSprite().flip(false, true);
        tile13.getSprite().flip(false, true);
        tile14.getSprite().flip(false, true);
        tile15.getSprite().flip(false, true);
        tile16.getSprite().flip(false, true);
        // The sprites take the same size as the tile images.
        tile.getSprite().setSize(width, height);
        tile2.getSprite().setSize(width, height);
        tile3.getSprite().setSize(width, height);
        tile4.getSprite().setSize(width, height);
        tile5.getSprite().setSize(width, height);
        tile6.getSprite().setSize(width, height);
        tile7.getSprite().setSize(width, height);
        tile8.getSprite().setSize(width, height);
        tile9.getSprite().setSize(width, height);
        tile10.getSprite().setSize(width, height);
        tile11.getSprite().setSize(width, height);
        tile12.getSprite().setSize(width, height);
        tile13.getSprite().setSize(width, height);
        tile14.getSprite().setSize(width, height);
        tile15.getSprite().setSize(width, height);
        tile16.getSprite().setSize(width, height);

        // The new list replaces the old one outright, so repeated calls never pile up tiles.
        boardTiles = arrayTiles;
        // the factory's regions are only read while building; the shop draws the sprites above
        tileTextureFactory.dispose();

        // Cleared first so that each call leaves exactly themeCount samples.
        themeSamples.clear();
        for (int j = 0; j < game.themeCount; j++) {
            Tile sampleTile = new Tile();
            // Each sample texture is owned by its sprite, and the shop's close icon disposes it
            // through themeSamples.
            Sprite sprite = new Sprite(new Texture("tema" + j + "/okeytasi.png"));
            sampleTile.setSprite(sprite);
            sampleTile.getSprite().setSize(width, height);
            sampleTile.getSprite().flip(false, true);
            themeSamples.add(sampleTile);
        }


    }

    /**
     * Returns a new RGBA8888 pixmap for square input, keeping pixels near the centre and clearing
     * far pixels on the left half. The cut distance is radius / 0.81: for a 200-pixel image
     * (radius 100), the corner (0, 0) lies 141.4 away, scaled to 114.5, which is at least 100, so
     * it is cleared; (0, 100) lies 100 away, scaled to 81, so it is kept. For non-square input it
     * logs an error and returns the input pixmap itself, and the caller then holds one object, not
     * two.
     */
    public static Pixmap roundPixmap(Pixmap pixmap) {
        int w = pixmap.getWidth();
        int h = pixmap.getHeight();

        // Output matches the source size so coordinates map one to one.
        Pixmap output = new Pixmap(pixmap.getWidth(), pixmap.getHeight(), Pixmap.Format.RGBA8888);

        if (w == h) {
            double radius = w / 2.0;
            // Scaling the distance by 0.81 makes the kept disc about 1.23 times the half-width,
            // larger than the inscribed circle.
            double eD = 0.81f;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    double d = Math.sqrt((radius - x) * (radius - x) + (radius - y) * (radius - y));
                    double eX = d * eD;
                    // only the left half is cut to the circle
                    if (!(eX < radius) && x <= w / 2) {
                        // transparent
                        output.drawPixel(x, y, 0);
                    } else {
                        // Pixels inside the disc, and every pixel on the right half, are copied
                        // unchanged.
                        output.drawPixel(x, y, pixmap.getPixel(x, y));
                    }
                }
            }
            Gdx.app.log("info", "pixmal rounded!");
            return output;
        }
        // The unused output is disposed and the original returned, so nothing leaks on this path.
        Gdx.app.log("error", "Cannot create round image if width != height");
        output.dispose();
        return pixmap;

    }

    /**
     * Adds fifteen shine points with fixed positions as fractions of the stage and a shared size
     * of 5% of stageWidth. Their starting indexes are all different, so the pulses render draws
     * are out of step. Each call appends, so it expects an empty list.
     */
    private void createBubbles() {
        TilePlacement tp = new TilePlacement();
        tp.setX(stageWidth * 0.10f);
        tp.setY(screenHeight * 0.24f);
        // The index is the pulse counter render advances each frame and wraps after 500; the pulse
        // is visible only while it is below 120, so a start of 100 shows a faint end of a pulse at
        // once.
        tp.setIndex(100);
        // Width is the base diameter of the shine; render grows it from one to about two times
        // this over a pulse.
        tp.setWidth(stageWidth * 0.05f);
        tp.setDepth(stageWidth * 0.025f);
        bubbles.add(tp);

        tp = new TilePlacement();
        tp.setX(stageWidth * 0.36f);
        tp.setY(screenHeight * 0.24f);
        tp.setIndex(400);
        tp.setWidth(stageWidth * 0.05f);
        tp.setDepth(stageWidth * 0.025f);
        bubbles.add(tp);

        tp = new TilePlacement();
        tp.setX(stageWidth * 0.38f);
        tp.setY(screenHeight * 0.25f);
        tp.setIndex(200);
        tp.setWidth(stageWidth * 0.05f);
        tp.setDepth(stageWidth * 0.025f);
        bubbles.add(tp);

        tp = new TilePlacement();
        tp.setX(stageWidth * 0.35f);
        tp.setY(screenHeight * 0.34f);
        tp.setIndex(250);
        tp.setWidth(stageWidth * 0.05f);
        tp.setDepth(stageWidth * 0.025f);
        bubbles.add(tp);

        tp = new TilePlacement();
        tp.setX(stageWidth * 0.6f);
        tp.setY(screenHeight * 0.34f);
        tp.setIndex(480);
        tp.setWidth(stageWidth * 0.05f);
        tp.setDepth(stageWidth * 0.025f);
        bubbles.add(tp);

        tp = new TilePlacement();
        tp.setX(stageWidth * 0.65f);
        tp.setY(screenHeight * 0.32f);
        tp.setIndex(120);
        tp.setWidth(stageWidth * 0.05f);
        tp.setDepth(stageWidth * 0.025f);
        bubbles.add(tp);

        tp = new TilePlacement();
        tp.setX(stageWidth * 0.55f);
        tp.setY(screenHeight * 0.40f);
        tp.setIndex(350);
        tp.setWidth(stageWidth * 0.05f);
        tp.setDepth(stageWidth * 0.025f);
        bubbles.add(tp);
        tp = new TilePlacement();
        tp.setX(stageWidth * 0.6f);
        tp.setY(screenHeight * 0.3f);
        tp.setIndex(260);
        tp.setWidth(stageWidth * 0.05f);
        tp.setDepth(stageWidth * 0.025f);
        bubbles.add(tp);
        tp = new TilePlacement();
        tp.setX(stageWidth * 0.6f);
        tp.setY(screenHeight * 0.44f);
        tp.setIndex(170);
        tp.setWidth(stageWidth * 0.05f);
        tp.setDepth(stageWidth * 0.025f);
        bubbles.add(tp);
        tp = new TilePlacement();
        tp.setX(stageWidth * 0.81f);
        tp.setY(screenHeight * 0.25f);
        tp.setIndex(480);
        tp.setWidth(stageWidth * 0.05f);
        tp.setDepth(stageWidth * 0.025f);
        bubbles.add(tp);
        tp = new TilePlacement();
        tp.setX(stageWidth * 0.85f);
        tp.setY(screenHeight * 0.30f);
        tp.setIndex(160);
        tp.setWidth(stageWidth * 0.05f);
        tp.setDepth(stageWidth * 0.025f);
        bubbles.add(tp);
        tp = new TilePlacement();
        tp.setX(stageWidth * 0.90f);
        tp.setY(screenHeight * 0.35f);
        tp.setIndex(220);
        tp.setWidth(stageWidth * 0.05f);
        tp.setDepth(stageWidth * 0.025f);
        bubbles.add(tp);
        tp = new TilePlacement();
        tp.setX(stageWidth * 0.92f);
        tp.setY(screenHeight * 0.25f);
        tp.setIndex(330);
        tp.setWidth(stageWidth * 0.05f);
        tp.setDepth(stageWidth * 0.025f);
        bubbles.add(tp);
        tp = new TilePlacement();
        tp.setX(stageWidth * 0.85f);
        tp.setY(screenHeight * 0.25f);
        tp.setIndex(400);
        tp.setWidth(stageWidth * 0.05f);
        tp.setDepth(stageWidth * 0.025f);
        bubbles.add(tp);
        tp = new TilePlacement();
        tp.setX(stageWidth * 0.95f);
        tp.setY(screenHeight * 0.40f);
        tp.setIndex(190);
        tp.setWidth(stageWidth * 0.05f);
        tp.setDepth(stageWidth * 0.025f);
        bubbles.add(tp);



    }

    /**
     * Six choices pass 11 through 61 to showGameScreen. Slots 0-3 hold the dialog chrome and 4-9
     * the choice images; all ten are released by TextureDisposer on any click. Input goes
     * only to this stage until it is closed.
     */
    public void showGameModeDialog() {
        // Slot positions are fixed so that every listener can hand the same array to
        // TextureDisposer.
        Texture[] disposableArray = new Texture[10];
        gameModeStage = new Stage(viewport);
        // Input goes to this stage alone, so mainStage and GameInput get nothing until the close
        // icon calls restoreInput.
        Gdx.input.setInputProcessor(gameModeStage);
        Texture darkTexture = new Texture("kararti.png");
        Widget darkWidget = new Image(darkTexture);
        // The dim overlay covers the whole stage and sits under the panel.
        darkWidget.setFillParent(true);
        gameModeStage.addActor(darkWidget);
        disposableArray[0] = darkTexture;

        Texture blueTexture = new Texture("arka_mavi.png");
        Actor blueActor = new Image(blueTexture);
        blueActor.setX(stageWidth * 0.2f);
        blueActor.setY(stageHeight * 0.1f);
        blueActor.setWidth(stageWidth * 0.6f);
        blueActor.setHeight(screenHeight * 0.8f);
        gameModeStage.addActor(blueActor);
        disposableArray[1] = blueTexture;

        Label label = new Label("Kaçtan düşmek istediğinizi seçin", skin);
        // Font scale follows stageHeight: 792 / 48 * 0.035 = 0.5775.
        label.setFontScale((stageHeight / 48) * 0.035f, (stageHeight / 48) * 0.035f);
        label.setX(stageWidth * 0.2f);
        label.setWidth(stageWidth * 0.6f);
        label.setY(stageHeight * 0.67f);
        label.setAlignment(Align.center);
        gameModeStage.addActor(label);

        Texture separatorTexture = new Texture("ayrac.png");
        Actor separator = new Image(separatorTexture);
        separator.setX(stageWidth * 0.25f);
        separator.setY(stageHeight * 0.7f);
        separator.setWidth(stageWidth * 0.5f);
        separator.setHeight(screenHeight * 0.003f);
        gameModeStage.addActor(separator);
        disposableArray[2] = separatorTexture;


        Texture closeIconTexture = new Texture(Gdx.files.internal("kapat.png"));
        TextureRegion closeRegion = new TextureRegion(closeIconTexture);
        TextureRegionDrawable closeDrawable = new TextureRegionDrawable(closeRegion);
        final Image closeIcon = new Image(closeDrawable);
        disposableArray[3] = closeIconTexture;
        closeIcon.setSize(stageHeight * 0.07f, stageHeight * 0.07f);
        closeIcon.setX(stageWidth * 0.85f);
        closeIcon.setY(stageHeight * 0.8f);
        gameModeStage.addActor(closeIcon);


        disposableArray[4] = new Texture(Gdx.files.internal("puan11.png"));
        disposableArray[5] = new Texture(Gdx.files.internal("puan21.png"));
        disposableArray[6] = new Texture(Gdx.files.internal("puan31.png"));
        disposableArray[7] = new Texture(Gdx.files.internal("puan41.png"));
        disposableArray[8] = new Texture(Gdx.files.internal("puan51.png"));
        disposableArray[9] = new Texture(Gdx.files.internal("puan61.png"));
        // A final reference is needed so the anonymous listeners below can capture the array.
        final Texture[] disposableArrayCpy = disposableArray;
        TextureRegion region = new TextureRegion(disposableArrayCpy[4]);
        TextureRegionDrawable drawable1 = new TextureRegionDrawable(region);

        // The six choices form a 3 by 2 grid, with columns at 26%, 42.5% and 59% of stageWidth and
        // rows at 43% and 17% of stageHeight.
        final Image image1 = new Image(drawable1);
        image1.setX(stageWidth * 0.26f);
        image1.setY(stageHeight * 0.43f);
        image1.setSize(stageWidth * 0.143f, stageHeight * 0.23f);

        region = new TextureRegion(disposableArrayCpy[5]);
        TextureRegionDrawable drawable2 = new TextureRegionDrawable(region);

        final Image image2 = new Image(drawable2);
        image2.setX(stageWidth * 0.425f);
        image2.setY(stageHeight * 0.43f);
        image2.setSize(stageWidth * 0.143f, stageHeight * 0.23f);

        region = new TextureRegion(disposableArrayCpy[6]);
        TextureRegionDrawable drawable3 = new TextureRegionDrawable(region);

        final Image image3 = new Image(drawable3);
        image3.setX(stageWidth * 0.59f);
        image3.setY(stageHeight * 0.43f);
        image3.setSize(stageWidth * 0.143f, stageHeight * 0.23f);

        region = new TextureRegion(disposableArrayCpy[7]);
        TextureRegionDrawable drawable4 = new TextureRegionDrawable(region);

        final Image image4 = new Image(drawable4);
        image4.setX(stageWidth * 0.26f);
        image4.setY(stageHeight * 0.17f);
        image4.setSize(stageWidth * 0.143f, stageHeight * 0.23f);

        region = new TextureRegion(disposableArrayCpy[8]);
        TextureRegionDrawable drawable5 = new TextureRegionDrawable(region);

        final Image image5 = new Image(drawable5);
        image5.setX(stageWidth * 0.425f);
        image5.setY(stageHeight * 0.17f);
        image5.setSize(stageWidth * 0.143f, stageHeight * 0.23f);

        region = new TextureRegion(disposableArrayCpy[9]);
        TextureRegionDrawable drawable6 = new TextureRegionDrawable(region);

        final Image image6 = new Image(drawable6);
        image6.setX(stageWidth * 0.59f);
        image6.setY(stageHeight * 0.17f);
        image6.setSize(stageWidth * 0.143f, stageHeight * 0.23f);

        // Gives each choice and the close icon the helper's press effect with factor 1.2.
        game.helper.addClickEffect(image1, 1.2f);
        game.helper.addClickEffect(image2, 1.2f);
        game.helper.addClickEffect(image3, 1.2f);
        game.helper.addClickEffect(image4, 1.2f);
        game.helper.addClickEffect(image5, 1.2f);
        game.helper.addClickEffect(image6, 1.2f);
        game.helper.addClickEffect(closeIcon, 1.2f);

        // Closing frees all ten textures, returns input to the menu and disposes the stage, in
        // that order.
        closeIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                new TextureDisposer(MenuScreen.this, disposableArrayCpy).disposeAll();
                restoreInput();
                gameModeStage.dispose();
            }
        });

        // Each choice first clears the "son_oyun" preference and flushes it to storage, then
        // starts a new game with its own number; this listener does not dispose the stage.
        image1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                new TextureDisposer(MenuScreen.this, disposableArrayCpy).disposeAll();
                game.prefs.putString("son_oyun", "");
                game.prefs.flush();
                game.showGameScreen(true, 11, false);
            }
        });
        image2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                new TextureDisposer(MenuScreen.this, disposableArrayCpy).disposeAll();
                game.prefs.putString("son_oyun", "");
                game.prefs.flush();
                game.showGameScreen(true, 21, false);

            }
        });
        image3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                new TextureDisposer(MenuScreen.this, disposableArrayCpy).disposeAll();
                game.prefs.putString("son_oyun", "");
                game.prefs.flush();
                game.showGameScreen(true, 31, false);

            }
        });
        image4.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                new TextureDisposer(MenuScreen.this, disposableArrayCpy).disposeAll();
                game.prefs.putString("son_oyun", "");
                game.prefs.flush();
                game.showGameScreen(true, 41, false);

            }
        });
        image5.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                new TextureDisposer(MenuScreen.this, disposableArrayCpy).disposeAll();
                game.prefs.putString("son_oyun", "");
                game.prefs.flush();
                game.showGameScreen(true, 51, false);

            }
        });
        image6.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                new TextureDisposer(MenuScreen.this, disposableArrayCpy).disposeAll();
                game.prefs.putString("son_oyun", "");
                game.prefs.flush();
                game.showGameScreen(true, 61, false);

            }
        });


        // The choices are added after their listeners are set and after the label and separator,
        // so they draw on top.
        gameModeStage.addActor(image1);
        gameModeStage.addActor(image2);
        gameModeStage.addActor(image3);
        gameModeStage.addActor(image4);
        gameModeStage.addActor(image5);
        gameModeStage.addActor(image6);


        gameModeStage.addActor(closeIcon);


    }

    /**
     * Opens the ranking view: a podium for the first three entries and a scrolling list of every
     * entry, each row showing the count, an avatar, the first word of the name, the whole-number
     * score and a coin. It disposes loadingStage first, so showLoading must have run before it, as
     * the caller does through scheduleTop25. Every texture made here goes into disposables, and
     * the close icon or the BACK key frees them in reverse order.
     */
    public void showTop25(final ArrayList<MenuItem> menuItems) {
        loadingStage.dispose();
        System.out.println("top 25 açıldı");

        topStage = new Stage(viewport);
        // Input goes only to topStage; the alpha action at the end sets it again after one second.
        Gdx.input.setInputProcessor(topStage);

        System.out.println("top 25 açıldı 2");

        final Texture topTexture = new Texture("top_25_bg_golge2.png");

        System.out.println("top 25 açıldı 3");

        Widget widget = new Image(topTexture);
        widget.setFillParent(true);
        topStage.addActor(widget);


        Table tableSira = new Table();
        tableSira.defaults().pad(5);

        final Texture logoTexture = new Texture("logo2.png");

        // The three podium avatars share the logo texture as a placeholder until downloads replace
        // their drawables.
        Image acSira1 = new Image(logoTexture);
        Image acSira2 = new Image(logoTexture);
        Image acSira3 = new Image(logoTexture);

        // Collects every texture this view creates so both close paths can free them together.
        final ArrayList<Texture> disposables = new ArrayList<>();
        disposables.add(topTexture);
        disposables.add(logoTexture);

        // photoHolder lists the images that loadAvatarPhoto should update: always the row's own
        // avatar, and for the first three entries also the matching podium image.
        for (int i = 0; i < menuItems.size(); i++) {
            ArrayList<Image> photoHolder = new ArrayList<>();
            if (i == 0) {
                photoHolder.add(acSira1);
            }
            if (i == 1) {
                photoHolder.add(acSira2);
            }
            if (i == 2) {
                photoHolder.add(acSira3);
            }


            Table table = new Table();
            table.defaults().space(stageWidth * 0.01f);
            // Each row loads its own copy of the background texture, so the list grows by several
            // textures per entry.
            final Texture bg = new Texture(Gdx.files.internal("seffaf_sira_bg.png"));
            table.setBackground(new TextureRegionDrawable(new TextureRegion(bg)));
            disposables.add(bg);

            Texture siraTexture = new Texture("sira_okey_tasi.png");
            disposables.add(siraTexture);
            Image siraImg = new Image(siraTexture);
            // The rank label takes one of four skin styles in turn ("sira0" to "sira3"), and its
            // background is taken from the rank tile image.
            Label sira = new Label(menuItems.get(i).getCount() + "", skin, "sira" + (i % 4));
            sira.setFontScale((stageHeight / 48) * 0.034f, (stageHeight / 48) * 0.034f);
            sira.setAlignment(Align.center | Align.top);

            sira.getStyle().background = siraImg.getDrawable();
            // Sizes are fractions of the stage: rank stageWidth/40 wide, avatar stageWidth/22 by
            // stageHeight/14, and name and score stageWidth/15 each.
            table.add(sira).width(stageWidth / 40).height(stageHeight / 13);

            final Texture ppTexture = new Texture("logo2.png");
            disposables.add(ppTexture);
            Image profilPhoto = new Image(ppTexture);
            profilPhoto.setWidth(stageWidth / 22);
            profilPhoto.setHeight(stageHeight / 14);
            photoHolder.add(profilPhoto);
            // A download starts only when the entry has an icon URL; otherwise the logo
            // placeholder stays.
            if (menuItems.get(i).getIcon() != null)
                loadAvatarPhoto(menuItems.get(i).getIcon(), photoHolder);
            table.add(profilPhoto).width(stageWidth / 22).height(stageHeight / 14);

            String name = menuItems.get(i).getName();
            // Only the text before the first space is shown; a name with no space is shown whole.
            String[] names = name.split(" ");
            Label labelIsim = new Label(names[0], skin);
            table.add(labelIsim).width(stageWidth / 15).height(stageHeight / 15);
            labelIsim.setFontScale((stageHeight / 48) * 0.025f, (stageHeight / 48) * 0.025f);

            // The subtitle is parsed as a double and truncated, so "1234.7" shows 1234; a
            // non-numeric subtitle throws NumberFormatException.
            Label labelPTK = new Label((int) (Double.parseDouble(menuItems.get(i).getSubtitle())) + "", skin, "coin");
            labelPTK.setAlignment(Align.right);
            labelPTK.setFontScale((stageHeight / 48) * 0.03f, (stageHeight / 48) * 0.03f);
            table.add(labelPTK).width(stageWidth / 15).height(stageHeight / 15);

            final Texture coinTexture = new Texture("coin.png");
            Image coinImage = new Image(coinTexture);
            table.add(coinImage).width(stageHeight / 30).height(stageHeight / 30);
            disposables.add(coinTexture);
            // Rows are 29% of stageWidth inside a scroll pane 30% wide, each on its own table row.
            tableSira.add(table).width(stageWidth * 0.29f).height(stageHeight * 0.09f);
            tableSira.row();
        }

        final Texture closeTexture = new Texture(Gdx.files.internal("kapat.png"));

        TextureRegion closeRegion = new TextureRegion(closeTexture);
        TextureRegionDrawable closeDrawable = new TextureRegionDrawable(closeRegion);
        Image closeIcon = new Image(closeDrawable);

        closeIcon.setSize(stageHeight * 0.07f, stageHeight * 0.07f);
        closeIcon.setX(stageWidth * 0.85f);
        closeIcon.setY(stageHeight * 0.8f);
        game.helper.addClickEffect(closeIcon, 1.2f);
        // Frees the collected textures newest first, returns input to the menu, then disposes the
        // stage and the close texture, which is kept out of the list.
        closeIcon.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                for (int k=disposables.size()-1;k>-1;k--) {
                    disposables.get(k).dispose();
                }
                restoreInput();

                topStage.dispose();
                closeTexture.dispose();
            }
        });
        // The Android BACK key runs the same cleanup as the close icon; returning false lets the
        // event go on to other listeners.
        topStage.addListener(new InputListener(){
            @Override
            public boolean keyUp(InputEvent event, int keycode) {
                if(keycode == Input.Keys.BACK){
                    for (int k=disposables.size()-1;k>-1;k--) {
                        disposables.get(k).dispose();
                    }
                    restoreInput();

                    topStage.dispose();
                    closeTexture.dispose();
                }
                return false;
            }
        });

        topStage.addActor(closeIcon);


        // Smooth scrolling is off, so the list follows the finger without easing.
        ScrollPane listScrollPane = new ScrollPane(tableSira);
        listScrollPane.setSmoothScrolling(false);
        listScrollPane.setTransform(true);
        listScrollPane.setWidth(stageWidth * 0.3f);
        listScrollPane.setHeight(stageHeight * 0.6f);
        listScrollPane.setX(stageWidth * 0.53f);
        listScrollPane.setY(stageHeight * 0.15f);
        topStage.addActor(listScrollPane);

        Texture birinciTexture = new Texture("birinci_bg.png");
        Actor birinci = new Image(birinciTexture);

        Texture ikinciTexture = new Texture("ikinci_bg.png");
        Actor ikinci = new Image(ikinciTexture);

        Texture ucuncuTexture = new Texture("ucuncu_bg.png");
        Actor ucuncu = new Image(ucuncuTexture);
        // The three podium frames are added to disposables too, so both close paths free them.
        disposables.add(birinciTexture);
        disposables.add(ikinciTexture);
        disposables.add(ucuncuTexture);

        // Podium layout: first place is largest and highest at the centre-left, second at the
        // left, third lower at the centre.
        birinci.setWidth(stageWidth * 0.25f);
        birinci.setHeight(stageHeight * 0.30f);
        birinci.setX(stageWidth * 0.3f);
        birinci.setY(stageHeight * 0.43f);

        ikinci.setWidth(stageWidth * 0.18f);
        ikinci.setHeight(stageHeight * 0.25f);
        ikinci.setX(stageWidth * 0.17f);
        ikinci.setY(stageHeight * 0.25f);

        ucuncu.setWidth(stageWidth * 0.17f);
        ucuncu.setHeight(stageHeight * 0.20f);
        ucuncu.setX(stageWidth * 0.36f);
        ucuncu.setY(stageHeight * 0.16f);

        acSira1.setWidth(stageWidth * 0.11f);
        acSira1.setHeight(stageHeight * 0.15f);
        acSira1.setX(stageWidth * 0.37f);
        acSira1.setY(stageHeight * 0.51f);

        acSira3.setWidth(stageWidth * 0.09f);
        acSira3.setHeight(stageHeight * 0.13f);
        acSira3.setX(stageWidth * 0.40f);
        acSira3.setY(stageHeight * 0.22f);

        acSira2.setWidth(stageWidth * 0.091f);
        acSira2.setHeight(stageHeight * 0.14f);
        acSira2.setX(stageWidth * 0.215f);
        acSira2.setY(stageHeight * 0.31f);
        // Each podium avatar is added before its frame, so the frame draws over the photo.
        topStage.addActor(acSira1);
        topStage.addActor(birinci);
        topStage.addActor(acSira2);
        topStage.addActor(ikinci);

        topStage.addActor(acSira3);
        topStage.addActor(ucuncu);

        // Fades to full alpha over one second, then sets topStage as the input processor once
        // more.
        topStage.addAction(Actions.sequence(Actions.alpha(1, 1), Actions.run(new Runnable() {
            @Override
            public void run() {
                Gdx.input.setInputProcessor(topStage);
            }
        })));


    }

    /**
     * Status setters for the video dialog; they assume showVideoDialog has already created
     * statusLabel.
     */
    public void showVideoNotFound() {
        statusLabel.setText("Video\nBulunamadı");
    }

    /**
     * Credits two diamonds: reads the stored "diamond" count, reports the reward through
     * game.addScore, stores count + 2 and updates both diamond labels; with 5 stored, both show 7.
     * dialogDiamondLabel must exist, so the video dialog must have been opened.
     */
    public void onVideoRewarded() {
        int d = game.prefs.getInteger("diamond");
        game.addScore(0, "Video İzlendi", 0, 2, null);
        game.prefs.putInteger("diamond", d + 2);
        game.prefs.flush();
        diamondLabel.setText("" + (d + 2));
        dialogDiamondLabel.setText("" + (d + 2));
        statusLabel.setText("Yükleniyor");
    }

    public void showVideoLoading() {
        statusLabel.setText("Yükleniyor");
    }

    public void setWatchLabel() {
        statusLabel.setText("İzle");
    }

    /**
     * Builds the theme shop on two stages that share one local multiplexer: themeEditStage holds
     * the dim overlay, the close icon and the hidden theme strip, while shopStage holds the
     * arrows, try and buy buttons, balance, theme number, player names and the strip toggle.
     * render draws the board preview for selectedTheme between the two, so buildBoard must fill
     * the preview lists first. i[0] is the theme being browsed, shared by every listener, and
     * ThemeButtonUpdater refreshes the buttons whenever it changes.
     */
    public void showThemeShop() {

        ArrayList<Texture> disposables = new ArrayList<>();
        // Per-theme price and currency, indexed by theme number: 'A' is checked against game.coins
        // and 'E' against game.diamonds, and theme 0 has neither. Both arrays hold twelve entries,
        // so theme indexes must stay below 12.
        final int[] prices = new int[]{0, 10000, 40, 30, 30, 30, 40, 40, 40, 10000, 10000, 10000};
        final char[] pcc = new char[]{0, 'A', 'E', 'E', 'E', 'E', 'E', 'E', 'E', 'A', 'A', 'A'};

        // A one-element array so that the anonymous listeners can change the browsed theme; it
        // starts at the stored "tema" preference.
        final int[] i = new int[]{game.prefs.getInteger("tema")};


        shopStage = new Stage(viewport);
        themeEditStage = new Stage(viewport);
        // The local multiplexer sends events to shopStage first, then themeEditStage.
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(shopStage);
        inputMultiplexer.addProcessor(themeEditStage);
        Gdx.input.setInputProcessor(inputMultiplexer);

        final Texture closeIconTexture = new Texture(Gdx.files.internal("kapat.png"));
        disposables.add(closeIconTexture);
        TextureRegion closeRegion = new TextureRegion(closeIconTexture);
        TextureRegionDrawable closeDrawable = new TextureRegionDrawable(closeRegion);
        final Image closeIcon = new Image(closeDrawable);

        closeIcon.setSize(stageHeight * 0.07f, stageHeight * 0.07f);
        closeIcon.setX(stageWidth * 0.9f);
        closeIcon.setY(stageHeight * 0.8f);
        game.helper.addClickEffect(closeIcon, 1.2f);
        // Frees every theme texture family plus this shop's own textures, returns input to the
        // menu and disposes both stages. Setting shopStage to null is what stops render drawing
        // the board preview from the lists just freed.
        closeIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // These sprites come from buildBoard, which the palette button runs again before
                // each new opening.
                for (int j = 0; j < themeBackgrounds.size(); j++) {
                    themeBackgrounds.get(j).getTexture().dispose();
                }
                for (int j = 0; j < themeTextures.size(); j++) {
                    themeTextures.get(j).dispose();
                }

                for (int j = 0; j < themeSamples.size(); j++) {
                    themeSamples.get(j).getSprite().getTexture().dispose();
                }
                for (int j = 0; j < boardTiles.size(); j++) {
                    boardTiles.get(j).getSprite().getTexture().dispose();
                }
                restoreInput();

                for (int k = 0; k < disposables.size(); k++) {
                    disposables.get(k).dispose();
                }

                shopStage.dispose();
                shopStage = null;
                themeEditStage.dispose();


            }
        });


        int width = (int) (stageWidth / 14.9f * 0.8f);
        int height = (int) (screenHeight / 6.25f * 0.8f);
        new TileTextureFactory(width, height, i[0], false);

        Texture darkTexture = new Texture("kararti.png");
        Widget darkWidget = new Image(darkTexture);
        darkWidget.setFillParent(true);
        themeEditStage.addActor(darkWidget);
        disposables.add(darkTexture);
        // Keeps render's preview in step with the starting theme.
        selectedTheme = i[0];
        themeEditStage.addActor(closeIcon);


        Texture arrowTexture = new Texture("arrow.png");
        TextureRegion trleft = new TextureRegion(arrowTexture);
        // The left arrow is the same image flipped horizontally.
        trleft.flip(true, false);
        Actor left = new Image(trleft);
        disposables.add(arrowTexture);
        left.setWidth(stageWidth * 0.08f);
        left.setHeight(screenHeight * 0.1f);
        left.setX(stageWidth * 0.07f);
        left.setY(screenHeight * 0.1f);
        shopStage.addActor(left);


        arrowTexture = new Texture("arrow.png");
        disposables.add(arrowTexture);
        Actor right = new Image(arrowTexture);
        right.setX(stageWidth * 0.85f);
        right.setY(screenHeight * 0.1f);
        right.setWidth(stageWidth * 0.08f);
        right.setHeight(screenHeight * 0.1f);

        // b is the background of the try/select button; the status label lies on top of it and
        // takes the clicks.
        final Texture swTexture = new Texture("btn_bos.png");

        Image b = new Image(swTexture);
        disposables.add(swTexture);
        b.setX(stageWidth * 0.44f);
        b.setY(screenHeight * 0.48f);
        b.setWidth(stageWidth * 0.10f);
        b.setHeight(screenHeight * 0.07f);
        game.helper.addClickEffect(b, 1.2f);

        final Label status;
        status = new Label("Dene", skin);
        status.setColor(Color.WHITE);
        status.setX(stageWidth * 0.44f);
        status.setY(screenHeight * 0.48f);
        status.setWidth(stageWidth * 0.10f);
        status.setHeight(screenHeight * 0.07f);
        status.setAlignment(Align.center);
        status.setFontScale((stageHeight / 48) * 0.03f);
        shopStage.addActor(b);
        shopStage.addActor(status);
        // For an unbought theme other than 0, a click toggles a trial: it starts one when no trial
        // is active or the active one is another theme (setting "temadeneme" and "geciciTema"),
        // otherwise it ends the trial. With "temaDenemeSayisi" at 3 or more nothing happens, and
        // this listener never changes that count. Theme 0 or a bought theme is stored as "tema"
        // and marked "Seçili". For example, a trial on theme 2 followed by a click on theme 3
        // moves the trial to 3.
        status.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (i[0] != 0 && !game.prefs.getBoolean("tema" + i[0] + "satinAlindi", false)) {
                    if (game.prefs.getInteger("temaDenemeSayisi") < 3) {
                        if (!game.prefs.getBoolean("temadeneme", false) || game.prefs.getInteger("geciciTema") != i[0]) {
                            game.prefs.putBoolean("temadeneme", true);
                            game.prefs.putInteger("geciciTema", i[0]);
                            game.prefs.flush();
                            status.setText("Kaldır");
                            b.setVisible(true);
                        } else {
                            game.prefs.putBoolean("temadeneme", false);
                            game.prefs.flush();
                            status.setText("Dene");
                            b.setVisible(true);
                        }
                    }
                } else {
                    game.prefs.putInteger("tema", i[0]);
                    game.prefs.flush();
                    status.setText("Seçili");
                    b.setVisible(false);
                }
            }
        });

        // Price button: bosTexture is the background, st shows the amount and coinImage the
        // currency icon, with sw a transparent label on top that takes the clicks.
        Texture bosTexture = new Texture("btn_bos.png");
        disposables.add(bosTexture);
        Image swBg = new Image(bosTexture);
        swBg.setX(stageWidth * 0.42f);
        swBg.setY(screenHeight * 0.37f);
        swBg.setWidth(stageWidth * 0.15f);
        swBg.setHeight(screenHeight * 0.10f);
        shopStage.addActor(swBg);

        final Label st = new Label("", skin, "coin");
        st.setX(stageWidth * 0.48f);
        st.setY(screenHeight * 0.372f);
        st.setWidth(stageWidth * 0.10f);
        st.setHeight(screenHeight * 0.10f);
        st.setFontScale((stageHeight / 48) * 0.05f);
        st.setColor(Color.BLACK);
        st.setAlignment(Align.center | Align.left);


        Texture coinTexture = new Texture("coin.png");
        disposables.add(coinTexture);
        final Image coinImage = new Image(coinTexture);
        coinImage.setX(stageWidth * 0.433f);
        coinImage.setY(screenHeight * 0.390f);
        coinImage.setWidth(screenHeight * 0.06f);
        coinImage.setHeight(screenHeight * 0.06f);


        final Label sw = new Label("", skin);
        sw.setX(stageWidth * 0.42f);
        sw.setY(screenHeight * 0.37f);
        sw.setWidth(stageWidth * 0.15f);
        sw.setHeight(screenHeight * 0.10f);

        // Buys the browsed theme when the right balance covers the price: the price goes as the
        // first buyTheme amount for 'A' and the second for 'E'. Input is switched off and the
        // loading stage shown first, so no further taps are seen until the purchase code restores
        // input. For example, theme 2 costs 40 'E', so with 35 diamonds the user sees the toast.
        sw.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        if (pcc[i[0]] == 'A' && game.coins >= prices[i[0]]) {
                            showLoading();
                            Gdx.input.setInputProcessor(null);
                            game.buyTheme(prices[i[0]], 0, "Tema Satın Alındı", i[0], swBg, coinImage, sw, st, status, b);
                        } else {
                            if ((pcc[i[0]] == 'E' && game.diamonds >= prices[i[0]])) {
                                showLoading();
                                Gdx.input.setInputProcessor(null);
                                game.buyTheme(0, prices[i[0]], "Tema Satın Alındı", i[0], swBg, coinImage, sw, st, status, b);
                            } else {

                                showToast("Yetersiz para birimi", 1.2f);

                            }
                        }
                    }
                }
        );

        shopStage.addActor(st);
        // the shop's coin balance, which addScore refreshes while the shop is open
        messageLabel = new Label(game.coins + "", skin, "coin");
        messageLabel.setPosition(stageWidth * 0.44f, screenHeight * 0.02f);
        shopStage.addActor(messageLabel);
        shopStage.addActor(coinImage);
        shopStage.addActor(sw);
        shopStage.addActor(right);
        // The theme number label; its font scale is set twice, and the second call decides the
        // size.
        final Label themeNo = new Label("48", skin);
        themeNo.setFontScale(2);
        themeNo.setX(stageWidth * 0.495f);
        themeNo.setY(screenHeight * 0.555f);
        themeNo.setWidth(stageWidth *0.055f);
        themeNo.setHeight(screenHeight *  0.14f);
        themeNo.setAlignment(Align.center);
        themeNo.setFontScale((screenHeight / 48) *0.025f,(screenHeight / 48) *0.025f);
        // Steps back with wraparound: with twelve themes, 0 goes to 11; the buttons are refreshed
        // before selectedTheme follows.
        left.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (i[0] != 0) {

                    i[0]--;
                } else {
                    i[0] = game.themeCount - 1;
                }
                new ThemeButtonUpdater(MenuScreen.this, i, swBg, st, coinImage, sw, status, b, pcc, prices).updateThemeButton();
                selectedTheme = i[0];
            }
        });

        // Steps forward with wraparound: the last theme goes back to 0.
        right.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (i[0] != game.themeCount - 1) {
                    i[0]++;
                } else {
                    i[0] = 0;
                }
                new ThemeButtonUpdater(MenuScreen.this, i, swBg, st, coinImage, sw, status, b, pcc, prices).updateThemeButton();
                selectedTheme = i[0];
            }
        });
        shopStage.addActor(themeNo);
        // Sets the buttons for the starting theme before anything is clicked.
        new ThemeButtonUpdater(MenuScreen.this, i, swBg, st, coinImage, sw, status, b, pcc, prices).updateThemeButton();
        // Player 3's name stands upright along the left edge: the container is turned 90 degrees
        // about the centre of its 0.18 by 0.08 box, and the second origin and rotation pair
        // decides the final result.
        final Label oy3 = new Label(game.prefs.getString("Oyuncu3isim"), skin);
        oy3.setFontScale((screenHeight / 48) * 0.025f, (screenHeight / 48) * 0.025f);
        Container cont = new Container<Label>(oy3);
        cont.setTransform(true);

        cont.setOrigin(cont.getPrefWidth() / 2, cont.getPrefHeight() / 2);
        cont.setRotation(90);
        cont.setOrigin(stageWidth * 0.18f/2, screenHeight * 0.08f/2);
        cont.setRotation(90);
        cont.setWidth(stageWidth * 0.18f);
        cont.setHeight(screenHeight * 0.08f);
        cont.setY(screenHeight * 0.58f);
        cont.setX(stageWidth * 0.035f);


        // Player 1's name is turned 270 degrees on the right edge, so it reads the opposite way to
        // player 3.
        final Label oy1 = new Label(game.prefs.getString("Oyuncu1isim"), skin);
        oy1.setFontScale((screenHeight / 48) * 0.025f, (screenHeight / 48) * 0.025f);
        Container cont1 = new Container<Label>(oy1);
        cont1.setTransform(true);

        cont1.setOrigin(stageWidth * 0.18f/2, screenHeight * 0.08f/2);
        cont1.setRotation(270);
        cont1.setWidth(stageWidth * 0.18f);
        cont1.setHeight(screenHeight * 0.08f);
        cont1.setY(screenHeight * 0.58f);
        cont1.setX(stageWidth * 0.79f);


        // Player 2's name sits unrotated across the top, wrapping within 18% of stageWidth.
        final Label oy2 = new Label(game.prefs.getString("Oyuncu2isim"), skin);
        oy2.setWrap(true);
        oy2.setWidth(stageWidth * 0.18f);
        oy2.setHeight(screenHeight * 0.08f);
        oy2.setAlignment(Align.center);
        oy2.setX(stageWidth * 0.41f);
        oy2.setY(screenHeight * 0.82f);
        oy2.setFontScale((stageHeight / 48) * 0.025f, (screenHeight / 48) * 0.025f);


        shopStage.addActor(cont);
        shopStage.addActor(cont1);


        shopStage.addActor(oy2);

        Table tableSekans = new Table();
        tableSekans.defaults().pad(5);
        // Cleared so that the list holds only this opening's thumbnails.
        themeTextures.clear();
        for (int k = 0; k <= game.themeCount - 1; k++) {
            Texture texture = new Texture("tema" + k + "/okey_masa.jpg");
            Actor actor = new Image(texture);
            disposables.add(texture);
            // ii is a per-iteration copy, so each thumbnail's listener selects its own theme
            // number.
            final int ii = k;
            themeTextures.add(texture);
            actor.addListener(
                    new ClickListener() {

                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            selectedTheme = ii;
                            i[0] = ii;
                            new ThemeButtonUpdater(MenuScreen.this, i, swBg, st, coinImage, sw, status, b, pcc, prices).updateThemeButton();

                        }
                    }
            );

            float w = stageWidth * 0.15f;
            float h = screenHeight * 0.17f;
            tableSekans.add(actor).width(w).height(h);
        }


        // Returns false for every key, so this listener handles nothing, including BACK.
        shopStage.addListener(new InputListener() {
            @Override
            public boolean keyUp(InputEvent event, int keycode) {
                return false;
            }
        });

        // The strip starts just below the screen (y = -0.21 screenHeight with a height of 0.21),
        // so it stays hidden until the toggle slides it in.
        ScrollPane sekans = new ScrollPane(tableSekans);
        sekans.setSmoothScrolling(false);
        sekans.setTransform(true);
        sekans.setWidth(stageWidth * 0.8f);
        sekans.setHeight(screenHeight * 0.21f);
        sekans.setX(stageWidth * 0.1f);
        sekans.setY(-screenHeight * 0.21f);
        themeEditStage.addActor(sekans);


        Texture splitTexture = new Texture("arrowsplit.png");
        disposables.add(splitTexture);
        final Image split = new Image(splitTexture);
        split.setX(stageWidth * 0.45f);
        split.setY(screenHeight * 0.1f);
        split.setWidth(stageWidth * 0.1f);
        split.setHeight(screenHeight * 0.1f);
        split.setOrigin(stageWidth * 0.05f, screenHeight * 0.05f);
        shopStage.addActor(split);

        // Opening moves shopStage's root up by 15% of stageHeight, brings the strip up to 2% of
        // stageHeight and turns the arrow 180 degrees; closing reverses all three. panelOpen tells
        // render to move the preview too: with a screenHeight of 720, the tiles move up by 118.8,
        // so the first row goes from 456.5 to 337.7.
        final boolean[] splitAcik = {false};
        split.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        if (!splitAcik[0]) {
                            panelOpen = true;
                            splitAcik[0] = true;

                            shopStage.addAction(Actions.moveTo(0, stageHeight * 0.15f, 0.1f));


                            sekans.addAction(Actions.moveTo(stageWidth * 0.1f, stageHeight * 0.02f, 0.1f));


                            split.addAction(Actions.sequence(Actions.rotateTo(180.0f, 0.3f), Actions.run(new Runnable() {
                                @Override
                                public void run() {

                                }
                            })));
                        } else {
                            panelOpen = false;
                            split.addAction(Actions.sequence(Actions.rotateTo(0.0f, 0.3f), Actions.run(new Runnable() {
                                @Override
                                public void run() {

                                }
                            })));
                            splitAcik[0] = false;

                            shopStage.addAction(Actions.moveTo(0, 0, 0.1f));

                            sekans.addAction(Actions.moveTo(stageWidth * 0.1f, -screenHeight * 0.21f, 0.1f));

                        }

                    }
                }
        );


        // Clears the feedback-focus state that the close logic shares with the feedback form.
        textFieldFocused = false;
        closeIcon.setY(stageHeight * 0.8f);


    }


    @Override
    public void dispose() {

        // Frees long-lived textures newest first and skips null slots; dialog stages and shop
        // textures are freed by their own close paths.
        for (int i = loadedTextures.size() - 1; i > -1; i--) {

            if (loadedTextures.get(i) != null) {

                loadedTextures.get(i).dispose();
            }
        }
        spriteBatch.dispose();
        mainStage.dispose();
        toastStage.dispose();
        skin.dispose();


    }

    /**
     * Returns input to the multiplexer of GameInput and mainStage; every dialog's close path calls
     * this.
     */
    public void restoreInput() {
        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    @Override
    public void hide() {

    }

    /**
     * Runs showTop25 through libGDX's Timer, whose tasks run on the render thread, so the textures
     * it creates are made with the GL context present; the 0.01-second delay also lets the caller
     * return first.
     */
    public void scheduleTop25(final ArrayList<MenuItem> menuItems) {

        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                showTop25(menuItems);
            }
        }, 0.01f);
    }

    public void showFeedbackForm() {
        // Resets the logo wipe each time the form opens.
        spinWheel.setProgress(0);
        feedbackStage = new Stage(viewport);
        Gdx.input.setInputProcessor(feedbackStage);
        Texture darkTexture = new Texture("kararti.png");
        Widget widget = new Image(darkTexture);

        Texture k = new Texture("arka_mavi.png");
        Actor t = new Image(k);
        t.setX(stageWidth * 0.1f);
        t.setY(stageHeight * 0.1f);
        t.setWidth(stageWidth * 0.8f);
        t.setHeight(screenHeight * 0.8f);
        widget.setFillParent(true);

        final Texture closeIconTexture = new Texture(Gdx.files.internal("kapat.png"));
        TextureRegion closeRegion = new TextureRegion(closeIconTexture);
        TextureRegionDrawable closeDrawable = new TextureRegionDrawable(closeRegion);
        // The close button is a field so resetFeedbackPanel can move it back after the form slides
        // up.
        closeButton = new Image(closeIconTexture);

        closeButton.setSize(stageHeight * 0.07f, stageHeight * 0.07f);
        closeButton.setX(stageWidth * 0.85f);
        closeButton.setY(stageHeight * 0.8f);
        game.helper.addClickEffect(closeButton, 1.2f);
        // Held in an array because the close listener refers to the field before it is created
        // below; it is read only at click time.
        final TextField[] textField = new TextField[1];
        final TextArea ta = new TextArea("", skin, "aciklama");

        closeButton.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // While a text field is focused, a click hides the on-screen keyboard and
                        // leaves the form open; on iOS hideFeedbackIfFocused also slides the form
                        // back and clears the flag. With no focus, the click closes the form and
                        // frees the close texture.
                        closeButton.setY(stageHeight * 0.8f);
                        if (textFieldFocused) {
                            if(Gdx.app.getType() == Application.ApplicationType.iOS) {
                                hideFeedbackIfFocused(true);
                            }
                            textField[0].getOnscreenKeyboard().show(false);
                        } else {
                            restoreInput();
                            feedbackStage.dispose();
                            closeIconTexture.dispose();
                        }
                    }
                }
        );

        final Label feedBackTitle = new Label("Bize Yazın", skin);
        feedBackTitle.setFontScale((stageHeight / 48) * 0.025f, (stageHeight / 48) * 0.025f);
        feedBackTitle.setX(stageWidth * 0.2f);
        feedBackTitle.setWidth(stageWidth * 0.6f);
        feedBackTitle.setY(stageHeight * 0.75f);
        feedBackTitle.setAlignment(Align.center);

        final Label feedBackAmac = new Label("E -posta adresiniz Gizlilik Politikamız doğrultusunda saklanacaktır", skin);
        feedBackAmac.setFontScale((stageHeight / 48) * 0.015f, (stageHeight / 48) * 0.015f);
        feedBackAmac.setX(stageWidth * 0.2f);
        feedBackAmac.setWidth(stageWidth * 0.6f);
        feedBackAmac.setY(stageHeight * 0.55f);
        feedBackAmac.setAlignment(Align.center);


        textField[0] = new TextField("", skin, "e-posta");





        // BACK closes the form the same way as the close button's unfocused path, whether or not a
        // field is focused.
        feedbackStage.addListener(new InputListener(){
            @Override
            public boolean keyUp(InputEvent event, int keycode) {
                if(keycode == Input.Keys.BACK){
                    System.out.println("geri"+event.toString());
                    restoreInput();
                    feedbackStage.dispose();
                    closeIconTexture.dispose();
                }
                return false;
            }
        });
        Gdx.input.setInputProcessor(feedbackStage);
        // A newline typed in the description hides the keyboard instead of adding a line.
        ta.setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char c) {
                System.out.println("event=");
                if (c == '\n') textField.getOnscreenKeyboard().show(false);
            }
        });

        // Both fields use the isimlik.png drawable as background, and the description gets 30
        // pixels of padding on three sides.
        final Texture tfTexture = new Texture("isimlik.png");
        final Image tf = new Image(tfTexture);
        ta.setMessageText("Açıklama");
        ta.getStyle().background = tf.getDrawable();
        ta.getStyle().background.setLeftWidth(30);
        ta.getStyle().background.setTopHeight(30);
        ta.getStyle().background.setRightWidth(30);
        ta.setWidth(stageWidth * 0.7f);
        ta.setHeight(stageHeight * 0.3f);
        ta.setX(stageWidth * 0.15f);
        ta.setY(stageHeight * 0.25f);
        ta.setAlignment(Align.center);
        // A touch inside the description lifts the whole stage by 37% of screenHeight and the
        // close button to mid-screen so the box stays above the keyboard; with a screenHeight of
        // 720 that is 266.4 up, with the button at 360. The check compares the event's text with
        // "touchDown", which matches a touch-down input event.
        ta.addListener(new FocusListener(){
            @Override
            public boolean handle(Event event) {
                System.out.println("acma"+event.toString());
                if(event.toString().equalsIgnoreCase("touchDown")){
                    textFieldFocused = true;
                    closeButton.setY(screenHeight*0.5f) ;
                    feedbackStage.addAction(Actions.moveTo(0, screenHeight*0.37f, 0.1f));

                }
                return super.handle(event);
            }
        });

        // The e-mail field only records focus; it sits high enough that the stage is not moved.
        textField[0].addListener(new FocusListener(){
            @Override
            public boolean handle(Event event) {

                System.out.println("acma"+event.toString());
                if(event.toString().equalsIgnoreCase("touchDown")){
                    textFieldFocused = true;

                }
                return super.handle(event);
            }
        });

        textField[0].setTextFieldListener(new TextField.TextFieldListener() {
            @Override
            public void keyTyped(TextField textField, char c) {
                System.out.println("keys : "+c);
                if (c == '\n') textField.getOnscreenKeyboard().show(false);
            }
        });
        textField[0].getStyle().background = tf.getDrawable();
        textField[0].setWidth(stageWidth * 0.7f);
        textField[0].setHeight(stageHeight * 0.1f);
        textField[0].setX(stageWidth * 0.15f);
        textField[0].setY(stageHeight * 0.61f);
        textField[0].setAlignment(Align.center);

        textField[0].setMessageText("e-mail");

        final Texture sendTexture = new Texture(Gdx.files.internal("gonder.png"));
        TextureRegion sendRegion = new TextureRegion(sendTexture);
        TextureRegionDrawable sendDrawable = new TextureRegionDrawable(sendRegion);
        final Image send = new Image(sendTexture);

        send.setSize(stageWidth * 0.15f, stageHeight * 0.1f);
        send.setX(stageWidth * 0.425f);
        send.setY(stageHeight * 0.12f);
        // Checks the e-mail (it must be non-empty and pass isValidEmail) and the description (at
        // least 30 characters). It marks each failure in red and schedules a one-second reset;
        // only when both pass does it send, close and thank the user.
        send.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                boolean emailError = false;
                boolean textError = false;
                if (textField[0].getText().toString().equalsIgnoreCase("")) {
                    feedbackStage.unfocusAll();
                    // An empty field turns the hint text red, while a malformed address turns the
                    // typed text red.
                    textField[0].getStyle().messageFontColor = Color.RED;
                    emailError = true;
                } else if (!isValidEmail(textField[0].getText().toString().trim())) {
                    textField[0].getStyle().fontColor = Color.RED;
                    emailError = true;
                }
                // The typed text is captured before the warning replaces it, so the reset can put
                // it back.
                final String ta_ = ta.getText().toString();
                // The warning text is itself 34 characters, so without the equality check,
                // pressing send during the one-second warning would pass it as the description.
                if (ta.getText().length() < 30 || ta.getText().equals("En az 30 karakter girmelisiniz !!!")) {
                    ta.getStyle().fontColor = Color.RED;
                    ta.setText("En az 30 karakter girmelisiniz !!!");
                    textError = true;
                }

                if (emailError) {
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            textField[0].getStyle().messageFontColor = Color.WHITE;
                            textField[0].getStyle().fontColor = Color.WHITE;
                        }
                    }, 1);
                }
                if (textError) {
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            ta.setText(ta_);
                            ta.getStyle().messageFontColor = Color.WHITE;
                            ta.getStyle().fontColor = Color.WHITE;
                        }
                    }, 1);
                }
                if (!textError && !emailError) {
                    // Both values are trimmed before sending; the form is then disposed and a
                    // toast shown for 2 seconds.
                    game.sendFeedback(textField[0].getText().toString().trim(), ta.getText().toString().trim());

                    restoreInput();
                    feedbackStage.dispose();
                    closeIconTexture.dispose();
                    showToast("Teşekkür ederiz başvurunuz alındı. \n En kısa zamanda inceleyip döneceğiz.", 2);
                }

            }
        });
        game.helper.addClickEffect(send, 1.2f);

        feedbackStage.addActor(widget);
        feedbackStage.addActor(t);
        feedbackStage.addActor(closeButton);
        feedbackStage.addActor(feedBackTitle);

        feedbackStage.addActor(ta);
        feedbackStage.addActor(textField[0]);
        feedbackStage.addActor(send);
        feedbackStage.addActor(feedBackAmac);


    }

    /**
     * Returns the menu to the logged-out look: login button shown, name label hidden, default
     * avatar, coins and the coin label set to 0, and facebookLinked cleared. A new user.png
     * texture is made on each call.
     */
    public void resetProfile() {
        facebookButton.setVisible(true);
        loginLabel.setVisible(false);
        Texture userTexture = new Texture("user.png");
        TextureRegion userRegion = new TextureRegion(userTexture, userTexture.getWidth(), userTexture.getHeight());
        TextureRegionDrawable userDrawable = new TextureRegionDrawable(userRegion);
        avatarImage.setDrawable(userDrawable);
        game.coins = 0;
        game.facebookLinked = false;
        coinLabel.setText("0");
    }

    /**
     * Downloads the profile picture for the given id on a new thread, makes it a power-of-two
     * square pixmap, and then switches to the render thread to round it and show it as the avatar.
     * A failed or oversized download ends the thread and leaves the avatar as it was.
     */
    public void loadFacebookPhoto(final String uuid) {

        System.out.println("girisyapildi : " + uuid);

        new Thread(new Runnable() {
            // Fills buffer from the URL and returns the byte count, or 0 on any exception or when
            // the data does not fit. If the buffer fills exactly, one more byte is read: a
            // 204800-byte image returns 204800, but a 204801-byte image returns 0.
            private int read(byte[] buffer, String address) {
                int size = 0;
                InputStream in = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                    connection.setDoInput(true);
                    connection.setDoOutput(false);
                    connection.setUseCaches(true);
                    connection.connect();
                    in = connection.getInputStream();
                    int n = 0;
                    while (true) {
                        // Each read asks only for the space left, so the buffer cannot overflow.
                        n = in.read(buffer, size, buffer.length - size);
                        if (n == -1) break;
                        size += n;
                        if (size == buffer.length) return in.read() == -1 ? size : 0;
                    }
                } catch (Exception ex) {
                    return 0;
                } finally {
                    // closeQuietly ignores null, which covers failures before the stream opened.
                    StreamUtils.closeQuietly(in);
                }
                return size;
            }

            @Override
            public void run() {
                String facebook="https://graph.facebook.com/";
                byte[] picture = new byte[200 * 1024];
                int len = 0;
                // Zero means the download failed or was too large, so the thread ends without
                // touching the UI.
                if ((len = read(picture, facebook + uuid + "/picture?type=large")) == 0) {
                    return;
                }
                final Pixmap original = new Pixmap(picture, 0, len);

                int w = original.getWidth();
                int h = original.getHeight();

                // Rounds each side up to a power of two: a 200 by 150 picture gets a 256 by 256
                // pixmap, with the original drawn at its top-left corner.
                w = MathUtils.nextPowerOfTwo(original.getWidth());
                h = MathUtils.nextPowerOfTwo(original.getHeight());

                final Pixmap scaled = new Pixmap(w, h, original.getFormat());
                scaled.drawPixmap(original,
                        0, 0, 0, 0, original.getWidth(), original.getHeight());
                original.dispose();

                // Builds a square as wide as the padded pixmap and stretches the original-sized
                // corner of the padded pixmap over all of it, so the 200 by 150 example fills 256
                // by 256.
                final Pixmap result = new Pixmap(scaled.getWidth(), scaled.getWidth(), original.getFormat());
                result.drawPixmap(scaled,
                        0, 0, original.getWidth(), original.getHeight(),
                        0, 0, scaled.getWidth(), scaled.getWidth());

                // Texture creation needs the GL context, so this part is posted to the render
                // thread.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        Pixmap rounded = roundPixmap(result);
                        TextureRegion region = new TextureRegion(new Texture(rounded), result.getWidth(), result.getWidth());

                        // The pixmaps are freed once the texture has been created from them.
                        scaled.dispose();
                        result.dispose();
                        rounded.dispose();
                        avatarImage.setDrawable(new TextureRegionDrawable(region));
                    }
                });
            }
        }).start();

    }

    /**
     * Starts a PictureDownloader thread for one avatar URL, with a target width of stageWidth / 22
     * truncated (56 for a 1240-wide stage) and the images to update.
     */
    public void loadAvatarPhoto(final String url, final ArrayList<Image> acSiraPhoto) {
        int w = (int) (stageWidth / 22);
        System.out.println("girisyapildi : " + w);
        PictureDownloader pictureDownloader = new PictureDownloader(MenuScreen.this, url, w, acSiraPhoto);
        new Thread(pictureDownloader).start();

    }

    /**
     * Adds a label in the "isimlik" style that drifts up from 17% to 20% of stageHeight over
     * duration seconds and then removes itself; toastStage is drawn last, so the toast shows above
     * any dialog.
     */
    public void showToast(String message, float duration) {

        Label toast = new Label(message, skin, "isimlik");
        System.out.println("boyut" + toast.getPrefWidth());
        toast.setX(stageWidth * 0.1f);
        toast.setY(stageHeight * 0.17f);
        toast.setFontScale((stageHeight / 48) * 0.04f, (stageHeight / 48) * 0.04f);
        toast.addAction(Actions.sequence(Actions.moveTo(stageWidth * 0.1f, stageHeight * 0.2f, duration), Actions.removeActor()));
        toastStage.addActor(toast);

    }

    public boolean isValidEmail(String email) {
        String regex = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
        Pattern pattern = Pattern.compile(regex);

        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Slides the feedback form back only while a field is focused and the form exists; the
     * parameter is not read.
     */
    public void hideFeedbackIfFocused(boolean worldPoint) {
        if(textFieldFocused && feedbackStage!=null){
                resetFeedbackPanel();
            }
    }

    @Override
    public void pause() {

    }

    /**
     * Called with the current touch Y. Below a 10-pixel move the wheel stays still and only
     * lastTouchY updates; once dragging, each call moves all five tiles by the delta, then
     * recomputes each tile's distance from centerY (stored as opacity, which render uses for
     * scale), its X shift, its wrap position and its rotation slot.
     */
    public void onDrag(int x, int y) {

        if (y - lastTouchY < -10 || y - lastTouchY > 10 || dragging){
            dragging = true;
        for (int i = 0; i < 5; i++) {
            menuTiles.get(i).setY(menuTiles.get(i).getY() + y - lastTouchY);
            System.out.println("sooo"+menuTiles.get(i).getY());
        }

        for (int i = 0; i < 5; i++) {
            // Distance from centre as a fraction of the screen: with a screenHeight of 720
            // (centerY 221.5), a tile at 400 gets 0.248, and on a 1240-wide stage it shifts right
            // by 496 * 0.248 = 123.
            float offset = Math.abs(menuTiles.get(i).getY() - centerY) / screenHeight;
            menuTiles.get(i).setOpacity(offset);
            offset = (stageWidth / 2.5f) * offset;
            menuTiles.get(i).setX(offset);
        }
        // A tile pushed past the bottom of the stage wraps to the top and moves to the front of
        // the list. The list shifts after the move, so i++ makes the loop look at the same index
        // again. With a stageHeight of 792, a tile at 800 becomes 8.
        for (int i = 4; i > -1; i--) {
            if (menuTiles.get(i).getY() > stageHeight) {
                Tile t = menuTiles.get(i);
                t.setY(t.getY() - stageHeight);
                menuTiles.remove(i);
                menuTiles.add(0, t);
                i++;
            }
        }

        // A tile pushed above zero wraps to the bottom and moves to the end of the list; i-- looks
        // at the same index again, which now holds the next tile.
        for (int i = 0; i < 5; i++) {
            Tile t = menuTiles.get(i);
            if (menuTiles.get(i).getY() < 0) {
                t.setY(stageHeight + t.getY());
                menuTiles.remove(i);
                menuTiles.add(t);
                i--;

            }
        }
        for (int i = 0; i < 5; i++) {
            // The slot is render's rotation in degrees: with a scoreScale of 8.8, Y 400 gives 25 -
            // 45.45 = -20.45, which the int cast truncates to -20.
            menuTiles.get(i).setSlot((int) (25 - (menuTiles.get(i).getY() / scoreScale)));

        }
        }
        lastTouchY = y;
        System.out.println("pid giriyor");

    }

    /**
     * Advances moving tiles, draws the background, wheel, header and coin with spriteBatch, then
     * acts and draws each existing stage in a fixed order: later stages cover earlier ones, with
     * loading and toast on top. The shop preview is drawn between themeEditStage and shopStage,
     * and the reward shines after rewardStage. Any exception is logged and the rest of that frame
     * is skipped.
     */
    @Override
    public void render(float delta) {
    try {
        for (int i = 0; i < menuTiles.size(); i++) {
            if (menuTiles.get(i).isMoving()) {
                menuTiles.get(i).advance(delta);

            }
        }

        // The batch uses the y-down camera, which is why wheel, background and coin regions were
        // flipped in show.
        spriteBatch.setProjectionMatrix(camera.combined);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        spriteBatch.begin();
        // The background stretches over stageWidth by screenHeight, the camera's full view.
        spriteBatch.draw(backgroundRegion, 0, 0, this.stageWidth, screenHeight);

        // A tile's scale is 0.7 minus its distance from centre, so a tile at centerY draws at 0.7
        // and one 0.3 of the screen away draws at 0.4.
        for (int i = 0; i < 5; i++) {
            // Argument order is region, x, y, originX, originY, width, height, scaleX, scaleY,
            // rotation. Rotation comes from the tile's origin centre, and offsetX moves the whole
            // wheel right. Example: stageHeight 792 gives width 465.9 and height 72.
            spriteBatch.draw(menuTiles.get(i).getTextureRegion(), menuTiles.get(i).getX() + offsetX, menuTiles.get(i).getRenderY(), menuTiles.get(i).getWidth() / 2, menuTiles.get(i).getHeight() / 2, menuTiles.get(i).getWidth(), menuTiles.get(i).getHeight(), 0.7f - menuTiles.get(i).getOpacity(), 0.7f - menuTiles.get(i).getOpacity(), menuTiles.get(i).getSlot());
        }

        // The header is drawn at 35% of stageWidth and 75% of stageHeight, 30% wide and 15% high.
        spriteBatch.draw(headerRegion, stageWidth*0.35f, stageHeight*0.75f, stageWidth * 0.3f, stageHeight * 0.15f);
        coinSprite.draw(spriteBatch);
        spriteBatch.end();
        if (mainStage != null) {
            mainStage.act(delta);
            mainStage.draw();
        }
        if (topStage != null) {
            topStage.act(delta);
            topStage.draw();
        }
        if (settingsStage != null) {
            settingsStage.act(delta);
            settingsStage.draw();
        }
        if (nameEditStage != null) {
            nameEditStage.act(delta);
            nameEditStage.draw();
        }
        if (continueStage != null) {
            continueStage.act(delta);
            continueStage.draw();
        }
        if (updateStage != null) {
            updateStage.act(delta);
            updateStage.draw();
        }


        if (gameModeStage != null) {
            gameModeStage.act(delta);
            gameModeStage.draw();
        }
        if (videoDialogStage != null) {
            videoDialogStage.act(delta);
            videoDialogStage.draw();
        }
        if (feedbackStage != null) {
            feedbackStage.act(delta);
            feedbackStage.draw();
        }

        if (themeEditStage != null) {
            themeEditStage.act(delta);
            themeEditStage.draw();
        }
        // Needs buildBoard's lists filled and selectedTheme in range; the batch is begun and ended
        // here because the earlier stages drew with their own batches.
        if (shopStage != null) {

            spriteBatch.begin();
            // Follows the strip toggle: the board moves from 10% of screenHeight to -6% of
            // stageHeight when the strip is open.
            if (panelOpen) {
                themeBackgrounds.get(selectedTheme).setPosition(stageWidth * 0.1f, -stageHeight * 0.06f);
            } else {
                themeBackgrounds.get(selectedTheme).setPosition(stageWidth * 0.1f, screenHeight * 0.1f);
            }
            themeBackgrounds.get(selectedTheme).draw(spriteBatch);


            // The one sample sprite for the theme is moved to each tile spot and drawn, then the
            // tile's face is drawn on top, so one sprite serves all sixteen spots.
            for (int k = 0; k < boardTiles.size(); k++) {
                float of = 0;
                if (!panelOpen)
                    of = 0;
                else
                    of = screenHeight * 0.165f;
                themeSamples.get(selectedTheme).getSprite().setPosition(boardTiles.get(k).getX(), boardTiles.get(k).getY() - of);
                themeSamples.get(selectedTheme).getSprite().draw(spriteBatch);
                boardTiles.get(k).getSprite().setPosition(boardTiles.get(k).getX(), boardTiles.get(k).getY() - of);
                boardTiles.get(k).getSprite().draw(spriteBatch);

            }
            spriteBatch.end();
            shopStage.act(delta);
            shopStage.draw();
        }


        if (rewardStage != null) {
            rewardStage.act(delta);
            rewardStage.draw();
            spriteBatch.begin();

            for (int i = 0; i < bubbles.size(); i++) {

                TilePlacement bubble = bubbles.get(i);
                // Alpha fades over the first 120 counts of the index: 30 gives 0.75 and 120 or
                // more gives 0.
                float alpha = 120 - bubble.getIndex() > 0 ? (float) (120 - bubble.getIndex()) / 120 : 0.0f;
                shineSprite.setAlpha(alpha);
                // The counter wraps from 500 to 0, so each pulse lasts 501 frames and its speed
                // follows the frame rate.
                bubble.setIndex(bubble.getIndex() == 500 ? 0 : bubble.getIndex() + 1);
                // The shine grows from its base width to about twice that over the visible 120
                // counts; at index 60 it is 1.5 times as wide.
                shineSprite.setSize(bubble.getWidth() + (bubble.getWidth() * (bubble.getIndex() / 120f)), bubble.getWidth() + (bubble.getWidth() * (bubble.getIndex() / 120f)));
                // Both the shine and the icon are centred on the placement point.
                shineSprite.setPosition(bubble.getX() - (shineSprite.getWidth() / 2), bubble.getY() - (shineSprite.getWidth() / 2));
                shineIconSprite.setSize(bubble.getWidth() / 3f, bubble.getWidth() / 3f);
                shineIconSprite.setPosition(bubble.getX() - (shineIconSprite.getWidth() / 2), bubble.getY() - (shineIconSprite.getWidth() / 2));
                shineSprite.setOrigin(shineSprite.getWidth() / 2, shineSprite.getWidth() / 2);
                shineSprite.draw(spriteBatch);
                shineIconSprite.draw(spriteBatch);


            }
            spriteBatch.end();
        }
        if (loadingStage != null) {
            loadingStage.act(delta);
            loadingStage.draw();
        }


        if (toastStage != null) {
            toastStage.act(delta);
            toastStage.draw();
        }
    }catch (Exception e){
        Gdx.app.error("MenuScreen", "frame not fully drawn", e);
    }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void resume() {

    }

    /**
     * Covers the screen with a dim overlay and the logo region spinning one full turn over 6
     * seconds, and takes all input so nothing below can be tapped. The caller disposes it, as
     * showTop25 does.
     */
    public void showLoading() {
        loadingStage = new Stage(viewport);
        Gdx.input.setInputProcessor(loadingStage);
        Texture darkTexture = new Texture("kararti.png");
        Widget widget = new Image(darkTexture);

        widget.setFillParent(true);
        Actor acWheel = new Image(spinWheel.getRegion());
        acWheel.setX(stageWidth * 0.4f);
        acWheel.setY(stageHeight * 0.4f);
        acWheel.setWidth(stageHeight * 0.2f);
        acWheel.setHeight(stageHeight * 0.2f);
        // The origin is half the 0.2 stageHeight size, so the spinner turns about its centre.
        acWheel.setOrigin(stageHeight * 0.1f, stageHeight * 0.1f);
        acWheel.addAction(Actions.sequence(Actions.rotateTo(360.0f, 6.0f), Actions.run(new Runnable() {
            @Override
            public void run() {

            }
        })));

        loadingStage.addActor(widget);
        loadingStage.addActor(acWheel);
    }

    /**
     * Builds the menu. It must run before render, which needs spriteBatch, camera, the five menu
     * tiles and the labels made here. Stage height is 1.1 times screen height, e.g. 720 gives 792.
     * Width excludes platform.width, truncated to int.
     */
    @Override
    public void show() {
        // The skin has to exist before any label below, and dispose frees it.
        skin = new Skin(Gdx.files.internal("data/uiskin.json"));
        screenHeight = Gdx.graphics.getHeight();
        stageHeight = (float) (Gdx.graphics.getHeight() * 1.1);
        stageWidth = Gdx.graphics.getWidth()  - (int) game.platform.width;

        // Needs stageWidth and screenHeight, so it runs only after they are set just above.
        createBubbles();

        Texture shineTexture = new Texture("shine.png");
        Texture shineIcon = new Texture("shine_ic.png");
        final Texture coinTexture = new Texture("coin.png");

        // These three textures stay for the life of the screen and are freed by dispose.
        loadedTextures.add(shineTexture);
        loadedTextures.add(shineIcon);
        loadedTextures.add(coinTexture);

        shineSprite = new Sprite(shineTexture);
        shineIconSprite = new Sprite(shineIcon);

        coinSprite = new Sprite(coinTexture);
        // Flipped for the y-down camera, since render draws this sprite with spriteBatch.
        coinSprite.flip(false,true);
        coinSprite.setSize(screenHeight * 0.07f,screenHeight * 0.07f);
        coinSprite.setPosition(stageWidth * 0.38f,screenHeight * 0.87f);

        // True when "kazandiniz" is set and "yildiz_goster" is not; it is handled below after
        // mainStage is filled.
        starsPending = !game.prefs.getBoolean("yildiz_goster",false) && game.prefs.getBoolean("kazandiniz",false);
        game.stateListener.onStateChanged(false);
        // With a stageHeight of 792 this is 8.8, so each 8.8 pixels of Y changes a tile's rotation
        // by one degree.
        scoreScale = stageHeight / 90;
        // With a screenHeight of 720 the wheel centre is 221.5, a bit below a third of the screen
        // from the top.
        centerY = (float) (screenHeight / 3.25);
        // On a 1240-wide stage this moves the wheel 670.3 to the right.
        offsetX =  (stageWidth / 1.85f);
        // The five start heights, each lowered by screenHeight / 90; with 792 and 720 they come to
        // about 64.9, 223.3, 381.8, 540.5 and 698.5, about 158 apart.
        menuTileY.add((float) (stageHeight / 10.864) - (screenHeight / 90));
        menuTileY.add((float) (stageHeight / 3.424) - (screenHeight / 90));
        menuTileY.add((float) (stageHeight / 2.032) - (screenHeight / 90));
        menuTileY.add((float) (stageHeight / 1.444) - (screenHeight / 90));
        menuTileY.add((float) (stageHeight / 1.121) - (screenHeight / 90));
        logoTexture = new Texture(Gdx.files.internal("logo2.png"));
        loadedTextures.add(logoTexture);

        // Centred on the stage with the radius from half the logo width, truncated by integer
        // division.
        logoBounds = new Circle();

        logoBounds.x = stageWidth / 2;
        logoBounds.y = Gdx.graphics.getHeight() / 2;
        logoBounds.radius = logoTexture.getWidth() / 2;


        System.out.println(" wid " + stageWidth + " height " + screenHeight);
        // Each wheel face spans its whole texture and is flipped for the y-down camera; the five
        // textures are kept for dispose.
        TextureRegion bizeYazinRegion;
        Texture bizeYazinTexture = new Texture("kaydirma/bize_yazin.png");
        bizeYazinRegion = new TextureRegion(bizeYazinTexture, bizeYazinTexture.getWidth(), bizeYazinTexture.getHeight());
        bizeYazinRegion.flip(false, true);
        loadedTextures.add(bizeYazinTexture);

        TextureRegion hizliOyunRegion;
        Texture hizliOyunTexture = new Texture("kaydirma/hizli_oyun.png");
        hizliOyunRegion = new TextureRegion(hizliOyunTexture, hizliOyunTexture.getWidth(), hizliOyunTexture.getHeight());
        hizliOyunRegion.flip(false, true);
        loadedTextures.add(hizliOyunTexture);

        TextureRegion nasilRegion;
        Texture nasilTexture = new Texture("kaydirma/nasil_oynanir.png");
        nasilRegion = new TextureRegion(nasilTexture, nasilTexture.getWidth(), nasilTexture.getHeight());
        nasilRegion.flip(false, true);
        loadedTextures.add(nasilTexture);

        TextureRegion sayidanRegion;
        Texture sayidanTexture = new Texture("kaydirma/sayidan_dus.png");
        sayidanRegion = new TextureRegion(sayidanTexture, sayidanTexture.getWidth(), sayidanTexture.getHeight());
        sayidanRegion.flip(false, true);
        loadedTextures.add(sayidanTexture);

        TextureRegion top25Region;
        Texture top25Texture = new Texture("kaydirma/top25.png");
        top25Region = new TextureRegion(top25Texture, top25Texture.getWidth(), top25Texture.getHeight());
        top25Region.flip(false, true);
        loadedTextures.add(top25Texture);



        Texture bgTexture = new Texture("arka.jpg");
        backgroundRegion = new TextureRegion(bgTexture, bgTexture.getWidth(), bgTexture.getHeight());
        backgroundRegion.flip(false, true);
        loadedTextures.add(bgTexture);



        final Texture logoTextureRegion;
        logoTextureRegion = new Texture("skorback.png");
        // The header region is not flipped, and it serves both the stage image and render's batch
        // draw.
        headerRegion = new TextureRegion(logoTextureRegion, logoTextureRegion.getWidth(), logoTextureRegion.getHeight());
        logoImage = new Image(new TextureRegionDrawable(headerRegion));
        logoImage.setBounds(stageWidth*0.01f,stageHeight*0.007f,stageWidth*0.3f,stageHeight*0.15f);
        loadedTextures.add(logoTextureRegion);

        final Texture userTexture = new Texture("user.png");
        final TextureRegion userTextureRegion = new TextureRegion(userTexture, userTexture.getWidth(), userTexture.getHeight());
        loadedTextures.add(userTexture);
        avatarImage = new Image(userTextureRegion);

        avatarImage.setX(stageWidth*0.02f);
        avatarImage.setY(stageHeight*0.03f);
        avatarImage.setWidth(stageWidth * 0.065f);
        avatarImage.setHeight(stageHeight * 0.11f);

        final Texture logoR = new Texture("logo2.png");
        final TextureRegion logoRegion = new TextureRegion(logoR, logoR.getWidth(), logoR.getHeight());
        loadedTextures.add(logoR);


        // Built from the logo region and reused by showLoading as the spinner image.
        spinWheel = new RadialWipe(logoRegion, stageWidth * 0.6f, stageHeight * 0.3f, stageWidth * 0.4f, stageWidth * 0.4f, true);

        Texture paletteTexture = new Texture("pallette.png");
        loadedTextures.add(paletteTexture);

        Actor pallette = new Image(paletteTexture);
        pallette.setX(stageWidth*0.85f);
        pallette.setY(screenHeight*0.04f);
        pallette.setSize(stageWidth*0.08f,screenHeight*0.09f);
        // buildBoard must run first because the shop's preview and close logic need new board,
        // sample and tile textures on every opening.
        pallette.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                buildBoard();
                showThemeShop();
            }
        });
        mainStage.addActor(pallette);



        // On iOS with game.playerCount at 13 or more the button shows a generic sign-in image and
        // opens a sign-in choice; otherwise it shows the Facebook image and starts a Facebook
        // login.
        Texture faceTexture = new Texture(Gdx.files.internal(
                Gdx.app.getType() == Application.ApplicationType.iOS && game.playerCount>=13?"giris_yap.png":
                        "facebook_ile_baglan.png"));
        TextureRegion facebookRegion = new TextureRegion(faceTexture);
        TextureRegionDrawable facebookDrawable = new TextureRegionDrawable(facebookRegion);
        facebookButton = new Image(faceTexture);
        loadedTextures.add(faceTexture);
        // A local variable that shadows the field of the same name; it only centres the sign-in
        // button.
        float offsetX=0;
        // Keeps the image's 162:48 shape at 8% of stageHeight, capped at 20% of stageWidth, then
        // centres it in that slot. With 792 by 1240, it is 63.4 high and 213.8 wide, under the 248
        // cap, so it moves right by 17.1.
        if(Gdx.app.getType() == Application.ApplicationType.iOS && game.playerCount >= 13){
            facebookButton.setHeight(stageHeight * 0.08f);
            facebookButton.setWidth(facebookButton.getHeight()*162/48);
            if(facebookButton.getWidth()>stageWidth *0.2f){
                facebookButton.setWidth(stageWidth *0.2f);
                facebookButton.setHeight(facebookButton.getWidth()*48/162);
            }
            offsetX = (stageWidth *0.2f-facebookButton.getWidth())/2;
        }else{
            // Elsewhere the button is stretched to fill the 20% by 8% slot.
            facebookButton.setSize(stageWidth *0.2f, stageHeight * 0.08f);
        }
        facebookButton.setX(stageWidth * 0.09f+offsetX);
        facebookButton.setY(stageHeight*0.045f);
        game.helper.addClickEffect(facebookButton, 1.08f);
        facebookButton.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {

                        if(Gdx.app.getType() == Application.ApplicationType.iOS && game.playerCount >= 13){
                            game.boardListener.login(OkeyGame.SignInType.Select);
                        }else {
                            game.boardListener.login(OkeyGame.SignInType.Facebook);
                        }

                    }
                }
        );

        final Texture settingsTexture = new Texture(Gdx.files.internal("ayar.png"));
        TextureRegion settingsRegion = new TextureRegion(settingsTexture);
        TextureRegionDrawable settingsDrawable = new TextureRegionDrawable(settingsRegion);
        settingsButton = new Image(settingsDrawable);
        loadedTextures.add(settingsTexture);

        settingsButton.setSize(stageHeight * 0.08f, stageHeight * 0.08f);
        settingsButton.setX(stageWidth * 0.7f);
        settingsButton.setY(stageHeight* 0.038f);
        game.helper.addClickEffect(settingsButton, 1.2f);
        settingsButton.addListener(
                new ClickListener() {

                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        showSettings();
                    }
                }
        );

        // Hidden until a stored auto sign-in shows the player's short name.
        loginLabel = new Label("", skin);
        loginLabel.setX(stageWidth * 0.08f);
        loginLabel.setY(stageHeight*0.038f);
        loginLabel.setWidth(stageWidth * 0.21f);
        loginLabel.setHeight(stageHeight * 0.1f);


        loginLabel.setAlignment(Align.center);
        loginLabel.setFontScale((stageHeight / 48) * 0.03f, (stageHeight / 48) * 0.03f);
        loginLabel.setVisible(false);


        // Starts from game.coins; resetProfile later sets it to "0".
        coinLabel = new Label(game.coins + "", skin, "coin");
        coinLabel.setX(stageWidth*0.43f);
        coinLabel.setHeight(screenHeight*0.09f);
        coinLabel.setY(screenHeight*0.05f);
        coinLabel.setAlignment(Align.center | Align.left);
        coinLabel.setFontScale((stageHeight/48)*0.05f,(stageHeight/48)*0.05f);



        diamondLabel = new Label(game.diamonds + "", skin, "diamond");
        diamondLabel.setHeight(screenHeight*0.09f);
        diamondLabel.setPosition(stageWidth*0.6f,screenHeight*0.05f);
        diamondLabel.setAlignment(Align.center);
        diamondLabel.setFontScale((stageHeight/48)*0.05f);
        // Both the diamond count and the ad icon open the video dialog.
        diamondLabel.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showVideoDialog();
            }
        });
        mainStage.addActor(diamondLabel);

        final Texture reklamTexture = new Texture("reklam.png");
        loadedTextures.add(reklamTexture);
        Actor reklam = new Image(reklamTexture);
        reklam.setSize(stageWidth*0.06f,screenHeight*0.08f);
        reklam.setPosition(stageWidth*0.52f,screenHeight*0.06f);
        reklam.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showVideoDialog();
            }
        });
        mainStage.addActor(reklam);




        mainStage.addActor(logoImage);
        mainStage.addActor(avatarImage);
        mainStage.addActor(facebookButton);
        mainStage.addActor(loginLabel);
        mainStage.addActor(coinLabel);


        mainStage.addActor(settingsButton);

        // The flag is stored and flushed before the callback runs, so the callback fires only once
        // across restarts.
        if(starsPending){
            starsPending=false;
            game.prefs.putBoolean("yildiz_goster",true);
            game.prefs.flush();
            game.callback.execute();
        }



        // The five wheel tiles start in this order from the top: feedback, number drop, quick
        // game, how to play, top 25; onDrag later reorders the list as they wrap.
        Tile t = new Tile();
        Tile t1 = new Tile();
        Tile t2 = new Tile();
        Tile t3 = new Tile();
        Tile t4 = new Tile();


        t.setTextureRegion(bizeYazinRegion);
        t1.setTextureRegion(sayidanRegion);
        t2.setTextureRegion(hizliOyunRegion);
        t3.setTextureRegion(nasilRegion);
        t4.setTextureRegion(top25Region);
        // Each tile is stageHeight / 1.7 wide and stageHeight / 11 high.
        t.setWidth((float) (stageHeight / 1.7));
        t1.setWidth((float) (stageHeight / 1.7));
        t2.setWidth((float) (stageHeight / 1.7));
        t3.setWidth((float) (stageHeight / 1.7));
        t4.setWidth((float) (stageHeight / 1.7));

        t.setText("Bize Yazin");
        t1.setText("Sayidan Dus");
        t2.setText("Hizli Oyun");
        t3.setText("Nasil Oynanir");
        t4.setText("Top25");
        t.setHeight(stageHeight / 11);
        t1.setHeight(stageHeight / 11);
        t2.setHeight(stageHeight / 11);
        t3.setHeight(stageHeight / 11);
        t4.setHeight(stageHeight / 11);
        t.setY(menuTileY.get(0));
        t1.setY(menuTileY.get(1));
        t2.setY(menuTileY.get(2));
        t3.setY(menuTileY.get(3));
        t4.setY(menuTileY.get(4));
        menuTiles.add(t);
        menuTiles.add(t1);
        menuTiles.add(t2);
        menuTiles.add(t3);
        menuTiles.add(t4);


        // The initial rotation of each tile: Y 64.9 with a scoreScale of 8.8 gives 25 - 7.4,
        // truncated to 17 degrees.
        for (int i = 0; i < 5; i++) {
            menuTiles.get(i).setSlot( (int)(25 - (menuTiles.get(i).getY() / scoreScale)));

        }
        // Same distance, shift and scale rules as onDrag, so the wheel looks the same before and
        // after the first drag.
        for (int i = 0; i < 5; i++) {
            float offset = Math.abs(menuTiles.get(i).getY() - centerY) / screenHeight;
            menuTiles.get(i).setOpacity(offset);
            float shift = Math.abs((stageWidth / 2.5f) * offset);
            menuTiles.get(i).setX(shift);
            menuTiles.get(i).setOpacity(offset);
        }

        camera = new OrthographicCamera();
        // y-down projection over stageWidth by the real screen height, matching the flipped
        // regions drawn in render.
        camera.setToOrtho(true, stageWidth, Gdx.graphics.getHeight());

        // Created late in show, but render uses it, so show must finish before the first frame.
        spriteBatch = new SpriteBatch();


        // A stored sign-in type that is non-empty and not "Disable" switches to the signed-in
        // look. The label shows the first word of "Oyuncu4isim" plus the first letter of the
        // second word, so "Name Surname" shows "Name S.", and the avatar download starts.
        if (game.prefs.getString("autosignin") != null && game.prefs.getString("autosignin").length() > 0&& !game.prefs.getString("autosignin").equalsIgnoreCase(OkeyGame.SignInType.Disable.name())) {
            facebookButton.setVisible(false);
            loginLabel.setVisible(true);
            String member = game.prefs.getString("Oyuncu4isim");
            if (member != null && member.length() > 1) {
                String[] parts = member.split(" ");
                String initial = "";

                if (parts.length > 1)
                    initial = parts[1];
                loginLabel.setText(parts[0] + " " + (initial.length() > 0 ? initial.substring(0, 1) + "." : ""));
            }
            loadFacebookPhoto(game.facebookId);
        } else {
            facebookButton.setVisible(true);
            loginLabel.setVisible(false);
        }
        // A required update puts its dialog above the menu at once and takes input.
        if (game.updateRequired) {
            showUpdateDialog();
        }


    }



    /**
     * Resets game.lifecycle, then shows a warning, the current diamond count and a status label
     * reading "İzle" when lifecycle reports done or "Yükleniyor" otherwise. Tapping the status
     * calls lifecycle.dispose(), and later callbacks update the label. "Kapat" disposes the stage
     * and returns input to the menu.
     */
    public void showVideoDialog() {
        videoDialogStage = new Stage(viewport);
        Gdx.input.setInputProcessor(videoDialogStage);
        Widget widget = new Image(new Texture("dialog_bos.png"));
        widget.setFillParent(true);

        videoDialogStage.addActor(widget);
        game.lifecycle.reset();
        Label dialogOyuncu1Label = new Label("Dikkat!!!\n" +
                "İzlediğiniz her video reklam için 4 el boyunca reklam görmezsiniz.\n" +
                "Boş zamanınızda izleyin oyunda keyfinize bakın.", skin);
        dialogOyuncu1Label.setAlignment(Align.center);
        dialogOyuncu1Label.setWidth(stageWidth * 0.7f);
        dialogOyuncu1Label.setHeight(stageHeight * 0.2f);
        dialogOyuncu1Label.setFontScale((stageHeight / 48) * 0.035f, (stageHeight / 48) * 0.035f);

        dialogOyuncu1Label.setX(stageWidth * 0.15f);
        dialogOyuncu1Label.setY(stageHeight * 0.5f);
        dialogOyuncu1Label.setWrap(true);
        videoDialogStage.addActor(dialogOyuncu1Label);



        statusLabel = new Label(game.lifecycle.isDone() ? "İzle" : "Yükleniyor", skin);
        statusLabel.setAlignment(Align.center);
        statusLabel.setX(stageWidth * 0.29f);
        statusLabel.setY(stageHeight * 0.28f);
        statusLabel.setWidth(stageWidth * 0.2f);
        statusLabel.setHeight(stageHeight * 0.1f);
        statusLabel.setFontScale(0.6f, 0.6f);

        final Label oyunaDon = new Label("Kapat", skin);
        oyunaDon.setAlignment(Align.center);
        oyunaDon.setX(stageWidth * 0.56f);
        oyunaDon.setY(stageHeight * 0.28f);
        oyunaDon.setWidth(stageWidth * 0.2f);
        oyunaDon.setHeight(stageHeight * 0.1f);
        oyunaDon.setFontScale(0.6f, 0.6f);

        // A field, so onVideoRewarded can update the count while the dialog is open.
        dialogDiamondLabel = new Label(game.diamonds + "", skin, "diamond");
        dialogDiamondLabel.setX(stageWidth * 0.4f);
        dialogDiamondLabel.setY(stageHeight * 0.4f);
        dialogDiamondLabel.setWidth(stageWidth * 0.2f);
        dialogDiamondLabel.setHeight(stageHeight * 0.1f);
        dialogDiamondLabel.setFontScale((screenHeight/48)*0.055f);
        dialogDiamondLabel.setAlignment(Align.center);
        videoDialogStage.addActor(dialogDiamondLabel);

        statusLabel.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.lifecycle.dispose();
            }
        });

        oyunaDon.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                videoDialogStage.dispose();
                restoreInput();
            }
        });

        videoDialogStage.addActor(oyunaDon);
        videoDialogStage.addActor(statusLabel);

    }



    /**
     * Builds settings: four player names with edit buttons, sound from 0 to 5, speed from 1 to 5,
     * a valid-set toggle, logout when signed in, a privacy link and a home button. Every texture
     * made here, including ones made by later clicks, goes into disposables, which the home button
     * and BACK key free after disposing the stage.
     */
    public void showSettings() {




        settingsStage = new Stage(viewport);

        final ArrayList<Texture> disposables = new ArrayList<>();

        final Texture bgTexture = new Texture("ayar_okey.jpg");
        disposables.add(bgTexture);
        Widget widget = new Image(bgTexture);
        widget.setFillParent(true);
        settingsStage.addActor(widget);

        final Label oyuncu1Label = new Label(game.prefs.getString("Oyuncu1isim"), skin);
        oyuncu1Label.setAlignment(Align.center);
        // Label heights come from stageWidth, while their Y positions are fractions of
        // stageHeight.
        oyuncu1Label.setHeight(stageWidth * 0.05f);
        oyuncu1Label.setFontScale((stageHeight / 48) * 0.03f, (stageHeight / 48) * 0.03f);
        oyuncu1Label.setX(stageWidth * 0.1f);
        oyuncu1Label.setY(stageHeight*0.5f);
        settingsStage.addActor(oyuncu1Label);

        final Label oyuncu2Label = new Label(game.prefs.getString("Oyuncu2isim"), skin);
        oyuncu2Label.setAlignment(Align.center);
        oyuncu2Label.setHeight(stageWidth * 0.05f);
        oyuncu2Label.setFontScale((stageHeight / 48) * 0.03f, (stageHeight / 48) * 0.03f);
        oyuncu2Label.setX(stageWidth * 0.1f);
        oyuncu2Label.setY(stageHeight*0.34f);
        settingsStage.addActor(oyuncu2Label);

        final Label oyuncu3Label = new Label(game.prefs.getString("Oyuncu3isim"), skin);
        oyuncu3Label.setAlignment(Align.center);
        oyuncu3Label.setHeight(stageWidth * 0.05f);
        oyuncu3Label.setFontScale((stageHeight / 48) * 0.03f, (stageHeight / 48) * 0.03f);
        oyuncu3Label.setX(stageWidth * 0.1f);
        oyuncu3Label.setY(stageHeight*0.18f);
        settingsStage.addActor(oyuncu3Label);

        final Label oyuncu4Label = new Label(game.prefs.getString("Oyuncu4isim"), skin);
        oyuncu4Label.setAlignment(Align.center);
        oyuncu4Label.setHeight(stageWidth * 0.05f);
        oyuncu4Label.setFontScale((stageHeight / 48) * 0.03f, (stageHeight / 48) * 0.03f);
        oyuncu4Label.setX(stageWidth * 0.1f);
        oyuncu4Label.setY(stageHeight*0.03f);
        settingsStage.addActor(oyuncu4Label);


        // One drawable serves all four edit buttons, so a single texture covers them.
        Texture editTexture = new Texture(Gdx.files.internal("duzenle.png"));
        disposables.add(editTexture);
        final TextureRegionDrawable trd = new TextureRegionDrawable(new TextureRegion(editTexture));
        final Image oyuncu1Edit = new Image(trd);
        oyuncu1Edit.setSize(stageWidth * 0.15f, stageHeight * 0.1f);
        oyuncu1Edit.setX(stageWidth * 0.31f);
        oyuncu1Edit.setY(stageHeight*0.5f);
        settingsStage.addActor(oyuncu1Edit);

        final Image oyuncu2Edit = new Image(trd);
        oyuncu2Edit.setSize(stageWidth * 0.15f, stageHeight * 0.1f);
        oyuncu2Edit.setX(stageWidth * 0.31f);
        oyuncu2Edit.setY(stageHeight*0.34f);
        settingsStage.addActor(oyuncu2Edit);

        final Image oyuncu3Edit = new Image(trd);
        oyuncu3Edit.setSize(stageWidth * 0.15f, stageHeight * 0.1f);
        oyuncu3Edit.setX(stageWidth * 0.31f);
        oyuncu3Edit.setY(stageHeight*0.18f);
        settingsStage.addActor(oyuncu3Edit);

        final Image oyuncu4Edit = new Image(trd);
        oyuncu4Edit.setSize(stageWidth * 0.15f, stageHeight * 0.1f);
        oyuncu4Edit.setX(stageWidth * 0.31f);
        oyuncu4Edit.setY(stageHeight*0.03f);

        // Player 4's name can be edited only when auto sign-in is "Disable"; a missing preference
        // reads as an empty string and hides the button too.
        if (game.prefs.getString("autosignin").equalsIgnoreCase(OkeyGame.SignInType.Disable.name())) {
            settingsStage.addActor(oyuncu4Edit);
        }
        game.helper.addClickEffect(oyuncu1Edit, 1.2f);
        game.helper.addClickEffect(oyuncu2Edit, 1.2f);
        game.helper.addClickEffect(oyuncu3Edit, 1.2f);
        game.helper.addClickEffect(oyuncu4Edit, 1.2f);

        oyuncu1Edit.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        showNameEdit(oyuncu1Label, 1);
                    }
                }
        );
        oyuncu2Edit.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        showNameEdit(oyuncu2Label, 2);
                    }
                }
        );
        oyuncu3Edit.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        showNameEdit(oyuncu3Label, 3);
                    }
                }
        );
        oyuncu4Edit.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        showNameEdit(oyuncu4Label, 4);
                    }
                }
        );

        final Label sesAcKapa = new Label("Ses (Max 5)", skin);
        sesAcKapa.setAlignment(Align.left);
        sesAcKapa.setHeight(stageWidth * 0.05f);
        sesAcKapa.setFontScale((stageHeight / 48) * 0.03f, (stageHeight / 48) * 0.03f);
        sesAcKapa.setX(stageWidth * 0.55f);
        sesAcKapa.setY(stageHeight*0.5f);
        settingsStage.addActor(sesAcKapa);


        Texture elTexture = new Texture("el_sayisi.png");
        disposables.add(elTexture);
        final Actor elSayisiPencere = new Image(elTexture);
        // The frame image is scaled from its own size by fractions of the stage rather than given
        // a width and height.
        elSayisiPencere.setScale((stageWidth / 277) * 0.15f, (stageHeight / 123) * 0.1f);
        elSayisiPencere.setX(stageWidth * 0.8f);
        elSayisiPencere.setY(stageHeight*0.5f);
        settingsStage.addActor(elSayisiPencere);


        final Label sesSayi= new Label("" + (game.prefs.getInteger("ses")), skin);
        sesSayi.setAlignment(Align.center);
        sesSayi.setHeight(stageHeight * 0.1f);
        sesSayi.setWidth(stageWidth * 0.05f);
        sesSayi.setAlignment(Align.center);
        sesSayi.setFontScale((stageHeight / 48) * 0.03f, (stageHeight / 48) * 0.03f);
        sesSayi.setX(stageWidth * 0.85f);
        sesSayi.setY(stageHeight*0.5f);
        settingsStage.addActor(sesSayi);


        TextButton azalt = new TextButton("", skin, "aa");
        azalt.setX(stageWidth * 0.8f);
        azalt.setY(stageHeight*0.5f);
        azalt.setWidth(stageWidth * 0.05f);
        azalt.setHeight(stageHeight * 0.1f);
        settingsStage.addActor(azalt);


        TextButton artir = new TextButton("", skin, "aa");
        artir.setX(stageWidth * 0.9f);
        artir.setY(stageHeight*0.5f);
        artir.setWidth(stageWidth * 0.05f);
        artir.setHeight(stageHeight * 0.1f);
        settingsStage.addActor(artir);

        final Label oyunHizi = new Label("El Sayısı", skin);
        oyunHizi.setAlignment(Align.center);
        oyunHizi.setHeight(stageWidth * 0.05f);
        oyunHizi.setFontScale((stageHeight / 48) * 0.03f, (stageHeight / 48) * 0.03f);
        oyunHizi.setX(stageWidth * 0.6f);
        oyunHizi.setY(stageHeight*0.34f);


        // Sound rises one step per click and stops at 5; the value is stored and flushed before
        // the label changes.
        artir.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        if (game.prefs.getInteger("ses") != 5) {
                            int ses = game.prefs.getInteger("ses") + 1;
                            game.prefs.putInteger("ses", ses);
                            game.prefs.flush();
                            sesSayi.setText("" + ses);
                        }
                    }
                }
        );
        // Sound falls one step per click and stops at 0.
        azalt.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {

                        if (game.prefs.getInteger("ses") != 0) {
                            int ses = game.prefs.getInteger("ses") - 1;
                            game.prefs.putInteger("ses", ses);
                            sesSayi.setText("" + ses);
                            game.prefs.flush();
                        }
                    }
                }
        );


        final Label oyuncuHiziLabel = new Label("Oyun Hızı (Max 5)", skin);
        oyuncuHiziLabel.setAlignment(Align.left);
        oyuncuHiziLabel.setHeight(stageWidth * 0.05f);
        oyuncuHiziLabel.setFontScale((stageHeight / 48) * 0.03f, (stageHeight / 48) * 0.03f);
        oyuncuHiziLabel.setX(stageWidth * 0.55f);
        oyuncuHiziLabel.setY(stageHeight*0.34f);
        settingsStage.addActor(oyuncuHiziLabel);


        Texture teTexture = new Texture("el_sayisi.png");
        disposables.add(teTexture);
        final Actor elSayisiPencere2 = new Image(teTexture);
        elSayisiPencere2.setScale((stageWidth / 277) * 0.15f, (stageHeight / 123) * 0.1f);
        elSayisiPencere2.setX(stageWidth * 0.8f);
        elSayisiPencere2.setY(stageHeight*0.34f);
        settingsStage.addActor(elSayisiPencere2);

        final Label oyuncuHiziSayi = new Label("" + game.prefs.getInteger("hiz"), skin);
        oyuncuHiziSayi.setAlignment(Align.center);
        oyuncuHiziSayi.setHeight(stageHeight * 0.1f);
        oyuncuHiziSayi.setWidth(stageWidth * 0.05f);
        oyuncuHiziSayi.setAlignment(Align.center);
        oyuncuHiziSayi.setFontScale((stageHeight / 48) * 0.03f, (stageHeight / 48) * 0.03f);
        oyuncuHiziSayi.setX(stageWidth * 0.85f);
        oyuncuHiziSayi.setY(stageHeight*0.34f);
        settingsStage.addActor(oyuncuHiziSayi);


        TextButton azalt2 = new TextButton("", skin, "aa");
        azalt2.setX(stageWidth * 0.8f);
        azalt2.setY(stageHeight*0.34f);
        azalt2.setWidth(stageWidth * 0.05f);
        azalt2.setHeight(stageHeight * 0.1f);
        settingsStage.addActor(azalt2);


        TextButton artir2 = new TextButton("", skin, "aa");
        artir2.setX(stageWidth * 0.9f);
        artir2.setY(stageHeight*0.34f);
        artir2.setWidth(stageWidth * 0.05f);
        artir2.setHeight(stageHeight * 0.1f);
        settingsStage.addActor(artir2);

        // Speed rises to at most 5.
        artir2.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        if (game.prefs.getInteger("hiz") != 5) {
                            int hiz = game.prefs.getInteger("hiz") + 1;
                            game.prefs.putInteger("hiz", hiz);
                            game.prefs.flush();

                            oyuncuHiziSayi.setText("" + hiz);
                        }
                    }
                }
        );
        // Speed falls to no less than 1, so its range is 1 to 5 where sound's is 0 to 5.
        azalt2.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        if (game.prefs.getInteger("hiz") != 1) {
                            int hiz = game.prefs.getInteger("hiz") - 1;
                            game.prefs.putInteger("hiz", hiz);
                            oyuncuHiziSayi.setText("" + hiz);
                            game.prefs.flush();
                        }
                    }
                }
        );


        final Label gecerliPeri = new Label("Geçerli Perleri İşaretle", skin);
        gecerliPeri.setAlignment(Align.left);
        gecerliPeri.setHeight(stageWidth * 0.05f);
        gecerliPeri.setFontScale((stageHeight / 48) * 0.03f, (stageHeight / 48) * 0.03f);
        gecerliPeri.setX(stageWidth * 0.55f);
        gecerliPeri.setY(stageHeight*0.19f);
        settingsStage.addActor(gecerliPeri);

        // The starting image follows the stored "gPIsaretle" flag.
        String texture = "kapali.png";
        if (game.prefs.getBoolean("gPIsaretle", false)) {
            texture = "acik.png";
        }
        final Image isaretleImage = new Image(new Texture(Gdx.files.internal(texture)));
        disposables.add(((TextureRegionDrawable) isaretleImage.getDrawable()).getRegion().getTexture());
        isaretleImage.setSize(stageWidth * 0.1f, screenHeight * 0.08f);
        isaretleImage.setX(stageWidth * 0.83f);
        isaretleImage.setY(stageHeight*0.19f);
        settingsStage.addActor(isaretleImage);
        // Flips "gPIsaretle" and shows the image for the new state; each click makes a new texture
        // and adds it to disposables, so closing frees them all.
        isaretleImage.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {

                        boolean isaretle = game.prefs.getBoolean("gPIsaretle", false);
                        game.prefs.putBoolean("gPIsaretle", !isaretle);
                        game.prefs.flush();
                        TextureRegionDrawable trd = null;
                        System.out.println("calisiyor");
                        if (isaretle) {
                            trd = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("kapali.png"))));
                            isaretleImage.setDrawable(trd);
                        } else {
                            trd = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("acik.png"))));
                            isaretleImage.setDrawable(trd);
                        }
                        disposables.add(trd.getRegion().getTexture());
                    }
                }
        );


        // The default logout image is replaced for an Apple sign-in. With a 1240 by 792 stage the
        // replacement is 186 wide and 42.5 high, keeping 328:75, and is moved up by 18.3 to centre
        // it in the 79.2-high slot.
        Image logoutImg = new Image(new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("face_cikis.png")))));
        disposables.add(((TextureRegionDrawable) logoutImg.getDrawable()).getRegion().getTexture());
        logoutImg.setSize(stageWidth * 0.15f, stageHeight * 0.1f);
        logoutImg.setX(stageWidth * 0.5f);
        logoutImg.setY(stageHeight * 0.03f);

        if(game.prefs.getString("autosignin").equalsIgnoreCase(OkeyGame.SignInType.Apple.name())){
            logoutImg.setDrawable(new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("apple_cikis.png")))));
            disposables.add(((TextureRegionDrawable) logoutImg.getDrawable()).getRegion().getTexture());
            logoutImg.setWidth(stageWidth * 0.15f);
            logoutImg.setHeight(logoutImg.getWidth()*75/328);
            logoutImg.setY(logoutImg.getY()+(stageHeight * 0.1f-logoutImg.getHeight())/2);
        }
        // The logout button is added only for a Facebook or Apple sign-in, or below when
        // game.facebookLinked is true.
        if (game.prefs.getString("autosignin").equalsIgnoreCase(OkeyGame.SignInType.Facebook.name())||
        game.prefs.getString("autosignin").equalsIgnoreCase(OkeyGame.SignInType.Apple.name())) {
            settingsStage.addActor(logoutImg);
        }
        game.helper.addClickEffect(logoutImg, 1.2f);
        // Resets player 4's label, signs out with the stored type ("Disable" if neither matches)
        // and hides the button.
        logoutImg.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        oyuncu4Label.setText("Siz");
                        if(game.prefs.getString("autosignin").equalsIgnoreCase(OkeyGame.SignInType.Facebook.name())) {
                            game.signOut(OkeyGame.SignInType.Facebook);
                        }else if (game.prefs.getString("autosignin").equalsIgnoreCase(OkeyGame.SignInType.Apple.name())){
                            game.signOut(OkeyGame.SignInType.Apple);
                        }else{
                            game.signOut(OkeyGame.SignInType.Disable);
                        }
                        logoutImg.setVisible(false);

                    }
                }
        );



        Image privacyImg = new Image(new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("gizlilik.png")))));
        disposables.add(((TextureRegionDrawable) privacyImg.getDrawable()).getRegion().getTexture());
        privacyImg.setSize(stageWidth * 0.15f, stageHeight * 0.1f);
        privacyImg.setX(stageWidth * 0.65f);
        privacyImg.setY(stageHeight * 0.03f);

        if(game.facebookLinked){
            settingsStage.addActor(logoutImg);
        }

        game.helper.addClickEffect(privacyImg, 1.2f);
        privacyImg.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {


                        // The link opens from a timer task 0.1 seconds after the click.
                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                Gdx.net.openURI("https://privacy.studio.example/");
                            }
                        }, 0.1f);

                            }
                }
        );
        settingsStage.addActor(privacyImg);

        Image homeButton = new Image(new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("home_button.png")))));
        disposables.add(((TextureRegionDrawable) homeButton.getDrawable()).getRegion().getTexture());
        homeButton.setSize(stageWidth * 0.15f, stageHeight * 0.1f);
        homeButton.setX(stageWidth * 0.8f);
        homeButton.setY(stageHeight * 0.03f);
        settingsStage.addActor(homeButton);
        game.helper.addClickEffect(homeButton, 1.2f);
        // Returns input to the menu, then disposes the stage and every collected texture.
        homeButton.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        restoreInput();
                        settingsStage.dispose();
                        for (int k = 0; k < disposables.size(); k++) {
                            disposables.get(k).dispose();
                        }

                    }
                }
        );
        // BACK closes settings the same way as the home button.
        settingsStage.addListener(
                new InputListener() {
                    @Override
                    public boolean keyUp(InputEvent event, int keycode) {
                        if (keycode == Input.Keys.BACK) {
                            restoreInput();
                            settingsStage.dispose();
                            for (int k = 0; k < disposables.size(); k++) {
                                disposables.get(k).dispose();
                            }
                        }
                        return false;
                    }
                }
        );
        Gdx.input.setInputProcessor(settingsStage);
        // Fades to full alpha over one second; the runnable at the end does nothing.
        settingsStage.addAction(Actions.sequence(Actions.alpha(1, 1), Actions.run(new Runnable() {
            @Override
            public void run() {

            }
        })));

    }


    /**
     * Asks whether to resume. "Yeni Oyun" starts a new game directly when continueGame is true, or
     * closes this dialog and opens the game mode picker when it is false. "Devam Et" starts the
     * game with its first argument false and passes continueGame through. Both labels draw debug
     * outlines.
     */
    public void showContinueDialog(final boolean continueGame) {
        continueStage = new Stage(viewport);
        Gdx.input.setInputProcessor(continueStage);
        Widget widget = new Image(new Texture("dialog_bos.png"));
        widget.setFillParent(true);

        continueStage.addActor(widget);

        Label dialogOyuncu1Label = new Label("Önceki oyununuza kaldığınız yerden devam etmek ister misiniz?", skin);
        dialogOyuncu1Label.setAlignment(Align.center);
        dialogOyuncu1Label.setWidth(stageWidth * 0.7f);
        dialogOyuncu1Label.setHeight(stageHeight * 0.2f);
        dialogOyuncu1Label.setFontScale((stageHeight / 48) * 0.03f, (stageHeight / 48) * 0.03f);
        dialogOyuncu1Label.setX(stageWidth * 0.15f);
        dialogOyuncu1Label.setY(stageHeight * 0.5f);
        continueStage.addActor(dialogOyuncu1Label);

        final Label oyunEkle = new Label("Yeni Oyun", skin);
        oyunEkle.setX(stageWidth * 0.29f);
        oyunEkle.setY(stageHeight * 0.28f);
        oyunEkle.setWidth(stageWidth * 0.2f);
        oyunEkle.setHeight(stageHeight * 0.1f);
        oyunEkle.setFontScale(0.5f);
        oyunEkle.setAlignment(Align.center);
        oyunEkle.debug();

        final Label oyunaDon = new Label("Devam Et", skin);
        oyunaDon.setX(stageWidth * 0.56f);
        oyunaDon.setY(stageHeight * 0.28f);
        oyunaDon.setWidth(stageWidth * 0.2f);
        oyunaDon.setHeight(stageHeight * 0.1f);

        oyunaDon.setFontScale(0.5f);
        oyunaDon.setAlignment(Align.center);
        oyunaDon.debug();

        oyunEkle.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (continueGame) {

                    game.showGameScreen(true, 1,continueGame);
                } else {
                    continueStage.dispose();
                    showGameModeDialog();
                }
            }
        });

        oyunaDon.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.showGameScreen(false, 1, continueGame);
            }
        });

        continueStage.addActor(oyunaDon);
        continueStage.addActor(oyunEkle);
    }

    /**
     * Warns that a new version exists. "Güncelle" closes the dialog and, on Android and iOS only,
     * opens the store page; on other platforms it just closes. "Daha Sonra" just closes.
     */
    public void showUpdateDialog() {

        updateStage = new Stage(viewport);
        Gdx.input.setInputProcessor(updateStage);
        Widget widget = new Image(new Texture("dialog_bos.png"));
        widget.setFillParent(true);

        updateStage.addActor(widget);

        Label dialogOyuncu1Label = new Label("Dikkat!!!\n" +
                "Uygulamamızın  Yeni Sürümü  Mevcut\n" +
                " Güncellemediğiniz takdirde punlarınız işlenmeyecektir.", skin);
        dialogOyuncu1Label.setAlignment(Align.center);
        dialogOyuncu1Label.setWidth(stageWidth * 0.7f);
        dialogOyuncu1Label.setHeight(stageHeight * 0.2f);
        dialogOyuncu1Label.setFontScale((stageHeight / 48) * 0.03f, (stageHeight / 48) * 0.03f);
        dialogOyuncu1Label.setX(stageWidth * 0.15f);
        dialogOyuncu1Label.setY(stageHeight * 0.5f);
        updateStage.addActor(dialogOyuncu1Label);


        // The update button gets btn_bos.png as background, while "Daha Sonra" keeps the skin
        // style's look.
        final TextButton c = new TextButton("Güncelle", skin, "aa");
        c.setBackground(new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("btn_bos.png")))));
        c.setX(stageWidth * 0.29f);
        c.setY(stageHeight * 0.28f);
        c.setWidth(stageWidth * 0.2f);
        c.setHeight(stageHeight * 0.1f);


        final TextButton daha = new TextButton("Daha Sonra", skin, "aa");
        daha.setX(stageWidth * 0.56f);
        daha.setY(stageHeight * 0.28f);
        daha.setWidth(stageWidth * 0.2f);
        daha.setHeight(stageHeight * 0.1f);


        c.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                restoreInput();
                updateStage.dispose();
                switch (Gdx.app.getType()) {
                    case Android:
                    case iOS:
                        Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.cyvaren.okey.offline");
                        break;
                    default:


                }
            }
        });

        daha.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                restoreInput();
                updateStage.dispose();

            }
        });

        updateStage.addActor(daha);


        updateStage.addActor(c);


    }

    /**
     * Edits one player's name on top of settings. Both buttons free the three textures and dispose
     * this stage, then send input to settingsStage rather than the menu, since settings is still
     * open beneath. Confirming stores the text under "Oyuncu1isim" to "Oyuncu4isim" for player 1
     * to 4, updates the settings label and flushes once.
     */
    public void showNameEdit(final Label nameLabel, final int player) {
        final Texture[] disposableArray = new Texture[3];
        nameEditStage = new Stage(viewport);
        Gdx.input.setInputProcessor(nameEditStage);
        disposableArray[0] = new Texture("isim_duzenleme.png");
        final Texture[] disposableArrayCpy = disposableArray;
        Widget widget = new Image(disposableArrayCpy[0]);
        widget.setFillParent(true);

        nameEditStage.addActor(widget);

        // Starts from the label's current text, so cancelling leaves both the label and the stored
        // name unchanged.
        final TextField textField = new TextField(nameLabel.getText().toString(), skin);
        textField.setWidth(stageWidth * 0.2f);
        textField.setHeight(stageHeight * 0.1f);
        textField.setX(stageWidth * 0.4f);
        textField.setY(stageHeight*0.41f);
        textField.setAlignment(Align.center);


        disposableArray[1] = new Texture(Gdx.files.internal("btn_iptal_et.png"));
        Actor iptal = new Image(new TextureRegionDrawable(new TextureRegion(disposableArrayCpy[1])));
        iptal.setSize(stageWidth * 0.15f, stageHeight * 0.1f);
        iptal.setX(stageWidth * 0.29f);
        iptal.setY(stageHeight * 0.28f);


        disposableArray[2] = new Texture(Gdx.files.internal("btn_onayla.png"));
        Actor tamam = new Image(new TextureRegionDrawable(new TextureRegion(disposableArrayCpy[2])));
        tamam.setSize(stageWidth * 0.15f, stageHeight * 0.1f);
        tamam.setX(stageWidth * 0.56f);
        tamam.setY(stageHeight * 0.28f);

        iptal.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                new TextureDisposer(MenuScreen.this, disposableArrayCpy).disposeAll();
                nameEditStage.dispose();

                Gdx.input.setInputProcessor(settingsStage);
            }
        });
        tamam.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                new TextureDisposer(MenuScreen.this, disposableArrayCpy).disposeAll();
                // For a player number outside 1 to 4 nothing is stored, but the label still takes
                // the new text.
                if (player == 1) {
                    game.prefs.putString("Oyuncu1isim", textField.getText().toString());
                }
                if (player == 2) {
                    game.prefs.putString("Oyuncu2isim", textField.getText().toString());
                }
                if (player == 3) {
                    game.prefs.putString("Oyuncu3isim", textField.getText().toString());
                }
                if (player == 4) {
                    game.prefs.putString("Oyuncu4isim", textField.getText().toString());
                }
                nameLabel.setText(textField.getText().toString());
                game.prefs.flush();

                nameEditStage.dispose();

                Gdx.input.setInputProcessor(settingsStage);
            }
        });

        nameEditStage.addActor(tamam);
        nameEditStage.addActor(iptal);
        nameEditStage.addActor(textField);

    }

}
