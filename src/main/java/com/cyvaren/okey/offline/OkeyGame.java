/*
 * Root libGDX game object: it switches between the splash, menu and game screens and keeps the
 * session state that the screens and network callbacks share. That state is the token, userId,
 * coin and diamond balances and the updateRequired flag. create() opens the preferences, fills
 * first-run defaults, shows the first screen and then starts either an anonymous login or a
 * provider session restore through boardListener. Every server call is a POST of a Rest bean
 * serialised to JSON and sent as text/plain to baseUrl plus an endpoint. The login reply sets the
 * token and balances and then resends score and message entries that earlier failed and were
 * queued as JSON arrays under the keys "kaydedilmedi" and "bizeyazin". Callbacks read screenState
 * before casting currentScreen: 1 means MenuScreen and 2 means GameScreen.
 */
package com.cyvaren.okey.offline;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.Timer;
import com.cyvaren.okey.offline.Rest.BizeYazin;
import com.cyvaren.okey.offline.Rest.BizeYazinBean;
import com.cyvaren.okey.offline.Rest.LoginBean;
import com.cyvaren.okey.offline.Rest.Score;
import com.cyvaren.okey.offline.Rest.ScoreBean;
import com.cyvaren.okey.offline.listener.AdLoader;
import com.cyvaren.okey.offline.listener.StateListener;
import com.cyvaren.okey.offline.crypto.Encryptor;
import com.cyvaren.okey.offline.menu.GameScreen;
import com.cyvaren.okey.offline.menu.MenuScreen;
import com.cyvaren.okey.offline.menu.SplashScreen;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Of the InputProcessor callbacks only keyDown does any work; every other handler returns false.
 */
public class OkeyGame extends Game implements InputProcessor {

    /**
     * The only constructor always overwrites this default with its own argument.
     */
    public int playerCount = 8;

    /**
     * Set by onSocialSignIn to the provider id for Facebook and to null for other providers, then
     * sent as fImage with the next login.
     */
    public String profileImage;
    /**
     * Set to the provider id passed to onSocialSignIn on a Facebook sign-in.
     */
    public String facebookId;

    /**
     * Read from pref "diamond" in create, replaced by the login reply, raised by addScore and
     * lowered by buyTheme after the server accepts the purchase.
     */
    public int diamonds = 0;
    /**
     * 0 while the splash shows, 1 on the menu, 2 in a game; set by the show methods and checked by
     * callbacks before they cast currentScreen.
     */
    private int screenState = 0;
    /**
     * Set by keyDown on BACK and cleared by a Timer task one second later.
     */
    private boolean backKeyLocked;
    /**
     * Read from pref "puan" in create, replaced by the login reply and by fetchScore, raised by
     * addScore and lowered by buyTheme; addScore, fetchScore and buyTheme write it back to "puan".
     */
    public int coins;

    /**
     * Stays null until the first login reply arrives; fetchScore does nothing while it is null,
     * and the other requests send it whatever its value.
     */
    public String token;

    /**
     * Loaded from pref "userId" in create, where an empty value starts an anonymous login; signOut
     * sets it to null, and a login reply replaces it when the server returns a different id.
     */
    public String userId = null;
    public boolean facebookLinked = false;
    /**
     * Its key is set in create from the device id and deviceKey, so addScore and buyTheme must not
     * run before create.
     */
    private Encryptor encoder = new Encryptor();
    /**
     * Set from the login reply's "update" flag; while true the cached sends return at once, and
     * addScore refuses scores only while the game screen is showing.
     */
    public boolean updateRequired = false;
    /**
     * Number of "tema<i>satinAlindi" flags the login reply clears before it marks the themes the
     * server lists.
     */
    public int themeCount = 12;


    public PressEffect helper;
    /**
     * Holds every key this class reads or writes (balances, caches, names, deviceKey, autosignin);
     * opened in create, so nothing that touches it may run earlier.
     */
    public Preferences prefs;
    /**
     * Reopened each time the main menu is shown.
     */
    public Preferences userPrefs;

    /**
     * Disable, Facebook and Apple pick the kind of login and are stored by name under
     * "autosignin"; the Apple* names also serve as pref and map keys through toString().
     */
    public enum SignInType {
        Disable, Facebook, Apple, Select, AppleId, AppleFirstName, AppleLastName, AppleEmail
    }

    /**
     * create calls loadAds on it and showAd calls onFinished.
     */
    public AdLoader adController;
    /**
     * The screen this class last created; showMainMenu and showGameScreen dispose it before they
     * replace it.
     */
    private Screen currentScreen;
    /**
     * Set in create; each request appends its endpoint name to it.
     */
    String baseUrl;
    /**
     * Supplies the device kind, app id, device id and app version that most requests carry.
     */
    public PlayerRecord platform;
    public StateListener stateListener;
    public Lifecycle lifecycle;
    /**
     * create uses it to restore a stored provider session and signOut to log the provider out.
     */
    public BoardListener boardListener;
    public Callback callback;

    /**
     * Only stores the collaborators; prefs, baseUrl and the encoder key stay unset until create
     * runs.
     */
    public OkeyGame(AdLoader adLoader, StateListener stateListener, PlayerRecord platform,
                    Lifecycle lifecycle, BoardListener boardListener, Callback callback, int playerCount) {
        super();

        this.adController = adLoader;
        this.platform = platform;
        this.stateListener = stateListener;
        this.lifecycle = lifecycle;
        this.boardListener = boardListener;
        this.callback = callback;
        this.playerCount = playerCount;
    }


