/*
 * Runs an offline okey table against three computer seats. show() builds the stage and then either
 * restores the save under saveKey or calls deal(). deal() and setUpTable() fill the hands, deck,
 * piles and slots, and startTurn() then either waits for the person's touches or schedules
 * computerTurn() on the timer. Turn order, the deck, the four piles and the rack slots are shared
 * state: computer moves and the public methods reached from touch handling both change them and
 * then call startTurn() again. endRound() either schedules the next deal or names a winner and
 * goes back to the menu, while save() and restore() keep the same state as JSON in the
 * preferences.
 */
package com.cyvaren.okey.offline.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.cyvaren.okey.offline.Hand;
import com.cyvaren.okey.offline.HandArranger;
import com.cyvaren.okey.offline.OkeyGame;
import com.cyvaren.okey.offline.OkeyHandArranger;
import com.cyvaren.okey.offline.Slot;
import com.cyvaren.okey.offline.OkeySequenceScorerV2;
import com.cyvaren.okey.offline.Snowflake;
import com.cyvaren.okey.offline.TableTouchHandler;
import com.cyvaren.okey.offline.Tile;
import com.cyvaren.okey.offline.TileAnimator;
import com.cyvaren.okey.offline.TileDealer;
import com.cyvaren.okey.offline.TileDistributor;
import com.cyvaren.okey.offline.TileLayout;
import com.cyvaren.okey.offline.TileTextureFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The game table. Seats 1..3 are computer players, seat 4 is the person; play passes 4, 1, 2, 3.
 * Slots 0-31 are the person's rack, 32-35 the discard places (seat 4 discards to 32, seat 1 to 33,
 * seat 2 to 34, seat 3 to 35), 36 shows the indicator and 37 is the deck. It draws with a y-down
 * SpriteBatch; touches go to a TableTouchHandler, the two arrange buttons to a stage.
 */
public class GameScreen implements Screen {
    public OkeyGame game;
    public ArrayList<Slot> slots = new ArrayList<>();
    /**
     * The tiles the person can grab: the rack and the top of the left discard place.
     */
    public ArrayList<Tile> tiles = new ArrayList<>();
    /**
     * The tile being dragged, or null; render draws it last, and the arrange buttons ignore clicks
     * while it is set.
     */
    public Tile selectedTile;
    /**
     * Rack slot the dragged tile came from; cancelMove returns it here unless another tile has
     * since taken the slot.
     */
    public int selectedSlot;
    public float grabOffsetX, grabOffsetY;
    public boolean tileTouched;
    public Tile turnTile;
    public Tile discardTile;
    /**
     * The okey tile; the indicator shown on the table is one below it.
     */
    public Tile okeyTile = new Tile();
    public TileTextureFactory board;
    public Hand playerOne = new Hand(), playerTwo = new Hand(), playerThree = new Hand(), playerFour = new Hand();
    /**
     * Read from pref gPIsaretle; when true, markSets runs OkeySequenceScorerV2 over the rack.
     */
    public boolean autoArrange;
    public boolean indicatorEnabled;
    /**
     * Redrawn as 0..99 just before every OkeyHandArranger is built, and this screen is passed to
     * each one.
     */
    public int chanceValue;
    public String playerName = "oyuncu4";
    /**
     * True once the person has taken a tile this turn; a person who starts the round holds 15
     * tiles and begins with it already true.
     */
    public boolean drewTile;
    /**
     * layOut starts the second rack row at position rowSize + 2, that is slot 18.
     */
    public int rowSize = 16;
    public int drawSlot = 32;
    /**
     * finishRound sends the person's finishing tile to this slot, the deck slot.
     */
    public int discardSlot = 37;
    public int pileBoundary = 32;
    /**
     * Half a slot width, using integer division: 95 gives 47.
     */
    public int dropTolerance;
    public int slotWidth, slotHeight;

