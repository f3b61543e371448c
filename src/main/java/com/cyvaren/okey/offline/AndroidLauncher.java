/*
 * Hosts the libGDX game in an Android activity and links it to banner, interstitial and rewarded
 * ads, Facebook login and the Play in-app review flow. onCreate builds a RelativeLayout with the
 * game view, fills a PlayerRecord, and sets up the Facebook and rewarded-ad callbacks before the
 * game calls back in. Each ad kind walks its own chain of unit ids on load failure, with the
 * current id kept in a field that later loads read. Shared flags (bannerLoaded, bannerVisible,
 * rewardedLoading) carry state between UI-thread runnables and ad callbacks. Every ad method needs
 * onCreate to have run first, because they use screenHeight, rootLayout and
 * rewardedAdLoadCallback.
 */
package com.cyvaren.okey.offline;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.cyvaren.okey.offline.listener.AdLoader;
import com.cyvaren.okey.offline.listener.StateListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * The OkeyGame constructor in onCreate gets this object for five of its arguments, so the game can
 * reach ads, login, review and banner visibility through the overridden methods below.
 */
public class AndroidLauncher extends AndroidApplication implements StateListener, AdLoader,
        Lifecycle, BoardListener, Callback {

    /**
     * Set as the content view in onCreate. It holds the game view and, after a banner first loads,
     * that banner's container.
     */
    private RelativeLayout rootLayout;
    /**
     * Null means no banner view exists. loadBannerAd returns early while it is non-null, and a
     * failed load nulls it so the next unit can be tried.
     */
    protected AdView bannerAd;
    /**
     * Replaced by a new instance on every loadInterstitialAd call, including each fallback reload.
     */
    private InterstitialAd interstitialAd;

    /**
     * Assigned in onCreate. The ad, login and layout callbacks below call into it when they run.
     */
    OkeyGame gameController;
    private View decorView;
    /**
     * Banner fallback order is primary, then high, then low. After low fails, no further banner is
     * requested.
     */
    private final String bannerIdPrimary ="YOUR_AD_UNIT_ID_1";
    private final String bannerIdHigh ="YOUR_AD_UNIT_ID_2";
    private final String bannerIdLow ="YOUR_AD_UNIT_ID_3";
    /**
     * Starts equal to bannerIdPrimary. loadBannerAd reads it and the failure handler advances it.
     */
    private String currentBannerId ="YOUR_AD_UNIT_ID_1";
    private String interstitialIdPrimary ="YOUR_AD_UNIT_ID_4";
    private final String interstitialIdHigh ="YOUR_AD_UNIT_ID_5";
    private final String interstitialIdLow ="YOUR_AD_UNIT_ID_6";
    /**
     * Reset to the primary id by loadAds and advanced by the interstitial failure handler.
     */
    private String currentInterstitialId ="YOUR_AD_UNIT_ID_4";
    /**
     * True once the current AdView's container is attached. It stops a later successful load of
     * the same view from adding the container a second time.
     */
    boolean bannerLoaded = false;
    /**
     * loadRewardedAd builds a new instance on every call. isLoaded on it decides between showing
     * and reloading.
     */
    private RewardedAd rewardedAd;
    private String rewardedIdPrimary ="YOUR_AD_UNIT_ID_7";
    private String rewardedIdSecondary ="YOUR_AD_UNIT_ID_8";
    private String rewardedIdTertiary ="YOUR_AD_UNIT_ID_9";
    /**
     * Rewarded fallback order is primary, secondary, tertiary. Closing a shown ad resets this to
     * primary.
     */
    private String currentRewardedId = "YOUR_AD_UNIT_ID_7";
    /**
     * Last visibility asked for by onStateChanged. It is kept so a banner that loads afterwards
     * takes the same state.
     */
    private boolean bannerVisible = false;
    /**
     * Built once in onCreate and passed to every rewarded load, so all fallback loads report to
     * the same handler.
     */
    private RewardedAdLoadCallback rewardedAdLoadCallback;
    private RewardedAdCallback rewardedAdCallback;
    /**
     * Set true when a rewarded load starts on the UI thread and cleared by either load callback.
     * isDone reads it to avoid starting a second load.
     */
    private boolean rewardedLoading = false;
    /**
     * Gets activity results in onActivityResult, which is how the Facebook login callback learns
     * the outcome.
     */
    private CallbackManager callbackManager;
    private ReviewManager rateManager;


    /**
     * Upper-cases the first letter at the start and after each whitespace character, and copies
     * everything else unchanged. For example, "samsung galaxy" becomes "Samsung Galaxy". Null or
     * empty input is returned as given.
     */
    private static String capitalizeWords(String str) {
        if (TextUtils.isEmpty(str)) return str;
        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            // capitalizeNext stays true across digits and punctuation, so "1st" becomes "1St" and
            // "(lg" becomes "(Lg".
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }
        return phrase.toString();
    }
    /**
     * Avoids repeating the manufacturer. Manufacturer "motorola" with model "motorola one" gives
     * "Motorola One", and manufacturer "samsung" with model "SM-G991B" gives "Samsung SM-G991B".
     * The prefix test is case-sensitive, and in the second case only the manufacturer is
     * capitalized.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    /**
     * Builds and loads the banner on the UI thread. The failure handler nulls bannerAd before
     * calling back in, so the early return lets the fallback through.
     */
    private void loadBannerAd(){

        if (bannerAd != null) return;

        runOnUiThread(new Runnable() {
            public void run() {

                bannerAd = new AdView(AndroidLauncher.this);
                bannerAd.setAdSize(AdSize.BANNER);

                bannerAd.setAdUnitId(currentBannerId);

                // The wrapper centres the banner horizontally. It is the view added to and removed
                // from rootLayout, so the failure handler removes the container, not the AdView.
                final RelativeLayout container = new RelativeLayout(AndroidLauncher.this);

                container.setGravity(Gravity.CENTER_HORIZONTAL);
                container.addView(bannerAd);

                // Height is 12.5% of screenHeight and the top margin is 13%. On a 1920-pixel
                // display that gives 240 pixels tall, placed 249 pixels down, because the int cast
                // truncates 249.6.
                final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int)(screenHeight*0.125f));

                params.topMargin = (int)(screenHeight * 0.13f);

                bannerAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Log.i("AndroidLauncher-Ads", "Ad Closed...");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Destroys the failed view and clears bannerLoaded. The replacement AdView
                        // from the recursive call then attaches its own container on its first
                        // load.
                        bannerAd.destroy();
                        rootLayout.removeView(container);
                        bannerLoaded = false;

                        // Must be null before loadBannerAd runs again, or its early return would
                        // skip the retry.
                        bannerAd = null;

                        // Fall back to the next banner ad unit
                        if(currentBannerId.equals(bannerIdPrimary)) {
                            currentBannerId = bannerIdHigh;
                            loadBannerAd();
                        }
                        else if(currentBannerId.equals(bannerIdHigh)) {
                            // If this low unit also fails, neither branch matches, so the chain
                            // ends with no banner.
                            currentBannerId = bannerIdLow;
                            loadBannerAd();
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();

                        // The container is attached on the view's first successful load; a failure
                        // detaches it and resets bannerLoaded. Visibility comes from bannerVisible
                        // because onStateChanged may have run before the ad loaded.
                        if (!bannerLoaded) {
                            rootLayout.addView(container, params);
                            bannerLoaded = true;
                            bannerAd.setVisibility(bannerVisible ? View.VISIBLE : View.GONE);
                        }

                        // The log label is "yuksek" only for the high unit. Both primary and low
                        // log "dusuk".
                        String name = currentBannerId.equals(bannerIdHigh)?"yuksek":"dusuk";
                        Log.i("AndroidLauncher-Ads", "Ad Loaded...admob banner "+name);
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        Log.i("AndroidLauncher-Ads", "Ad Opened...");
                    }
                });


                rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);

                AdRequest adRequest = new AdRequest.Builder().build();

                bannerAd.loadAd(adRequest);
                // The banner starts hidden while loading. onAdLoaded or onStateChanged later
                // applies bannerVisible.
                bannerAd.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Creates a fresh RewardedAd for currentRewardedId on the caller's thread, then loads it on
     * the UI thread with the shared callback. rewardedAdLoadCallback must already exist, so this
     * needs onCreate to have run.
     */
    private void loadRewardedAd() {

        AdRequest request  = new AdRequest.Builder().build();
        rewardedAd = new RewardedAd(this, currentRewardedId);
         runOnUiThread(new Runnable() {
            public void run() {
                rewardedLoading = true;
                System.out.println("rewardedAdLoadCallback loadRewardedAd ");
                rewardedAd.loadAd(request, rewardedAdLoadCallback);
            }
        });
    }

    /**
     * Each call discards the previous interstitial. On failure the id moves primary to high to low
     * and the method recurses, stopping after low fails.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(currentInterstitialId);
        // Load, open, close and click are ignored. Only a failed load acts, by advancing the unit
        // chain.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded()
            {}

            @Override
            public void onAdOpened()
            {}

            @Override
            public void onAdClosed()
            {}
            @Override
            public void onAdClicked()
            {}
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                // Fall back to the next interstitial ad unit
                if(currentInterstitialId.equals(interstitialIdPrimary)) {
                    currentInterstitialId = interstitialIdHigh;
                    loadInterstitialAd();
                }
                else if(currentInterstitialId.equals(interstitialIdHigh)) {
                    currentInterstitialId = interstitialIdLow;
                    loadInterstitialAd();
                }
            }
        });

        // The listener and ad unit are set on the caller's thread, and only the request runs on
        // the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Shows a loaded rewarded ad, or otherwise starts a load. Earning the reward calls
     * gameController.onBackPressed. Closing the ad resets the chain, preloads the next ad and
     * resumes the game screen.
     */
    private void showRewardedAd() {

        if (rewardedAd!=null && rewardedAd.isLoaded()) {

            rewardedAdCallback = new RewardedAdCallback() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    gameController.onBackPressed();
                }

                @Override
                public void onRewardedAdClosed() {
                    super.onRewardedAdClosed();
                    // Reset so the next load starts again from the primary unit, even if an
                    // earlier fallback reached a later one.
                    currentRewardedId = rewardedIdPrimary;
                    loadRewardedAd();
                    gameController.resumeGameScreen();
                }

                @Override
                public void onRewardedAdOpened() {
                    super.onRewardedAdOpened();
                }

                @Override
                public void onRewardedAdFailedToShow(AdError adError) {
                    super.onRewardedAdFailedToShow(adError);
                }
            };

            rewardedAd.show(this, rewardedAdCallback);
        }
        else{
            // Nothing is shown on this path. When the load succeeds, the shared load callback
            // pauses the game screen instead.
            loadRewardedAd();
        }
    }
    @Override
    public void loadAds(){
        currentInterstitialId = interstitialIdPrimary;
        loadBannerAd();
        loadInterstitialAd();
    }
    /**
     * Display height in pixels, set in onCreate. loadBannerAd sizes the banner from it, so it is 0
     * until onCreate has run.
     */
    private float screenHeight;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Passed to the Facebook callback manager first, so the login callback registered in
        // onCreate receives the login dialog's result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getSharedPreferences("MyPrefs", MODE_PRIVATE);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenHeight = size.y;
        decorView = getWindow().getDecorView().getRootView();
        View activityRootView = findViewById(android.R.id.content).getRootView();
        ViewTreeObserver viewTreeObserver = activityRootView.getViewTreeObserver();
        // Each layout pass starts a one-shot 100 ms timer that compares the root view's height
        // with the visible window frame.
        viewTreeObserver.addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {

                    // With a 100 ms total and a 100 ms interval, onFinish runs once, 100 ms later.
                    // Several layout passes in a row start several independent checks.
                    new CountDownTimer(100, 100) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {

                            Rect r = new Rect();
                            decorView.getWindowVisibleDisplayFrame(r);
                            // A root height of 1920 with a visible frame of 1920 gives 0 and sends
                            // setLoading(true). A visible frame of 1200 gives 720, so nothing is
                            // sent, for example while the soft keyboard covers part of the window.
                            int heightDiff = decorView.getRootView().getHeight() - r.height();
                            if (heightDiff == 0) {
                                gameController.setLoading(true);
                            }
                        }
                    }.start();

                }
        });

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Hides the system bars while the game runs.
        config.useImmersiveMode = true;

        PlayerRecord playerRecord = new PlayerRecord();

        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        playerRecord.setAppVersion(pInfo.versionCode);
        playerRecord.setAppId("com.example.okey.offline");
        // The device id is the platform's ANDROID_ID string for this app and device.
        playerRecord.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

        // Device kind comes from getDeviceName, for example "Samsung SM-G991B".
        playerRecord.setDeviceKind(getDeviceName());

        rootLayout = new RelativeLayout(this);

        // Registered before the game exists, so any later login reports here. Cancel, error and a
        // null or expired token all send cancelLogin for Facebook.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d("mCallbackManagerLogin", "onSuccess");
                AccessToken accessToken = loginResult.getAccessToken();
                if (accessToken != null && !accessToken.isExpired()) {
                    fetchFacebookProfile(accessToken);

                } else {
                    gameController.cancelLogin(OkeyGame.SignInType.Facebook);
                }
            }

            @Override
            public void onCancel() {
                Log.d("mCallbackManagerLogin", "onCancel");
                gameController.cancelLogin(OkeyGame.SignInType.Facebook);
            }

            @Override
            public void onError(FacebookException exception) {
                Log.d("mCallbackManagerLogin", "onError");
                gameController.cancelLogin(OkeyGame.SignInType.Facebook);
            }
        });



        gameController = new OkeyGame(this, this, playerRecord, this, this, this, 0);

        // initializeForView returns the game's rendering view, which becomes rootLayout's first
        // child. A banner container added later sits above it in z-order.
        View gameView = initializeForView(gameController,config);

        rootLayout.addView(gameView);
        setContentView(rootLayout);

        // The completion callback is empty, and ad loads do not wait for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        new AdRequest.Builder();

        RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // On failure the id advances primary to secondary to tertiary. After the tertiary unit
        // fails, resumeGame is called so the game continues without an ad.
        rewardedAdLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
                System.out.println("rewardedAdLoadCallback onRewardedAdFailedToLoad!!!!!!!!!");
                rewardedLoading = false;
                // Skips any retry when no instance exists or the current one already reports
                // loaded.
                if (rewardedAd == null || rewardedAd.isLoaded()) {
                    return;
                }
                // Fall back to the next rewarded ad unit, or give up after the last one
                if(currentRewardedId.equals(rewardedIdPrimary)) {
                    currentRewardedId = rewardedIdSecondary ;
                    loadRewardedAd();

                }
                else if(currentRewardedId.equals(rewardedIdSecondary)) {
                    currentRewardedId = rewardedIdTertiary ;
                    loadRewardedAd();

                } else {
                    gameController.resumeGame();
                }
            }

            @Override
            public void onRewardedAdLoaded() {

                rewardedLoading = false;
                // The ad is not shown here. showRewardedAd, called from dispose, shows it.
                // pauseGameScreen is what tells the game an ad is ready.
                gameController.pauseGameScreen();
                System.out.println("rewardedAdLoadCallback onRewardedAdLoaded ");

            }
        };
        // Must exist before showRateApp runs, since that method dereferences it.
        rateManager = ReviewManagerFactory.create(this);
    }
    /**
     * Asks the Graph API for the user's profile with the given token. The four values go to
     * onSocialSignIn with false as the last argument, while restoreSession passes true. getString
     * throws when a field is absent, for example email, and the catch turns that into cancelLogin.
     */
    private void fetchFacebookProfile(AccessToken accessToken) {

        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {

                        // A null response object or token means the profile cannot be read, so the
                        // login is cancelled instead of signed in.
                        if(accessToken == null
                                || accessToken.getToken() == null
                                || object == null) {

                            gameController.cancelLogin(OkeyGame.SignInType.Facebook);
                            return;
                        }
                        System.out.println("useLoginInformation: " + object.toString());
                        try {
                            String id = object.getString("id");
                            String firstName = object.getString("first_name");
                            String lastName = object.getString("last_name");
                            String email = object.getString("email");

                            gameController.onSocialSignIn(OkeyGame.SignInType.Facebook, true,firstName, lastName, id, email, false);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                            gameController.cancelLogin(OkeyGame.SignInType.Facebook);
                        }

                    }
                });

        Bundle parameters = new Bundle();
        // Limits the request to the four fields read in onCompleted.
        parameters.putString("fields", "id,first_name, last_name,email");
        request.setParameters(parameters);
        // Runs asynchronously, so this method returns before sign-in or cancellation reaches the
        // game.
        request.executeAsync();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * Two steps: request a ReviewInfo, then launch the review flow with it. A failed request ends
     * silently, and the launch result is not passed on.
     */
    public void showRateApp() {
        System.out.println("showRateApp call");
        Task<ReviewInfo> request = rateManager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                System.out.println("showRateApp onComplete: " +task.isSuccessful());
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = rateManager.launchReviewFlow(AndroidLauncher.this, reviewInfo);
                    flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                        }
                    });


                }
            }
        });
    }

    @Override
    public void login(OkeyGame.SignInType signInType){
        if(signInType == OkeyGame.SignInType.Facebook)
        {
            // The result comes back through onActivityResult, then callbackManager, then the
            // callback registered in onCreate.
            LoginManager.getInstance().logInWithReadPermissions(AndroidLauncher.this, Arrays.asList("email"));
        }
    }

    @Override
    public void restoreSession(OkeyGame.SignInType signInType){

        if(signInType == OkeyGame.SignInType.Facebook)
        {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
            // With no usable token the game gets cancelLogin, which logs in plainly.
            if (isLoggedIn) {
                GraphRequest request = GraphRequest.newMeRequest(
                        accessToken,
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {

                                try {
                                    String id = object.getString("id");
                                    String firstName = object.getString("first_name");
                                    String lastName = object.getString("last_name");
                                    String email = object.getString("email");

                                    gameController.onSocialSignIn(OkeyGame.SignInType.Facebook, true,firstName, lastName,id, email, true);
                                }
                                catch (Exception ex){
                                    ex.printStackTrace();
                                    gameController.cancelLogin(OkeyGame.SignInType.Facebook);
                                }

                            }
                        });

                request.executeAsync();
            }
            else
                gameController.cancelLogin(OkeyGame.SignInType.Facebook);
        }
    }

    @Override
    public void logout(OkeyGame.SignInType signInType){
        if(signInType == OkeyGame.SignInType.Facebook) {
            LoginManager.getInstance().logOut();
        }
    }

    @Override
    public void onStateChanged(boolean visible){

        runOnUiThread(new Runnable() {
            public void run() {

                bannerVisible = visible;

                if (visible) {
                    if(bannerAd == null) return;
                    bannerAd.setVisibility(View.VISIBLE);
                }
                else{
                    if(bannerAd == null) return;
                    bannerAd.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public boolean isDone(){

        runOnUiThread(new Runnable() {
            public void run() {
                if (rewardedAd != null && rewardedAd.isLoaded()) {
                    gameController.pauseGameScreen();
                } else {
                    if (!rewardedLoading) {
                        loadRewardedAd();
                    }
                }
            }
        });
        return false;
    }
    @Override
    public void execute(){
        showRateApp();
    }
    @Override
    public void reset(){}

    @Override
    public void onFinished() {

        if(interstitialAd == null) return;

        runOnUiThread(new Runnable() {
            public void run() {
                if (interstitialAd != null && interstitialAd.isLoaded()){
                    interstitialAd.show();
                }
            }
        });
    }
    @Override
    public void dispose() {

        runOnUiThread(new Runnable() {


            public void run() {
                showRewardedAd();
            }
        });
    }
}