    /**
     * Reads the queued email/message pairs under "bizeyazin" and posts all of them in one
     * bize_yazin request; a reply with success true empties the key, and any other outcome leaves
     * it for the next login.
     */
    private void sendCachedFeedback() {
        // While an update is required nothing is sent, and the queue stays as it is.
        if (updateRequired)
            return;

        ArrayList<BizeYazinBean> cachedFeedback = new ArrayList<BizeYazinBean>();

        JSONArray cacheArray;

        try {
            // getString returns an empty string for a missing key, and JSONArray throws on it,
            // which ends the method without sending.
            cacheArray = new JSONArray(prefs.getString("bizeyazin"));

            for (int i = 0; i < cacheArray.length(); i++) {
                // Each element is read back through its string form, taking "mesaj" as the message
                // and "mail" as the email.
                JSONObject jObject = new JSONObject(cacheArray.get(i).toString());


                BizeYazinBean feedbackBean = new BizeYazinBean();

                feedbackBean.setSoru(jObject.getString("mesaj"));
                feedbackBean.setEmail(jObject.getString("mail"));

                cachedFeedback.add(feedbackBean);

            }

        } catch (JSONException e) {
            // One unreadable entry cancels the whole send, and the stored queue is left untouched
            // for the next attempt.
            return;

        }

        BizeYazin bizeYazinRequest = new BizeYazin();
        bizeYazinRequest.setToken(token);
        bizeYazinRequest.setUserId(userId);
        bizeYazinRequest.setDeviceKind(platform.getDeviceKind());
        bizeYazinRequest.setAppId(platform.getAppId());
        bizeYazinRequest.setDeviceKey(prefs.getString("deviceKey"));
        bizeYazinRequest.setIstekOneri(cachedFeedback);
        bizeYazinRequest.setDeviceId(platform.getDeviceId());

        bizeYazinRequest.setAppVersion(platform.getAppVersion() + "");
        // Any application type other than Android or iOS leaves the platform field unset.
        switch (Gdx.app.getType()) {
            case Android:
                bizeYazinRequest.setPlatform("Android");
                break;
            case iOS:
                bizeYazinRequest.setPlatform("IOS");
                break;
        }

        Json json = new Json();
        json.setOutputType(JsonWriter.OutputType.json);


        String requestString = json.toJson(bizeYazinRequest);

        Net.HttpRequest httpRequest = new Net.HttpRequest("POST");

        httpRequest.setUrl(baseUrl + "bize_yazin");
        httpRequest.setContent(requestString);
        // The body is JSON even though the header says text/plain; every request in this class
        // does the same.
        httpRequest.setHeader("Content-Type", "text/plain");

        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String status = httpResponse.getResultAsString();
                try {
                    JSONObject rootObject = new JSONObject(status);

                    // Only an explicit success empties the key; a reply without "success" throws
                    // and keeps the queue.
                    if (rootObject.getBoolean("success")) {
                        prefs.putString("bizeyazin", "");
                        prefs.flush();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(Throwable t) {
                // A transport failure only logs, so the entries stay queued until the next login.
                String status = t.getMessage();
                Gdx.app.log("!!!HTTP POST", "failed: " + status);
            }

            @Override
            public void cancelled() {
                Gdx.app.log("!!!HTTP POST", "cancelled");
            }
        });
    }