    /**
     * Starting points of every hand; 1 makes the game end at the first finish, see endRound.
     */
    private int points;
    private final boolean quickGame;
    private final boolean newGame;
    private InputMultiplexer input;
    private final String saveKey;
    /**
     * The same Hand objects as playerOne..playerFour, so index seat - 1 reaches a seat's hand.
     */
    private final Hand[] hands = {playerOne, playerTwo, playerThree, playerFour};
    /**
     * Discard places 32..35, each a pile whose last tile is on top.
     */
    private final ArrayList<ArrayList<Tile>> piles = new ArrayList<>();
    private final ArrayList<Tile> deck = new ArrayList<>();
    private final Tile shownIndicator = new Tile();
    private final Tile backTile = new Tile();
    private final Random random = new Random();
    private final Timer timer = new Timer();
    private final ArrayList<Snowflake> snowflakes = new ArrayList<>();
    /**
     * Seat to move, 1..4; the seat after n is n % 4 + 1, so 4 wraps to 1.
     */
    private int turn = 4;
    private int starter = 4;
    /**
     * Set when a round ends or the screen is disposed; a computer task that fires afterwards
     * returns at once.
     */
    private boolean finished;
    /**
     * A round has ended and the next is dealt after a pause; a save then keeps the scores and
     * the next deal.
     */
    private boolean betweenRounds;
    private TableTouchHandler handler;
    /**
     * Finishing tile, drawn on its own until the next deal clears it.
     */
    private Tile finishTile;
    private float screenWidth, screenHeight;
    private SpriteBatch spriteBatch;
    private OrthographicCamera camera;
    private Texture tableTexture;
    private final Texture snowTexture = new Texture("kar.png");
    private Stage stage;
    private Skin skin;
    private Label[] nameLabels = new Label[4];
    private final ArrayList<Texture> buttonTextures = new ArrayList<>();

    public GameScreen(int points, OkeyGame game, boolean newGame, boolean quickGame) {
        this.points = points;
        this.game = game;
        this.quickGame = quickGame;
        // Quick games and other games keep separate saves, so leaving one never overwrites the
        // other.
        this.saveKey = quickGame ? "son_oyunh" : "son_oyun";
        for (int i = 0; i < 4; i++) {
            piles.add(new ArrayList<Tile>());
            hands[i].setSeat(i + 1);
            hands[i].setName(game.prefs.getString("Oyuncu" + (i + 1) + "isim"));
        }
        autoArrange = game.prefs.getBoolean("gPIsaretle", false);
        indicatorEnabled = game.prefs.getBoolean("gosterge", false);

        // A trial theme dresses the table while "temadeneme" is on; each new game on it is a try,
        // and a new game after the third try ends the trial.
        int theme = game.prefs.getInteger("tema");
        if (game.prefs.getBoolean("temadeneme", false)) {
            if (newGame && game.prefs.getInteger("temaDenemeSayisi") >= 3) {
                game.prefs.putBoolean("temadeneme", false);
            } else {
                theme = game.prefs.getInteger("geciciTema");
                if (newGame)
                    game.prefs.putInteger("temaDenemeSayisi", game.prefs.getInteger("temaDenemeSayisi") + 1);
            }
        }
        game.prefs.flush();

        // The table gets the screen width minus game.platform.width.
        screenWidth = Gdx.graphics.getWidth() - (int) game.platform.width;
        screenHeight = Gdx.graphics.getHeight();
        new TileLayout((int) screenWidth, (int) screenHeight, slots);
        // Roughly 16 slots fit across a row: a 1615-pixel table gives 1615 / 16.15 * 0.95 = 95
        // pixels per slot.
        slotWidth = (int) (screenWidth / 16.15f * 0.95f);
        slotHeight = (int) (screenHeight * 0.15f);
        dropTolerance = slotWidth / 2;
        board = new TileTextureFactory(slotWidth, slotHeight, theme, true);
        tableTexture = new Texture("tema" + theme + "/okey_masa.jpg");
        backTile.setBlank(true);
        // Gives backTile its region; render uses it for the face-down deck top.
        board.loadTileRegion(okeyTile, backTile, true);
        this.newGame = newGame;
    }

    /**
     * Deals a round: the starter is passed fourth to TileDealer and gets 15 tiles. Every hand
     * makes its first arrangement here, which shows a held indicator when gösterge is on.
     */
    private void deal() {
        // Only tiles, piles and the deck are cleared; each hand's indices carry over from round to
        // round.
        for (Hand hand : hands)
            hand.getTiles().clear();
        for (ArrayList<Tile> pile : piles)
            pile.clear();
        deck.clear();
        Hand[] order = new Hand[4];
        // Rotates the seats so the starter lands fourth: starter 1 gives seats 2, 3, 4, 1, and
        // starter 4 gives 1, 2, 3, 4.
        for (int i = 0; i < 4; i++)
            order[i] = hands[(starter + i) % 4];
        new TileDealer(order[0], order[1], order[2], order[3], deck, okeyTile, false, playerFour);
        turn = starter;
        // A starting person already holds 15 tiles, so he counts as having drawn and may only
        // discard.
        drewTile = turn == 4;
        for (Hand hand : hands) {
            chanceValue = random.nextInt(100);
            new OkeyHandArranger(this, hand, okeyTile, true);
        }
        // setUpTable gives the rack tiles their size and face before layOut animates them into
        // slots, and input is switched on only after that.
        setUpTable();
        layOut(playerFour);
        Gdx.input.setInputProcessor(input);
        startTurn();
    }

    /**
     * Puts the shown indicator, the deck top and the discard piles on their slots.
     */
    private void setUpTable() {
        // The indicator is the okey's value minus one in the same colour, wrapping: okey 1 shows
        // 13, okey 7 shows 6.
        if (okeyTile.getValue() > 1)
            shownIndicator.setValue(okeyTile.getValue() - 1);
        else
            shownIndicator.setValue(13);
        shownIndicator.setColor(okeyTile.getColor());
        place(shownIndicator, 36);
        slots.get(36).setEmpty(true);
        for (Tile tile : playerFour.getTiles())
            prepare(tile);
        nextDeckTile();
        // Each restored pile tile is sized, faced and stacked on slot 32 + i; the slot ends up
        // holding the last tile placed.
        for (int i = 0; i < 4; i++)
            for (Tile tile : piles.get(i)) {
                prepare(tile);
                place(tile, 32 + i);
            }
        for (int i = 32; i < 35; i++)
            slots.get(i).setEmpty(true);
        updateLeftDiscard();
    }

    private void prepare(Tile tile) {
        tile.setWidth(slotWidth);
        tile.setHeight(slotHeight);
        board.loadTileRegion(okeyTile, tile, false);
    }

    private void place(Tile tile, int slot) {
        prepare(tile);
        tile.setX(slots.get(slot).getPosX());
        tile.setY(slots.get(slot).getPosY());
        slots.get(slot).setTile(tile);
        slots.get(slot).setEmpty(false);
    }

    /**
     * The deck top waits face down in slot 37; the person sees it once he grabs it.
     */
    private void nextDeckTile() {
        if (deck.isEmpty()) {
            turnTile = null;
            slots.get(37).setEmpty(true);
            return;
        }
        turnTile = deck.get(deck.size() - 1);
        turnTile.setVisible(false);
        place(turnTile, 37);
    }

    /**
     * The top of the left discard place is the tile the person may take.
     */
    private void updateLeftDiscard() {
        ArrayList<Tile> pile = piles.get(3);
        // The old top leaves tiles unless the person has since taken it into his hand.
        if (discardTile != null && !playerFour.getTiles().contains(discardTile))
            tiles.remove(discardTile);
        discardTile = pile.isEmpty() ? null : pile.get(pile.size() - 1);
        if (discardTile == null) {
            slots.get(35).setEmpty(true);
        } else {
            place(discardTile, 35);
            // Guarded so repeated calls never put the same tile into tiles twice.
            if (!tiles.contains(discardTile))
                tiles.add(discardTile);
        }
    }

    /**
     * Lays the person's hand out as its arranger left it: each group in consecutive rack slots
     * with a gap between groups, then the loose tiles.
     */
    private void layOut(Hand hand) {
        // All 32 rack slots are freed, and tiles is cut down to pile 3's top, before the hand is
        // placed again.
        for (int i = 0; i < 32; i++)
            slots.get(i).setEmpty(true);
        tiles.retainAll(piles.get(3));
        ArrayList<ArrayList<Tile>> groups = new ArrayList<>();
        // loose starts as the whole hand, and each tile moves from it into the first group that
        // lists it. A tile named in two sets is therefore placed once, and set tiles not in the
        // hand are ignored.
        ArrayList<Tile> loose = new ArrayList<>(hand.getTiles());
        for (ArrayList<Tile> group : hand.getSets()) {
            ArrayList<Tile> placed = new ArrayList<>();
            for (Tile tile : group)
                if (loose.remove(tile))
                    placed.add(tile);
            if (!placed.isEmpty())
                groups.add(placed);
        }
        groups.add(loose);
        // Placing starts at slot 2, and one slot is skipped after each group.
        int position = 2, row = 0;
        for (ArrayList<Tile> group : groups) {
            if (group.isEmpty())
                continue;
            // A group that would run past slot 14 on the first row moves whole to the second row,
            // unless it has more than 12 tiles. For example, position 10 with 5 tiles gives 15 >
            // 14, so the group starts at 18. This move happens at most once.
            if (position + group.size() > 14 + row * rowSize && row == 0 && group.size() <= 12) {
                row = 1;
                position = rowSize + 2;
            }
            for (Tile tile : group) {
                // From position 30 on, the first free rack slot is used instead, or slot 0 when
                // none is free.
                int slot = position < 30 ? position : freeRackSlot();
                position++;
                new TileAnimator(slots, slot, tile);
                tiles.add(tile);
            }
            position++;
        }
        // Marks are recomputed after every layout so they follow the new slots.
        markSets();
    }