    /**
     * Sends every cached score in one request. Success drops the entries sent, keeping any score
     * cached meanwhile; any failure keeps all entries for the next login. Nothing is sent while
     * an update is required.
     */
    private void sendCachedScores() {
        if (updateRequired)
            return;

        ArrayList<ScoreBean> cachedScores = new ArrayList<ScoreBean>();

        JSONArray cacheArray;

        try {
            // An empty or missing cache throws here and the method returns before building a
            // request.
            cacheArray = new JSONArray(prefs.getString("kaydedilmedi"));

            for (int i = 0; i < cacheArray.length(); i++) {
                JSONObject jObject = new JSONObject(cacheArray.get(i).toString());

                ScoreBean scoreBean = new ScoreBean();


                scoreBean.setScore(jObject.getString("Score"));
                // Entries queued without "Coin" are sent as "0", and a missing "Diamond" becomes
                // null; "Score", "Date", "DateKey" and "Comment" must be present or the send is
                // dropped.
                scoreBean.setCoin(jObject.has("Coin")?jObject.getString("Coin"):"0");
                scoreBean.setDiamond(jObject.optString("Diamond", null));
                scoreBean.setDate(jObject.getString("Date"));
                scoreBean.setDateKey(jObject.getString("DateKey"));
                scoreBean.setComment(jObject.getString("Comment"));

                cachedScores.add(scoreBean);

            }

        } catch (JSONException e) {
            // Any unreadable entry abandons the send, so the cache is kept whole.
            e.printStackTrace();
            return;

        }
        // Number of entries in this request; for example, with 3 sent and 2 more queued by
        // addScore before the reply, success leaves only indices 3 and 4.
        final int sent = cacheArray.length();

        Score scoreRequest = new Score();
        scoreRequest.setToken(token);
        // Uses the same setScore channel as addScore, just with many beans at once.
        scoreRequest.setChannel("setScore");
        scoreRequest.setUserId(userId);
        scoreRequest.setDeviceKind(platform.getDeviceKind());
        scoreRequest.setAppId(platform.getAppId());
        scoreRequest.setDeviceKey(prefs.getString("deviceKey"));
        scoreRequest.setScores(cachedScores);
        scoreRequest.setDeviceId(platform.getDeviceId());

        scoreRequest.setAppVersion(platform.getAppVersion() + "");
        switch (Gdx.app.getType()) {
            case Android:
                scoreRequest.setPlatform("Android");
                break;
            case iOS:
                scoreRequest.setPlatform("IOS");
                break;
        }

        Json scoreJson = new Json();
        scoreJson.setOutputType(JsonWriter.OutputType.json);


        String scoreRequestString = scoreJson.toJson(scoreRequest);
        // the request carries the session token, so only its size is logged
        System.out.println("scoreRequestString: " + cachedScores.size() + " cached scores");

        Net.HttpRequest postScoreReq = new Net.HttpRequest("POST");

        postScoreReq.setUrl(baseUrl + "gameservis");
        postScoreReq.setContent(scoreRequestString);
        postScoreReq.setHeader("Content-Type", "text/plain");

        Gdx.net.sendHttpRequest(postScoreReq, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {

                try {
                    String status = httpResponse.getResultAsString();
                    JSONObject rootObject = new JSONObject(status);

                    if (rootObject.getBoolean("success")) {
                        String cached = prefs.getString("kaydedilmedi");
                        // The key may have been emptied meanwhile, and JSONArray throws on an
                        // empty string, so "[]" is parsed in its place.
                        JSONArray cache = new JSONArray(cached.length() > 0 ? cached : "[]"), left = new JSONArray();
                        for (int i = sent; i < cache.length(); i++)
                            left.put(cache.get(i));
                        // An empty remainder is stored as "" rather than "[]" so that the login's
                        // length test stays false and no empty send starts.
                        prefs.putString("kaydedilmedi", left.length() > 0 ? left.toString() : "");
                        prefs.flush();
                        // After the server takes the queued scores, the balance is read back from
                        // it.
                        fetchScore();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(Throwable t) {
                String status = t.getMessage();
                Gdx.app.log("!!!HTTP POST", "failed: " + status);
            }

            @Override
            public void cancelled() {
                Gdx.app.log("!!!HTTP POST", "cancelled");
            }
        });
    }

    /**
     * Appends one score bean to the "kaydedilmedi" array using the field names sendCachedScores
     * reads back; called when a positive score fails to send.
     */
    private void cacheScore(ScoreBean scoreBeanRequest) {
        JSONArray cacheArray;
        try {
            // A missing or unreadable cache starts a new array, and that array replaces whatever
            // was stored.
            cacheArray = new JSONArray(prefs.getString("kaydedilmedi"));
        } catch (JSONException e) {
            cacheArray = new JSONArray();
            e.printStackTrace();

        }

        try {

            JSONObject jsonBean = new JSONObject();
            jsonBean.put("Score", scoreBeanRequest.getScore());
            jsonBean.put("Coin", scoreBeanRequest.getCoin());
            jsonBean.put("Diamond", scoreBeanRequest.getDiamond());
            jsonBean.put("Date", scoreBeanRequest.getDate());
            jsonBean.put("DateKey", scoreBeanRequest.getDateKey());
            jsonBean.put("Comment", scoreBeanRequest.getComment());
            jsonBean.put("ScoreKey", scoreBeanRequest.getComment());
            cacheArray.put(jsonBean);
        } catch (JSONException e) {
            // If building the entry fails, the array is still written back, only without the new
            // entry.
            e.printStackTrace();
        }


        prefs.putString("kaydedilmedi", cacheArray.toString());
        prefs.flush();
    }

    /**
     * Posts a login for the stored or anonymous account; identifier is the account userId (null
     * for an anonymous login), uId and userName are the provider's id and name, and userCheck is
     * passed through unchanged. Callers: create, cancelLogin and signOut with Disable, and
     * onSocialSignIn with a provider.
     */
    private void signIn(final SignInType type, final boolean userCheck,  final String identifier, final String uId, final String userName, final String email) {

        LoginBean loginRequest = new LoginBean();
        loginRequest.setDeviceKind(platform.getDeviceKind());
        loginRequest.setUserId(identifier);
        loginRequest.setAppVersion(platform.getAppVersion());
        loginRequest.setfImage(profileImage);
        loginRequest.setEmail(email);
        loginRequest.setDeviceId(platform.getDeviceId());

        // Provider fields are filled only for Facebook or Apple; a Disable login carries neither
        // set.
        if (type == SignInType.Facebook) {
            loginRequest.setfId(uId);
            loginRequest.setfName(userName);
        }
        else if (type == SignInType.Apple) {
            loginRequest.setAppleId(uId);
            loginRequest.setAppleName(userName);
        }
        loginRequest.setAppId(platform.getAppId());
        loginRequest.setUserCheck(userCheck);

        switch (Gdx.app.getType()) {
            case Android:
                loginRequest.setPlatform("Android");
                break;
            case iOS:
                // This request spells the platform "iOS", while the other requests in this class
                // send "IOS".
                loginRequest.setPlatform("iOS");
                break;
        }

        Json json = new Json();
        json.setOutputType(JsonWriter.OutputType.json);


        String requestString = json.toJson(loginRequest);
        Gdx.app.log("#INFO", "My message." );
        System.out.println("JSON http post request login... request data: " + requestString);

        Net.HttpRequest httpRequest = new Net.HttpRequest("POST");

        httpRequest.setUrl(baseUrl + "login");
        httpRequest.setContent(requestString);
        httpRequest.setHeader("Content-Type", "text/plain");

        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String status = httpResponse.getResultAsString();


                // the response carries the session token, so only the status code is logged
                System.out.println("JSON http post response login... status: " + httpResponse.getStatus().getStatusCode());
                try {
                    JSONObject rootObject = new JSONObject(status);
                    // Token and balances are taken before the "status" check, so they apply even
                    // when status is false; a missing key throws and skips every later step,
                    // including the cache sends.
                    token = rootObject.getString("token");
                    coins = rootObject.getInt("coin");
                    diamonds = rootObject.getInt("diamond");

                    // Written here without a flush; the flush in the status branch or a later one
                    // persists it.
                    prefs.putInteger("diamond", diamonds);
                    if (rootObject.getBoolean("status")) {
                        // All flags are cleared first so that themes missing from the reply become
                        // unbought; with themeCount 12 and a list of "3" and "7", tema0 to tema11
                        // go false and then tema3 and tema7 go true.
                        for (int i = 0; i < themeCount; i++)
                            prefs.putBoolean("tema" + i + "satinAlindi", false);

                        JSONArray temalar = rootObject.getJSONArray("temalar");

                        for (int i = 0; i < temalar.length(); i++) {
                            // Entries are used as strings inside the key, so an id outside 0 to
                            // themeCount-1 makes a flag of its own.
                            String tema_s = temalar.getString(i);
                            prefs.putBoolean("tema" + tema_s + "satinAlindi", true);
                        }

                        prefs.flush();

                        // When an update is required the userId from the reply is not applied.
                        if (rootObject.getBoolean("update")) {
                            updateRequired = true;
                            if (getScreen() instanceof MenuScreen)
                                ((MenuScreen) currentScreen).showUpdateDialog();
                        } else {
                            // After signOut the field is null, equals returns false, and the new
                            // anonymous id is stored.
                            if (!rootObject.getString("userId").equals(userId)) {
                                prefs.putString("userId", rootObject.getString("userId"));
                                userId = rootObject.getString("userId");
                                prefs.flush();
                            }

                        }
                        // On the first Apple login for a uId with no stored name map, the server's
                        // userName is split on spaces; only the first two words are kept as first
                        // and last name.
                        if(type == SignInType.Apple){
                            if(uId!=null &&prefs.getString(uId,null)==null){
                                if(rootObject.getString("userName")!=null){
                                    String[] namearray = rootObject.getString("userName").split(" ");
                                    Map<String, String> map = new HashMap<String, String> ();
                                    String firstName = null, lastName = null;
                                    if(namearray!=null){
                                        if(namearray.length>0) {
                                            map.put(SignInType.AppleFirstName.toString(), namearray[0]);
                                            firstName = namearray[0];
                                        }
                                        if(namearray.length>1) {
                                            map.put(SignInType.AppleLastName.toString(), namearray[1]);
                                            lastName = namearray[1];
                                        }
                                        prefs.putString(uId, new JSONObject(map).toString());
                                        // Oyuncu4isim is replaced only when it exists and is
                                        // blank, in the form first name, space, last initial and
                                        // dot; first "Ali" and last "Veli" give "Ali V.".
                                        if(prefs.getString("Oyuncu4isim", null)!=null && prefs.getString("Oyuncu4isim").trim().length() == 0)
                                            prefs.putString("Oyuncu4isim", firstName + " " + (lastName!=null && lastName.length()>0?(lastName.substring(0, 1)+"."):""));
                                        prefs.flush();
                                    }
                                }
                            }
                        }

                        // The menu's login label takes the server userName only when it is still
                        // blank.
                        if(type == SignInType.Apple && getScreen() instanceof MenuScreen && ((MenuScreen)getScreen()).loginLabel.getText().toString().trim().length() == 0) {
                            if(rootObject.has("userName")) {
                                ((MenuScreen)getScreen()).loginLabel.setText(rootObject.getString("userName"));
                            }
                        }
                    }

                    // the coin label is only refreshed here when no unsent scores are pending
                    if (screenState == 1) {
                        // When an update is required the queued scores are never sent, so the
                        // label is refreshed despite pending entries; otherwise fetchScore
                        // refreshes it after the queue is sent.
                        if (prefs.getString("kaydedilmedi").length() == 0 || (updateRequired && prefs.getString("kaydedilmedi").length() > 0))
                            ((MenuScreen) currentScreen).coinLabel.setText("" + coins);
                    }
                    // The queues are sent only after this reply has set the token they carry.
                    if (prefs.getString("kaydedilmedi").length() > 0)
                        sendCachedScores();

                    if (prefs.getString("bizeyazin").length() > 0)
                        sendCachedFeedback();


                    if (screenState == 1)
                        ((MenuScreen) currentScreen).diamondLabel.setText("" + diamonds);

                } catch (JSONException e) {
                    // Fields set before the failing key keep their new values; for example, a
                    // reply without "status" still updates token, coins and diamonds.
                    e.printStackTrace();
                    System.out.println("JSON http post request login error...");

                }
            }

            @Override
            public void failed(Throwable t) {
                // Nothing is retried, so the token stays null and fetchScore does nothing until a
                // later login succeeds.
                String status = t.getMessage();
                Gdx.app.log("!!!HTTP POST JSON", "failed: " + status);
            }

            @Override
            public void cancelled() {
                Gdx.app.log("!!!HTTP POST JSON", "cancelled");
            }
        });

    }


    /**
     * On the menu this calls onVideoRewarded, in a game it forwards to the GameScreen, and on the
     * splash it does nothing.
     */
    public void onBackPressed() {
        if (currentScreen instanceof MenuScreen) {
            ((MenuScreen)currentScreen).onVideoRewarded();
        }
        else if (currentScreen instanceof GameScreen)
            ((GameScreen)currentScreen).onBackPressed();
    }

    /**
     * Any exception from the menu is ignored.
     */
    public void pauseGameScreen() {

        try {
            if (currentScreen instanceof MenuScreen)
                ((MenuScreen) currentScreen).setWatchLabel();
        } catch (Exception ee) {
        }
    }

    public void resumeGameScreen() {

        try {
            if (currentScreen instanceof MenuScreen)
                ((MenuScreen) currentScreen).showVideoLoading();
        } catch (Exception ee) {
        }
    }

    /**
     * The old screen is disposed before the new one is built; screenState 1 tells callbacks to
     * treat currentScreen as a MenuScreen.
     */
    public void showMainMenu() {
        if (currentScreen != null)
            currentScreen.dispose();

        this.screenState = 1;
        userPrefs = Gdx.app.getPreferences("KullaniciBilgileri");

        currentScreen = new MenuScreen(this);

        // Game.setScreen hides the previous screen and shows and resizes the new one.
        setScreen(currentScreen);
    }


    /**
     * start(this) runs after setScreen, so the splash is already the active screen when it starts.
     */
    public void showIntroScreen() {

        this.screenState = 0;
        SplashScreen splashScreen = new SplashScreen();
        currentScreen = splashScreen;
        setScreen(splashScreen);
        splashScreen.start(this);
    }

    /**
     * The order matters: prefs must exist before anything reads them, the encoder key needs
     * deviceKey, and the first screen is shown before a login reply can update its labels.
     */
    @Override
    public void create() {
        adController.loadAds();
        lifecycle.reset();
        // Each request appends its path directly, so this base must end with a slash. The setting
        // "okey.baseUrl" points it at another server.
        baseUrl = System.getProperty("okey.baseUrl", "https://api.game-server.example/OnlineGame/api/");

        helper = new PressEffect();
        // Catching BACK and MENU keeps the system from acting on them, so keyDown receives BACK.
        Gdx.input.setCatchMenuKey(true);
        Gdx.input.setCatchBackKey(true);

        prefs = Gdx.app.getPreferences("gdx-facebook-app-data.txt");

        // A missing "diamond" keeps the field's 0, and a missing "puan" reads as 0.
        diamonds = prefs.getInteger("diamond", diamonds);
        coins = prefs.getInteger("puan");
        // Runs only until "ilk giris" is stored; deviceKey is the first 16 hex characters of a
        // random UUID with its dashes removed, and autosignin starts as Disable.
        if (!prefs.getBoolean("ilk giris", false)) {
            prefs.putString("deviceKey", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            prefs.putString("Oyuncu1isim", "Oyuncu1");
            prefs.putString("Oyuncu2isim", "Oyuncu2");
            prefs.putString("Oyuncu3isim", "Oyuncu3");
            prefs.putString("Oyuncu4isim", "Siz");
            prefs.putBoolean("gosterge", true);
            prefs.putBoolean("ilk giris", true);
            prefs.putInteger("ses", 3);
            prefs.putInteger("hiz", 3);
            prefs.putString("autosignin", SignInType.Disable.name());
            prefs.flush();
        }

        // older versions stored "autosignin" as a boolean
        try {
            // Reading a boolean value as a string throws ClassCastException; true becomes Facebook
            // and false becomes Disable.
            prefs.getString("autosignin");
        }
        catch (ClassCastException ee) {
            ee.printStackTrace();
            prefs.putString("autosignin", prefs.getBoolean("autosignin")?SignInType.Facebook.name():SignInType.Disable.name());
            prefs.flush();
        }
        // The device id, when present, is placed before deviceKey; this runs after the first-run
        // block so deviceKey always exists.
        encoder.key = (platform.getDeviceId()!=null && platform.getDeviceId().length()>0? platform.getDeviceId():"") + prefs.getString("deviceKey");

        // Empty when no account was ever stored, because getString returns an empty default.
        userId = prefs.getString("userId");

        Gdx.app.setLogLevel(Application.LOG_DEBUG);

        // Android shows the splash first, and every other platform opens the menu directly.
        if (Gdx.app.getType() == Application.ApplicationType.Android)
            showIntroScreen();
        else
            showMainMenu();

        // Without a stored account the login is anonymous, with userCheck false and no identifier.
        if (userId != null && userId.length() == 0) {
            signIn(SignInType.Disable, false, null, null, null, null);

        } else {
            try {
                // A stored Facebook or Apple choice is handed to boardListener instead of logging
                // in here.
                if(prefs.getString("autosignin", SignInType.Disable.name()).equalsIgnoreCase(SignInType.Facebook.name()))
                    boardListener.restoreSession(SignInType.Facebook);
                else if(prefs.getString("autosignin", SignInType.Disable.name()).equalsIgnoreCase(SignInType.Apple.name())) {
                    boardListener.restoreSession(SignInType.Apple);
                }
                else {
                    // With no provider stored, and after any exception while starting a provider
                    // sign-in, this is a plain login with the stored userId.
                    signIn(SignInType.Disable, true, userId, null, null, null);
                }
            } catch (Exception ee) {
                ee.printStackTrace();
                signIn(SignInType.Disable, true, userId, null, null, null);

            }
        }
    }


    @Override
    public void dispose() {
        super.dispose();
        if (currentScreen != null)
            currentScreen.dispose();
    }


    /**
     * Sends one email/message pair at once with a 2 second timeout; a success false or a transport
     * failure queues it under "bizeyazin" for the next login, while a cancellation or an
     * unreadable reply drops it.
     */
    public void sendFeedback(String email, String message) {
        BizeYazin bizeYazinRequest = new BizeYazin();
        bizeYazinRequest.setToken(token);
        bizeYazinRequest.setUserId(userId);
        bizeYazinRequest.setDeviceKind(platform.getDeviceKind());
        bizeYazinRequest.setAppId(platform.getAppId());
        bizeYazinRequest.setDeviceKey(prefs.getString("deviceKey"));
        bizeYazinRequest.setDeviceId(platform.getDeviceId());

        bizeYazinRequest.setAppVersion(platform.getAppVersion() + "");
        switch (Gdx.app.getType()) {
            case Android:
                bizeYazinRequest.setPlatform("Android");
                break;
            case iOS:
                bizeYazinRequest.setPlatform("IOS");
                break;
        }

        BizeYazinBean feedbackBeanRequest = new BizeYazinBean();
        feedbackBeanRequest.setEmail(email);
        feedbackBeanRequest.setSoru(message);


        bizeYazinRequest.getIstekOneri().add(feedbackBeanRequest);
        Json json = new Json();
        json.setOutputType(JsonWriter.OutputType.json);

        String requestString = json.toJson(bizeYazinRequest);

        Net.HttpRequest httpRequest = new Net.HttpRequest("POST");
        // The 2000 ms timeout turns a slow server into failed(), which queues the pair.
        httpRequest.setTimeOut(2000);
        httpRequest.setUrl(baseUrl + "bize_yazin");
        httpRequest.setContent(requestString);
        httpRequest.setHeader("Content-Type", "text/plain");


        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String status = httpResponse.getResultAsString();
                try {
                    JSONObject rootObject = new JSONObject(status);

                    if (!rootObject.getBoolean("success")) {
                        cacheFeedback(feedbackBeanRequest);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(Throwable t) {
                String status = t.getMessage();
                Gdx.app.log("!!!HTTP POST", "failed: " + status);
                cacheFeedback(feedbackBeanRequest);
            }

            @Override
            public void cancelled() {
                Gdx.app.log("!!!HTTP POST", "cancelled");
            }
        });

    }

    /**
     * Appends one pair to the "bizeyazin" array under "mail" and "mesaj", the names
     * sendCachedFeedback reads; an unreadable stored value is replaced by a new array.
     */
    private void cacheFeedback(BizeYazinBean feedbackBeanRequest) {
        JSONArray cacheArray;
        try {
            cacheArray = new JSONArray(prefs.getString("bizeyazin"));
        } catch (JSONException e) {
            cacheArray = new JSONArray();
            e.printStackTrace();

        }

        try {

            JSONObject jsonBean = new JSONObject();
            jsonBean.put("mail", feedbackBeanRequest.getEmail());
            jsonBean.put("mesaj", feedbackBeanRequest.getSoru());
            cacheArray.put(jsonBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        prefs.putString("bizeyazin", cacheArray.toString());
        prefs.flush();
    }

    /**
     * Returns true for every key, so this processor consumes all key presses; only BACK starts the
     * timer.
     */
    @Override
    public boolean keyDown(int keycode) {

        // the back key is locked for one second after each press
        if (keycode == Input.Keys.BACK) {

            // A second BACK inside the one-second window is swallowed; presses at 0 s and 0.4 s
            // count once, and one at 1.1 s counts again.
            if (backKeyLocked)
                return true;

            backKeyLocked = true;

            // Timer.schedule takes its delay in seconds, so 1f is one second.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    backKeyLocked = false;
                }
            }, 1f);
        }

        return true;
    }

    /**
     * Returns false so an InputMultiplexer passes the event to the next processor; the touch,
     * mouse and scroll handlers below do the same.
     */
    @Override
    public boolean keyUp(int keycode) {
        return false;
    }


    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * Only the menu has a profile to reset.
     */
    public void refreshMenu() {
        if (screenState == 1)
            ((MenuScreen) currentScreen).resetProfile();
    }


    /**
     * Shows loading and turns input off, then asks the gameservis getTopScores channel with a 2
     * second timeout; each reply entry becomes a MenuItem from the first elements of its "name",
     * "fId" and "score" arrays and its "position".
     */
    public void fetchTopScores() {
        if (currentScreen instanceof MenuScreen)
           ((MenuScreen)currentScreen).showLoading();

        // Input stays off until a callback gives it back; the error paths call restoreInput on the
        // menu.
        Gdx.input.setInputProcessor(null);
        Score scoreRequest = new Score();
        scoreRequest.setChannel("getTopScores");
        scoreRequest.setToken(token);
        scoreRequest.setUserId(userId);
        scoreRequest.setAppId(platform.getAppId());

        Json scoreJson = new Json();
        scoreJson.setOutputType(JsonWriter.OutputType.json);


        String scoreRequestString = scoreJson.toJson(scoreRequest);


        Net.HttpRequest scoreRequest1 = new Net.HttpRequest("POST");
        scoreRequest1.setTimeOut(2000);
        scoreRequest1.setUrl(baseUrl + "gameservis");
        scoreRequest1.setContent(scoreRequestString);
        scoreRequest1.setHeader("Content-Type", "text/plain");

        Gdx.net.sendHttpRequest(scoreRequest1, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String status = httpResponse.getResultAsString();
                Gdx.app.log("!!!HTTP POST get top scors", " handleHttpResponse : " + status);
                try {
                    JSONObject rootObject = new JSONObject(status);

                    // The "scores" value is read as a string and parsed again as an array.
                    JSONArray scores = new JSONArray(rootObject.getString("scores"));



                    ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>();


                    for (int i = 0; i < scores.length(); i++) {

                        MenuItem item = new MenuItem();

                        item.setName(scores.getJSONObject(i).getJSONArray("name").get(0).toString());
                        item.setIcon(scores.getJSONObject(i).getJSONArray("fId").get(0).toString());
                        item.setSubtitle(scores.getJSONObject(i).getJSONArray("score").get(0).toString());
                        item.setCount(scores.getJSONObject(i).getInt("position"));
                        menuItems.add(item);
                    }

                    ((MenuScreen)currentScreen).scheduleTop25(menuItems);



                } catch (JSONException e) {
                    // An unreadable reply removes the loading stage, gives input back and shows a
                    // toast, just as a transport failure does.
                    if (currentScreen instanceof MenuScreen) {
                        ((MenuScreen) currentScreen).loadingStage.dispose();
                        ((MenuScreen) currentScreen).restoreInput();
                        ((MenuScreen) currentScreen).showToast("Bilgiler alınırken hata oluştu !", 1f);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                String status = t.getMessage();
                Gdx.app.log("!!!HTTP POST", "failed: " + status);
                if (currentScreen instanceof MenuScreen) {
                    ((MenuScreen) currentScreen).loadingStage.dispose();
                    ((MenuScreen) currentScreen).restoreInput();
                    ((MenuScreen) currentScreen).showToast("Bilgiler alınırken hata oluştu !", 1f);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.log("!!!HTTP POST", "cancelled");
            }
        });

    }


    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }


    /**
     * Reads the server's coin total over the getScore channel with a 10 second timeout; it needs a
     * token, so before the first login reply it sends nothing.
     */
    public void fetchScore() {

        if (token == null)
            return;

        Score scoreRequest = new Score();
        scoreRequest.setChannel("getScore");
        scoreRequest.setToken(token);
        scoreRequest.setUserId(userId);
        scoreRequest.setAppId(platform.getAppId());

        Json scoreJson = new Json();
        scoreJson.setOutputType(JsonWriter.OutputType.json);


        String scoreRequestString = scoreJson.toJson(scoreRequest);


        Net.HttpRequest scoreRequest1 = new Net.HttpRequest("POST");
        scoreRequest1.setTimeOut(10000);
        scoreRequest1.setUrl(baseUrl + "gameservis");
        scoreRequest1.setContent(scoreRequestString);
        scoreRequest1.setHeader("Content-Type", "text/plain");

        Gdx.net.sendHttpRequest(scoreRequest1, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String status = httpResponse.getResultAsString();
                if (status != null) {
                    try {
                        JSONObject rootObject = new JSONObject(status);

                        // Only a reply with success true and a "score" key changes anything; an
                        // unreadable reply is ignored without a log.
                        if (rootObject.has("success") && rootObject.getBoolean("success")) {


                            if (rootObject.has("score")) {
                                // The server total replaces the balance, the stored "puan" and the
                                // menu's coin label.
                                coins = rootObject.getInt("score");
                                prefs.putInteger("puan", rootObject.getInt("score"));
                                prefs.flush();
                                if (currentScreen instanceof MenuScreen) {
                                    ((MenuScreen) currentScreen).coinLabel.setText("" + rootObject.getInt("score"));
                                }
                            }
                        }

                    } catch (JSONException e) {
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                String status = t.getMessage();
                Gdx.app.log("!!!HTTP POST", "failed: " + status);
            }

            @Override
            public void cancelled() {
                Gdx.app.log("!!!HTTP POST", "cancelled");
            }
        });

    }

    /**
     * Passes the flag to the menu only when the menu is the active screen.
     */
    public void setLoading(boolean state) {
        if (getScreen() instanceof MenuScreen) {
            ((MenuScreen) currentScreen).hideFeedbackIfFocused(state);
        }
    }

    /**
     * Called with a provider's result; token here is the provider id, used as the Facebook image
     * and id or as the Apple key, and user is passed to signIn as userCheck. The chosen provider
     * is stored under "autosignin" even when loggedIn is false, and only loggedIn leads to a login
     * request.
     */
    public void onSocialSignIn(SignInType signInType, boolean loggedIn, String firstName, String lastName, String token, String email, boolean user) {
        prefs.putString("autosignin", signInType.name());
        if (loggedIn) {

            if(signInType == SignInType.Facebook)
                this.profileImage = token;
            else
                this.profileImage = null;

            if (signInType == SignInType.Facebook || (signInType == SignInType.Apple && !user)) {
                // For Facebook, and for Apple when user is false, the player name becomes first
                // name plus last initial; "Ayse" and "Yilmaz" give "Ayse Y.", and a missing last
                // name leaves "Ayse " with a trailing space.
                prefs.putString("Oyuncu4isim", firstName + " " + (lastName!=null && lastName.length()>0?(lastName.substring(0, 1)+"."):""));
            }

            if(signInType == SignInType.Facebook) {
                this.facebookLinked = loggedIn;
                facebookId = token;
            }
            else {
                // The first time an Apple id is seen with user false, it is stored as AppleId, and
                // when a first name exists the names and email are saved as JSON under the id
                // itself.
                if(!user && prefs.getString(token, null) == null) {
                    prefs.putString(SignInType.AppleId.toString(), token);
                    if (firstName != null && firstName.length() > 0) {

                        Map<String, String> map = new HashMap<String, String> ();

                        map.put(SignInType.AppleFirstName.toString(), firstName);
                        map.put(SignInType.AppleLastName.toString(), lastName);
                        map.put(SignInType.AppleEmail.toString(), email);
                        JSONObject object = new JSONObject(map);
                        prefs.putString(token, object.toString());
                    }
                }
            }


            if(screenState == 1) {
                // On the menu the sign-in button is hidden and the login label shows the name:
                // Facebook uses first name plus last initial, and Apple uses the stored player
                // name when user is true.
                if(((MenuScreen)currentScreen).facebookButton != null && firstName != null && firstName.length()>0 && lastName != null && lastName.length()>0) {
                    ((MenuScreen)currentScreen).facebookButton.setVisible(false);
                }

                if (signInType == SignInType.Facebook && firstName != null && lastName != null && lastName.length() > 0)
                    ((MenuScreen)currentScreen).loginLabel.setText(firstName + " " + (lastName==null?"":lastName.substring(0, 1) + "."));
                else if(signInType == SignInType.Apple) {
                    if(user) {
                        ((MenuScreen)currentScreen).loginLabel.setText(prefs.getString("Oyuncu4isim"));
                    }
                    else {
                        if (firstName != null && firstName.length() > 0 && lastName != null && lastName.length() > 0)
                            ((MenuScreen)currentScreen).loginLabel.setText(firstName + " " + (lastName==null?"":lastName.substring(0, 1) + "."));
                    }
                }
                ((MenuScreen)currentScreen).loadFacebookPhoto(this.profileImage);
                ((MenuScreen)currentScreen).facebookButton.setVisible(false);
                ((MenuScreen)currentScreen).loginLabel.setVisible(true);
            }
            // userName is first and last name joined by a space, or the first name alone when last
            // is null; the identifier is the current account userId and uId the provider id.
            signIn(signInType, user,  userId, token, firstName + (lastName==null?"":(" " + lastName)), email);
        }
        // The flush also covers "autosignin" when loggedIn is false.
        prefs.flush();
    }

    /**
     * A provider sign-in failed or was cancelled, so the game does not wait for it: the menu keeps
     * its signed-out look and the session falls back to the plain login with the stored userId.
     */
    public void cancelLogin(SignInType type) {
        // The button comes back only when the menu is showing and has one.
        if (screenState == 1 && ((MenuScreen) currentScreen).facebookButton != null)
            ((MenuScreen) currentScreen).facebookButton.setVisible(true);
        signIn(SignInType.Disable, true, userId, null, null, null);
    }

    /**
     * Clears the stored account and provider choice, logs the provider out through boardListener,
     * then starts a new anonymous login; the null userId lets that reply store the new id.
     */
    public void signOut(SignInType type){

        if(screenState == 1)
            ((MenuScreen)currentScreen).resetProfile();

        prefs.putString("autosignin", SignInType.Disable.name());
        prefs.putString("userId", "");
        prefs.putString("Oyuncu4isim", "Siz");
        prefs.flush();
        userId = null;
        refreshMenu();


        boardListener.logout(type);
        signIn(SignInType.Disable, false, null, null, null, null);
    }


    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }



    /**
     * Disposes the old screen and starts a GameScreen with the given player count, not the
     * playerCount field; screenState 2 makes callbacks treat currentScreen as a GameScreen.
     */
    public void showGameScreen(boolean continueGame, int playerCount, boolean tournamentMode) {
        if (currentScreen != null)
            currentScreen.dispose();

        this.screenState = 2;
        currentScreen = new GameScreen(playerCount, this, continueGame, tournamentMode);

        setScreen(currentScreen);
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return false;
    }


    /**
     * Applies the coin and diamond changes locally first, then posts them with the score over
     * setScore. Score, coin, diamond and DateKey are encoded, while Date and comment go in plain
     * text. On a success false or a transport failure a positive score is queued for the next
     * login; other scores and cancellations are not queued, yet the local change stays.
     */
    public void addScore(final int score, final String comment, int coinCount, int diamondCount, String purchaseId) {
        // With an update required, only the game screen refuses the score; on other screens the
        // method goes on.
        if (updateRequired) {
            if (screenState == 2) {
                ((GameScreen) currentScreen).showMessage("Sürüm güncel olmadığı için eklenemedi");
                return;
            }
        }
        // Only the coin total is written to prefs here; "diamond" is written by the login reply.
        coins += coinCount;
        diamonds += diamondCount;
        prefs.putInteger("puan", coins);
        prefs.flush();
        Score scoreRequest = new Score();
        scoreRequest.setToken(token);
        scoreRequest.setChannel("setScore");
        scoreRequest.setUserId(userId);
        scoreRequest.setSatinAlmaId(purchaseId);

        scoreRequest.setDeviceKind(platform.getDeviceKind());
        scoreRequest.setAppId(platform.getAppId());
        scoreRequest.setDeviceKey(prefs.getString("deviceKey"));
        scoreRequest.setDeviceId(platform.getDeviceId());
        scoreRequest.setAppVersion(platform.getAppVersion() + "");
        switch (Gdx.app.getType()) {
            case Android:
                scoreRequest.setPlatform("Android");
                break;
            case iOS:
                scoreRequest.setPlatform("IOS");
                break;
        }

        final ScoreBean scoreBeanRequest = new ScoreBean();

        scoreBeanRequest.setScore(encoder.encode(String.valueOf(score)));

        // The timestamp uses the device's default time zone; the same string is sent plain as Date
        // and encoded as DateKey.
        String formattedDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Calendar.getInstance().getTime());
        scoreBeanRequest.setDate(formattedDate);
        scoreBeanRequest.setDateKey(encoder.encode(formattedDate));
        scoreBeanRequest.setComment(comment);
        scoreBeanRequest.setCoin(encoder.encode(String.valueOf(coinCount)));
        scoreBeanRequest.setDiamond(encoder.encode(String.valueOf(diamondCount)));


        scoreRequest.getScores().add(scoreBeanRequest);
        Json scoreJson = new Json();
        scoreJson.setOutputType(JsonWriter.OutputType.json);

        String scoreRequestString = scoreJson.toJson(scoreRequest);

        Net.HttpRequest scoreRequest1 = new Net.HttpRequest("POST");
        scoreRequest1.setUrl(baseUrl + "gameservis");
        scoreRequest1.setContent(scoreRequestString);
        scoreRequest1.setHeader("Content-Type", "text/plain");

        Gdx.net.sendHttpRequest(scoreRequest1, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String status = httpResponse.getResultAsString();
                System.out.println("JSON puanEkle" + status);
                try {
                    JSONObject rootObject = new JSONObject(status);

                    // On the menu a success refreshes the coin label, and the shop's message label
                    // too when the shop stage exists.
                    if (rootObject.getBoolean("success")) {
                        if (screenState == 1) {
                            ((MenuScreen) currentScreen).coinLabel.setText("" + coins);
                            if(((MenuScreen)currentScreen).shopStage != null)
                                ((MenuScreen)currentScreen).messageLabel.setText("" + coins);
                        }

                    } else {
                        // unsent scores are kept and sent again after the next login
                        if (score > 0)
                            cacheScore(scoreBeanRequest);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(Throwable t) {
                String status = t.getMessage();
                Gdx.app.log("!!!HTTP POST", "failed: " + status);
                if(score > 0)
                    cacheScore(scoreBeanRequest);
            }

            @Override
            public void cancelled() {
                Gdx.app.log("!!!HTTP POST", "cancelled");
            }
        });


    }

    public void showAd() {
        adController.onFinished();
    }


    /**
     * Asks the server over temaIslem to buy the theme for the given coin and diamond amounts; the
     * balances drop only after success true, which also marks the theme bought and updates the
     * shop widgets. Each callback removes the loading stage and gives input to the shop and
     * theme-edit stages, with a 5 second timeout.
     */
    public void buyTheme(final int coin, final int diamond, String diamondNote, final int theme, final Image lockIcon, final Image coinIcon,
                         final Label priceLabel, final Label coinLabel, final Label selectLabel, final Image doneIcon) {


        Score scoreRequest = new Score();

        scoreRequest.setToken(token);
        scoreRequest.setChannel("temaIslem");
        scoreRequest.setUserId(userId);
        scoreRequest.setDeviceKind(platform.getDeviceKind());
        scoreRequest.setAppId(platform.getAppId());
        scoreRequest.setDeviceKey(prefs.getString("deviceKey"));
        scoreRequest.setTemaId(theme);
        scoreRequest.setDeviceId(platform.getDeviceId());

        scoreRequest.setAppVersion(platform.getAppVersion() + "");
        switch (Gdx.app.getType()) {
            case Android:
                scoreRequest.setPlatform("Android");
                break;
            case iOS:
                scoreRequest.setPlatform("IOS");
                break;
        }

        ScoreBean scoreBeanRequest = new ScoreBean();

        // The purchase bean carries encoded amounts and a date but no score.
        scoreBeanRequest.setCoin(encoder.encode(String.valueOf(coin)));
        scoreBeanRequest.setDiamond(encoder.encode(String.valueOf(diamond)));

        String formattedDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Calendar.getInstance().getTime());
        scoreBeanRequest.setDate(formattedDate);
        scoreBeanRequest.setDateKey(encoder.encode(formattedDate));
        scoreBeanRequest.setComment(diamondNote);

        scoreRequest.getScores().add(scoreBeanRequest);


        Json scoreJson = new Json();
        scoreJson.setOutputType(JsonWriter.OutputType.json);

        String scoreRequestString = scoreJson.toJson(scoreRequest);


        Net.HttpRequest httpRequest = new Net.HttpRequest("POST");
        httpRequest.setTimeOut(5000);
        httpRequest.setUrl(baseUrl + "gameservis");
        httpRequest.setContent(scoreRequestString);
        httpRequest.setHeader("Content-Type", "text/plain");


        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {

            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String status = httpResponse.getResultAsString();
                System.out.println("JSON tema sonuc" + status + " - " + httpResponse.getStatus().getStatusCode());
                try {
                    JSONObject rootObject = new JSONObject(status);

                    if (rootObject.getBoolean("success")) {
                        // Only the coin total is written back to "puan"; the diamond change stays
                        // in memory.
                        coins -= coin;
                        diamonds -= diamond;

                        prefs.putInteger("puan", coins);
                        prefs.flush();

                        if (screenState == 1) {
                            ((MenuScreen) currentScreen).coinLabel.setText("" + coins);
                        }
                        // If the theme on trial is the one just bought, the trial flag is cleared.
                        if (prefs.getBoolean("temadeneme", false) && prefs.getInteger("geciciTema") == theme) {
                            prefs.putBoolean("temadeneme", false);
                            prefs.flush();
                        }
                        selectLabel.setText("Seç");
                        doneIcon.setVisible(true);
                        // Set here so the theme shows as bought until the next login reply
                        // rebuilds the flags from the server's list.
                        prefs.putBoolean("tema" + theme + "satinAlindi", true);
                        lockIcon.setVisible(false);
                        coinIcon.setVisible(false);
                        priceLabel.setVisible(false);
                        coinLabel.setVisible(false);
                        prefs.flush();


                    } else {
                        if (currentScreen instanceof MenuScreen)
                            ((MenuScreen) currentScreen).showToast("Tema alınırken hata oluştu !", 1f);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (currentScreen instanceof MenuScreen)
                        ((MenuScreen) currentScreen).showToast("Tema alınırken hata oluştu !", 1f);
                }

                if (currentScreen instanceof MenuScreen)
                    ((MenuScreen) currentScreen).loadingStage.dispose();
                // When the menu is gone the multiplexer stays empty, so input goes to no stage.
                InputMultiplexer multiplexer = new InputMultiplexer();

                if (currentScreen instanceof MenuScreen) {
                    multiplexer.addProcessor(((MenuScreen) currentScreen).shopStage);
                    multiplexer.addProcessor(((MenuScreen) currentScreen).themeEditStage);
                }
                Gdx.input.setInputProcessor(multiplexer);

            }

            @Override
            public void failed(Throwable t) {
                String status = t.getMessage();
                Gdx.app.log("!!!HTTP POST", "failed: " + status);
                if (currentScreen instanceof MenuScreen)
                    ((MenuScreen) currentScreen).loadingStage.dispose();
                InputMultiplexer multiplexer = new InputMultiplexer();

                if (currentScreen instanceof MenuScreen) {
                    multiplexer.addProcessor(((MenuScreen) currentScreen).shopStage);
                    multiplexer.addProcessor(((MenuScreen) currentScreen).themeEditStage);
                }
                Gdx.input.setInputProcessor(multiplexer);
                ((MenuScreen) currentScreen).showToast("Tema alınırken hata oluştu !", 1f);
            }

            @Override
            public void cancelled() {
                Gdx.app.log("!!!HTTP POST", "cancelled");
                if (currentScreen instanceof MenuScreen)
                    ((MenuScreen) currentScreen).loadingStage.dispose();
                InputMultiplexer multiplexer = new InputMultiplexer();

                if (currentScreen instanceof MenuScreen) {
                    multiplexer.addProcessor(((MenuScreen) currentScreen).shopStage);
                    multiplexer.addProcessor(((MenuScreen) currentScreen).themeEditStage);
                }
                Gdx.input.setInputProcessor(multiplexer);
                if (currentScreen instanceof MenuScreen)
                    ((MenuScreen) currentScreen).showToast("Tema alınırken hata oluştu !", 1f);
            }
        });

    }


    /**
     * Exceptions thrown by the menu are ignored.
     */
    public void resumeGame() {
        try {
            if (currentScreen instanceof MenuScreen)
                ((MenuScreen) currentScreen).showVideoNotFound();
        } catch (Exception ee) {
        }
    }


}