    private int freeRackSlot() {
        for (int i = 0; i < 32; i++)
            if (slots.get(i).isEmpty())
                return i;
        return 0;
    }

    /**
     * With "Geçerli Perleri İşaretle" on, valid sets in the rack are drawn marked.
     */
    private void markSets() {
        // Every rack tile's okey flag is cleared first, so marks from an earlier layout do not
        // linger.
        for (int i = 0; i < 32; i++)
            slots.get(i).getTile().setOkey(false);
        if (autoArrange)
            new OkeySequenceScorerV2().evaluate(slots, playerFour, okeyTile);
        // Faces are reloaded so the drawn regions follow the flags just set.
        for (Tile tile : playerFour.getTiles())
            board.loadTileRegion(okeyTile, tile, false);
    }

    private Hand hand(int seat) {
        return hands[seat - 1];
    }

    /**
     * An empty deck at the start of a turn ends the round with no points.
     */
    private void startTurn() {
        playerName = "oyuncu" + turn;
        highlightTurn();
        // A null turnTile means the deck is empty. A person who has already drawn may still
        // discard, so only in that case does the round go on.
        if (turnTile == null && !(turn == 4 && drewTile)) {
            showMessage("Taşlar bitti");
            endRound(null);
            return;
        }
        if (turn != 4) {
            // After moveDelay seconds, computerTurn runs and calls startTurn again, chaining the
            // computer seats until the person's turn.
            timer.scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    computerTurn();
                }
            }, moveDelay());
        }
    }

    /**
     * Pref "hiz" 1..5: the higher the speed, the shorter the pause between computer moves.
     */
    private float moveDelay() {
        // hiz 3, the default, gives 1.8 - 0.9 = 0.9 s; hiz 5 gives 0.3 s and hiz 1 gives 1.5 s,
        // with 0.1 s as the floor.
        return Math.max(0.1f, 1.8f - 0.3f * game.prefs.getInteger("hiz", 3));
    }

    /**
     * A computer player takes the previous discard when it completes more of its hand, else
     * draws from the deck, then either finishes or discards its last tile.
     */
    private void computerTurn() {
        if (finished)
            return;
        Hand hand = hand(turn);
        // Seat 1 looks at pile 0, the person's discards; seat n looks at pile n - 1, where the
        // seat before it discards.
        ArrayList<Tile> pile = piles.get(turn == 1 ? 0 : turn - 1);
        Tile taken = null;
        // The starter of a round already holds 15 tiles and only discards.
        if (hand.getTiles().size() < 15) {
            // Compares the arranger's getPosition with and without the top discard; on a tie the
            // seat draws from the deck.
            if (!pile.isEmpty() && arrangedWith(hand, pile.get(pile.size() - 1)) > arrangedWith(hand, null)) {
                taken = pile.remove(pile.size() - 1);
            } else {
                // The deck's last element is the tile shown as turnTile; nextDeckTile then shows
                // the new top.
                taken = deck.remove(deck.size() - 1);
                // If the person was dragging the deck top, his selection is dropped.
                if (selectedTile == taken)
                    selectedTile = null;
                nextDeckTile();
            }
            hand.getTiles().add(taken);
        }
        chanceValue = random.nextInt(100);
        new OkeyHandArranger(this, hand, okeyTile, false);
        // After arranging, the hand's last tile is the one it gives up, either as its finishing
        // tile or as its discard.
        Tile last = hand.getTiles().get(hand.getTiles().size() - 1);
        // getPosition 14 is the finishing case: the last tile is shown on the deck slot and the
        // round ends with this hand.
        if (hand.getPosition() == 14) {
            new TileDistributor(hand, this);
            hand.getTiles().remove(last);
            finishTile = last;
            prepare(last);
            last.setX(slots.get(37).getPosX());
            last.setY(slots.get(37).getPosY());
            showMessage(hand.getName() + " bitirdi");
            endRound(hand);
            return;
        }
        hand.getTiles().remove(last);
        // Seat 1 discards to 33, seat 2 to 34 and seat 3 to 35; only 35 is the place the person
        // takes from.
        int place = turn == 1 ? 33 : 32 + turn;
        piles.get(place - 32).add(last);
        prepare(last);
        // A discard to 35 is animated into the slot and becomes the takeable top; other discards
        // slide from the deck slot to their place.
        if (place == 35) {
            new TileAnimator(slots, 35, last);
            updateLeftDiscard();
        } else {
            last.setX(slots.get(37).getPosX());
            last.setY(slots.get(37).getPosY());
            last.moveTo(slots.get(place).getPosX(), slots.get(place).getPosY(), 300, true);
        }
        // Passes the turn on: 1 to 2, 2 to 3, 3 to 4.
        turn = turn % 4 + 1;
        drewTile = false;
        startTurn();
    }

    /**
     * Arranges a copy of the hand so the real hand's tiles and sets stay untouched, and returns
     * the copy's getPosition.
     */
    private int arrangedWith(Hand hand, Tile extra) {
        Hand copy = new Hand();
        copy.setSeat(hand.getSeat());
        copy.getTiles().addAll(hand.getTiles());
        if (extra != null)
            copy.getTiles().add(extra);
        new OkeyHandArranger(this, copy, okeyTile, false);
        return copy.getPosition();
    }

    public boolean isValidDrop(Tile tile) {
        return playerFour.getTiles().contains(tile);
    }

    public boolean isOkey(Tile tile) {
        // Colour is compared ignoring case; a tile flagged fake never counts as the okey, even
        // with the same value and colour.
        return tile.getValue() == okeyTile.getValue() && tile.getColor().equalsIgnoreCase(okeyTile.getColor()) && !tile.isFake();
    }

    public void showMessage(String message) {
        // The message is always logged, but a label appears only once show() has created the
        // stage.
        Gdx.app.log("GameScreen", message);
        if (stage == null)
            return;
        Label label = new Label(message, skin, "isimlik");
        // The font scales with screen height: 1.0 at 1000 pixels.
        label.setFontScale(screenHeight / 1000f);
        label.setPosition(screenWidth * 0.35f, screenHeight * 0.45f);
        label.addAction(Actions.sequence(Actions.delay(1.5f), Actions.removeActor()));
        stage.addActor(label);
    }

    /**
     * The person discarded tile to his right: the next player's turn.
     */
    public void dropTile(Hand hand, Tile tile, boolean animate) {
        // The tile goes onto pile 0, slot 32, which seat 1 looks at next.
        hand.getTiles().remove(tile);
        tiles.remove(tile);
        tile.setOkey(false);
        prepare(tile);
        piles.get(0).add(tile);
        updateLeftDiscard();
        markSets();
        turn = 1;
        startTurn();
    }

    /**
     * The person finished; TableTouchHandler has already added the points and "puan".
     */
    public void finishRound(Hand hand, boolean okeyFinish) {
        // A finish earns 2 points, or 4 when it is made with the okey.
        int earned = okeyFinish ? 4 : 2;
        // The finishing tile is the one being dragged, so selectedTile must be set when this is
        // called.
        Tile last = selectedTile;
        hand.getTiles().remove(last);
        tiles.remove(last);
        finishTile = last;
        // It slides to the deck slot, where render keeps drawing it as finishTile.
        last.moveTo(slots.get(discardSlot).getPosX(), slots.get(discardSlot).getPosY(), 300, true);
        showMessage("Bitirdiniz! +" + earned);
        game.addScore(earned, okeyFinish ? "okey ile bitti" : "bitti", earned, 0, null);
        endRound(hand);
    }

    /**
     * Deck top into a rack slot.
     */
    public void pickUpTile(int slot) {
        // Precondition: turnTile is not null, meaning the deck still holds a tile.
        Tile tile = turnTile;
        deck.remove(tile);
        // The tile is turned face up for the person; nextDeckTile then places the new top face
        // down at 37.
        tile.setVisible(true);
        new TileAnimator(slots, slot, tile);
        playerFour.getTiles().add(tile);
        tiles.add(tile);
        drewTile = true;
        nextDeckTile();
    }

    /**
     * The left discard into a rack slot.
     */
    public void moveTile(Tile tile, int from, int to) {
        // Takes the tile off pile 3; clearing discardTile lets updateLeftDiscard show the tile
        // beneath it, or leave 35 empty.
        piles.get(3).remove(tile);
        new TileAnimator(slots, to, tile);
        playerFour.getTiles().add(tile);
        drewTile = true;
        discardTile = null;
        updateLeftDiscard();
    }

    /**
     * Nothing took the dropped tile: it goes back where it came from.
     */
    public void cancelMove() {
        Tile tile = selectedTile;
        // Home is 37 for the deck top, 35 for the left discard, and otherwise the rack slot the
        // tile was grabbed from.
        int home = tile == turnTile ? 37 : tile == discardTile ? 35 : selectedSlot;
        // If another tile now sits in that rack slot, the first free rack slot is used instead.
        if (home != 37 && home != 35 && !slots.get(home).isEmpty() && slots.get(home).getTile() != tile)
            home = freeRackSlot();
        tile.moveTo(slots.get(home).getPosX(), slots.get(home).getPosY(), 300, true);
        slots.get(home).setTile(tile);
        slots.get(home).setEmpty(false);
        if (tile == turnTile)
            tile.setVisible(false);
    }

    /**
     * Indices hold the points each hand lost. A one-point game ends at its first finish, any
     * other when a hand is at 0 or below; otherwise the next round is dealt.
     */
    private void endRound(Hand finisher) {
        // Setting finished and clearing the timer stop any pending computer move. After this, only
        // the stage and key presses get input, so tiles can no longer be touched.
        finished = true;
        timer.clear();
        highlightTurn();
        Gdx.input.setInputProcessor(new InputMultiplexer(stage, new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                return handler.keyDown(keycode);
            }
        }));
        Hand winner = null;
        // In a one-point game a round ended by an empty deck has no finisher, so winner stays null
        // and another round is dealt.
        if (points == 1) {
            winner = finisher;
        } else {
            boolean over = false;
            for (Hand hand : hands)
                over |= remaining(hand) <= 0;
            if (over) {
                // The winner is the hand with the most points left, and an earlier seat wins ties.
                // With 20 points and losses of 5, 22, 10 and 3, the hands keep 15, -2, 10 and 17,
                // so seat 4 wins.
                winner = playerOne;
                for (Hand hand : hands)
                    if (remaining(hand) > remaining(winner))
                        winner = hand;
            }
        }
        if (winner == null) {
            betweenRounds = true;
            // The next seat starts the next round, with 4 wrapping to 1; a save during the 2 s
            // pause stores deal as true.
            starter = starter % 4 + 1;
            timer.scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    finished = false;
                    betweenRounds = false;
                    finishTile = null;
                    deal();
                }
            }, 2f);
            return;
        }
        showMessage(winner == playerFour ? "Kazandınız" : winner.getName() + " kazandı");
        if (winner == playerFour)
            game.prefs.putBoolean("kazandiniz", true);
        // The save is emptied so a finished game is never restored.
        game.prefs.putString(saveKey, "");
        game.prefs.flush();
        game.showAd();
        timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                game.showMainMenu();
            }
        }, 2f);
    }

    private int remaining(Hand hand) {
        int lost = 0;
        // Sums the lost points and subtracts them from points: 20 points with indices 3 and 4
        // leaves 13.
        for (int point : hand.getIndices())
            lost += point;
        return points - lost;
    }

    /**
     * Leaves the table: an unfinished game is saved under its mode's key.
     */
    public void onBackPressed() {
        save();
        game.showMainMenu();
    }

    private void save() {
        // A game that has ended for good is not saved; a game between rounds is saved with deal
        // set to true.
        if (finished && !betweenRounds)
            return;
        try {
            JSONObject state = new JSONObject();
            state.put("points", points);
            state.put("turn", turn);
            state.put("starter", starter);
            state.put("deal", betweenRounds);
            state.put("drew", drewTile);
            state.put("okey", write(okeyTile));
            JSONArray handArray = new JSONArray(), indexArray = new JSONArray(), pileArray = new JSONArray();
            for (int i = 0; i < 4; i++) {
                handArray.put(write(hands[i].getTiles()));
                indexArray.put(new JSONArray(hands[i].getIndices()));
                pileArray.put(write(piles.get(i)));
            }
            // Rack slot of each of the person's tiles, in hand order, or -1 for a tile not on the
            // rack; restore depends on this order.
            JSONArray rack = new JSONArray();
            for (Tile tile : playerFour.getTiles())
                rack.put(rackSlot(tile));
            state.put("hands", handArray);
            state.put("indices", indexArray);
            state.put("piles", pileArray);
            state.put("deck", write(deck));
            state.put("rack", rack);
            game.prefs.putString(saveKey, state.toString());
            game.prefs.flush();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private int rackSlot(Tile tile) {
        for (int i = 0; i < 32; i++)
            if (slots.get(i).getTile() == tile && !slots.get(i).isEmpty())
                return i;
        return -1;
    }

    private JSONObject write(Tile tile) throws JSONException {
        // Keys c, v, f and b hold colour, value, fake and blank.
        return new JSONObject().put("c", tile.getColor()).put("v", tile.getValue()).put("f", tile.isFake()).put("b", tile.isBlank());
    }

    private JSONArray write(List<Tile> list) throws JSONException {
        JSONArray array = new JSONArray();
        for (Tile tile : list)
            array.put(write(tile));
        return array;
    }

    private Tile read(JSONObject object) throws JSONException {
        Tile tile = new Tile();
        tile.setColor(object.getString("c"));
        tile.setValue(object.getInt("v"));
        tile.setFake(object.getBoolean("f"));
        tile.setBlank(object.getBoolean("b"));
        return tile;
    }

    private void read(JSONArray array, List<Tile> list) throws JSONException {
        for (int i = 0; i < array.length(); i++)
            list.add(read(array.getJSONObject(i)));
    }

    /**
     * Restores a saved game as it was left; false when there is none or it does not read.
     */
    private boolean restore(String saved) {
        // A missing or empty save means nothing to restore, and show() then deals.
        if (saved == null || saved.length() == 0)
            return false;
        try {
            JSONObject state = new JSONObject(saved);
            points = state.getInt("points");
            turn = state.getInt("turn");
            starter = state.getInt("starter");
            drewTile = state.getBoolean("drew");
            // Only colour and value are copied, so okeyTile keeps its own object and region.
            Tile okey = read(state.getJSONObject("okey"));
            okeyTile.setColor(okey.getColor());
            okeyTile.setValue(okey.getValue());
            for (int i = 0; i < 4; i++) {
                // Tiles are appended, so the hands and piles must start empty, as they do on a
                // newly built screen.
                read(state.getJSONArray("hands").getJSONArray(i), hands[i].getTiles());
                JSONArray indices = state.getJSONArray("indices").getJSONArray(i);
                for (int j = 0; j < indices.length(); j++)
                    hands[i].getIndices().add(indices.getInt(j));
                read(state.getJSONArray("piles").getJSONArray(i), piles.get(i));
            }
            read(state.getJSONArray("deck"), deck);
            // A save taken between rounds keeps only points, starter and the indices; deal()
            // clears the tiles and deck and starts the next round.
            if (state.optBoolean("deal")) {
                deal();
                return true;
            }
            setUpTable();
            // Entry i belongs to the i-th tile of the person's hand as saved; -1 takes the first
            // free rack slot.
            JSONArray rack = state.getJSONArray("rack");
            for (int i = 0; i < rack.length(); i++) {
                Tile tile = playerFour.getTiles().get(i);
                place(tile, rack.getInt(i) >= 0 ? rack.getInt(i) : freeRackSlot());
                tiles.add(tile);
            }
            markSets();
            Gdx.input.setInputProcessor(input);
            startTurn();
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Marks whose turn it is; in a Sayıdan Düş game each name also shows the points left.
     */
    private void highlightTurn() {
        for (int i = 0; i < 4; i++)
            if (nameLabels[i] != null) {
                // Yellow marks the seat to move and white the rest; labels stay null until show()
                // runs.
                nameLabels[i].setColor(i + 1 == turn ? Color.YELLOW : Color.WHITE);
                if (!quickGame)
                    nameLabels[i].setText(hands[i].getName() + " (" + remaining(hands[i]) + ")");
            }
    }

    @Override
    public void show() {
        camera = new OrthographicCamera();
        // A y-down camera with its origin at the top left, which is why textures are drawn with
        // flipY true.
        camera.setToOrtho(true, screenWidth, screenHeight);
        spriteBatch = new SpriteBatch();
        skin = new Skin(Gdx.files.internal("data/uiskin.json"));
        stage = new Stage(new ScreenViewport());
        // Fractions of the table's width and height for seats 1..4 in order.
        float[][] namePlaces = {{0.86f, 0.6f}, {0.45f, 0.95f}, {0.02f, 0.6f}, {0.02f, 0.36f}};
        for (int i = 0; i < 4; i++) {
            nameLabels[i] = new Label(hands[i].getName(), skin, "isimlik");
            nameLabels[i].setFontScale(screenHeight / 1400f);
            nameLabels[i].setPosition(screenWidth * namePlaces[i][0], screenHeight * namePlaces[i][1]);
            stage.addActor(nameLabels[i]);
        }
        highlightTurn();
        addArrangeButton("seri_diz.png", 0.55f, new Runnable() {
            @Override
            public void run() {
                new OkeyHandArranger(GameScreen.this, playerFour, okeyTile, false);
                layOut(playerFour);
            }
        });
        addArrangeButton("cift_diz.png", 0.70f, new Runnable() {
            @Override
            public void run() {
                new HandArranger(playerFour, okeyTile, false);
                layOut(playerFour);
            }
        });
        // Six snowflakes at random places, drifting -10..10 sideways and 20..49 downward per
        // second.
        for (int i = 0; i < 6; i++) {
            Snowflake snowflake = new Snowflake(screenWidth, snowTexture);
            snowflake.setX(random.nextInt((int) screenWidth));
            snowflake.setY(random.nextInt((int) screenHeight));
            snowflake.setSpeedX(random.nextInt(21) - 10);
            snowflake.setSpeedY(20 + random.nextInt(30));
            snowflakes.add(snowflake);
        }
        handler = new TableTouchHandler(this);
        // The stage gets events first, and the table handler sees only what the stage leaves
        // unhandled.
        input = new InputMultiplexer(stage, handler);
        game.stateListener.onStateChanged(true);
        // A new game always deals; otherwise the save is restored, and a deal is made when it is
        // missing or unreadable.
        if (newGame || !restore(game.prefs.getString(saveKey)))
            deal();
    }

    private void addArrangeButton(String texture, float x, final Runnable arrange) {
        Texture buttonTexture = new Texture(texture);
        buttonTextures.add(buttonTexture);
        Image button = new Image(buttonTexture);
        button.setSize(screenWidth * 0.14f, screenHeight * 0.065f);
        button.setPosition(screenWidth * x, screenHeight * 0.345f);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (selectedTile == null)
                    arrange.run();
            }
        });
        game.helper.addClickEffect(button, 1.1f);
        stage.addActor(button);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0.3f, 0.1f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Moving tiles advance before drawing, so this frame shows them in their new places.
        for (Tile tile : allMoving())
            if (tile.isMoving())
                tile.advance(delta);
        spriteBatch.setProjectionMatrix(camera.combined);
        spriteBatch.begin();
        // The table texture is stretched over the table area and flipped to suit the y-down
        // camera.
        spriteBatch.draw(tableTexture, 0, 0, screenWidth, screenHeight, 0, 0, tableTexture.getWidth(), tableTexture.getHeight(), false, true);
        draw(shownIndicator);
        // The deck top is skipped here while dragged, since it is drawn last then; it stays face
        // down until the person turns it up.
        if (turnTile != null && selectedTile != turnTile)
            drawRegion(turnTile.isVisible() ? turnTile.getTextureRegion() : backTile.getTextureRegion(), turnTile);
        // Only the tops of piles 0..2 are drawn here; pile 3's top is in tiles.
        for (int i = 0; i < 3; i++)
            if (!piles.get(i).isEmpty())
                draw(piles.get(i).get(piles.get(i).size() - 1));
        if (finishTile != null)
            draw(finishTile);
        for (Tile tile : tiles)
            if (tile != selectedTile)
                draw(tile);
        if (selectedTile != null)
            drawRegion(selectedTile == turnTile && !turnTile.isVisible() ? backTile.getTextureRegion() : selectedTile.getTextureRegion(), selectedTile);
        for (Snowflake snowflake : snowflakes) {
            // Adding screenWidth before % keeps x positive while drifting left: x = 1 moved by -3
            // becomes screenWidth - 2. y only grows, so % alone wraps it back to the top.
            snowflake.setX((snowflake.getX() + snowflake.getSpeedX() * delta + screenWidth) % screenWidth);
            snowflake.setY((snowflake.getY() + snowflake.getSpeedY() * delta) % screenHeight);
            snowflake.draw(spriteBatch);
        }
        spriteBatch.end();
        stage.act(delta);
        stage.draw();
    }

    private ArrayList<Tile> allMoving() {
        // Collects every tile that may be moving: tiles, all pile tiles, the finish tile and the
        // deck top.
        ArrayList<Tile> moving = new ArrayList<>(tiles);
        for (ArrayList<Tile> pile : piles)
            moving.addAll(pile);
        if (finishTile != null)
            moving.add(finishTile);
        if (turnTile != null)
            moving.add(turnTile);
        return moving;
    }

    private void draw(Tile tile) {
        drawRegion(tile.getTextureRegion(), tile);
    }

    private void drawRegion(TextureRegion region, Tile tile) {
        if (region != null)
            spriteBatch.draw(region, tile.getX(), tile.getRenderY(), slotWidth, slotHeight);
    }

    @Override
    public void resize(int width, int height) {
        // Only the stage viewport follows a resize; the table camera keeps the size set in show().
        stage.getViewport().update(width, height, true);
    }

    /**
     * The app is paused: an unfinished game is saved.
     */
    @Override
    public void pause() {
        save();
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        timer.clear();
        // finished makes an already started computer task return.
        finished = true;
        // These are created in show(), so they may be null if the screen was never shown.
        if (spriteBatch != null)
            spriteBatch.dispose();
        if (stage != null)
            stage.dispose();
        if (skin != null)
            skin.dispose();
        for (Texture texture : buttonTextures)
            texture.dispose();
        tableTexture.dispose();
        snowTexture.dispose();
        board.dispose();
    }
}
