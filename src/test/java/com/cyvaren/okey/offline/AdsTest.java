/*
 * Runs the whole app under Robolectric to check how it loads and shows banners, interstitials and
 * rewarded videos, and when it asks for a rating. Failures are set up by adding ad unit ids to
 * MobileAds.failingUnits before start. Counters such as InterstitialAd.shown are read before and
 * after an action. Each test gets a fresh App whose constructor clears the failing units, and stop
 * shuts its server down afterwards.
 */
package com.cyvaren.okey.offline;

import android.view.View;

import com.cyvaren.okey.offline.menu.GameScreen;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.play.core.review.ReviewManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final App app = new App();

    /**
     * Runs after every test, so the server is stopped even when an assertion fails.
     */
    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void bannerIsHiddenOnTheMenuAndShownInAGame() {
        app.start();
        AndroidLauncher launcher = app.device.activity;
        assertTrue(launcher.bannerLoaded);
        assertEquals(View.GONE, launcher.bannerAd.getVisibility());
        // (900, 270) opens the highlighted wheel entry. The stage tap then picks the choice at
        // about (423.8, 431.6) in menu stage coordinates.
        app.device.tap(900, 270);
        app.tapStage(1280 * 0.26f + 91, 792 * 0.43f + 91);
        assertTrue(app.device.screen() instanceof GameScreen);
        // The banner becomes visible only once the game screen has run for 0.2.
        app.device.run(0.2f);
        assertEquals(View.VISIBLE, launcher.bannerAd.getVisibility());
    }

    @Test
    public void bannerFallsBackToTheNextUnit() {
        // Unit 1 fails before start, so the first successful load comes from unit 2.
        MobileAds.failingUnits.add("YOUR_AD_UNIT_ID_1");
        app.start();
        assertTrue(app.device.activity.bannerLoaded);
        assertEquals("YOUR_AD_UNIT_ID_2", app.device.activity.bannerAd.getAdUnitId());
    }

    @Test
    public void aBannerWhoseRefreshFailsIsReplacedAndAttached() {
        app.start();
        AndroidLauncher launcher = app.device.activity;
        AdView first = launcher.bannerAd;
        // Making the current unit fail and then reloading it forces the refresh failure.
        MobileAds.failingUnits.add(first.getAdUnitId());
        first.loadAd(new AdRequest.Builder().build());
        app.device.run(0.2f);
        assertNotSame(first, launcher.bannerAd);
        // The failed banner's container must be detached from the layout, while the new banner's
        // container is attached.
        assertNull(((View) first.getParent()).getParent());
        assertNotNull(((View) launcher.bannerAd.getParent()).getParent());
    }

    @Test
    public void interstitialShowsWhenAGameEnds() {
        app.start();
        // Checked as a difference because the counter is static and carries over from earlier
        // tests.
        int shown = InterstitialAd.shown;
        app.game().showAd();
        app.device.run(0.2f);
        assertEquals(shown + 1, InterstitialAd.shown);
    }

    @Test
    public void videoRewardsTwoDiamonds() {
        app.start();
        String userId = app.prefs().getString("userId");
        app.tap(app.menu().diamondLabel);
        assertNotNull(app.menu().videoDialogStage);
        assertTrue(app.device.until(() -> App.label(app.menu().videoDialogStage, "İzle") != null, 5));
        app.tap(App.label(app.menu().videoDialogStage, "İzle"));
        app.device.run(0.3f);
        assertEquals("2", app.menu().diamondLabel.getText().toString());
        // The reward is checked twice: in the menu label and in the server's record for this
        // device's userId.
        assertTrue(app.device.until(() -> app.server.user(userId).diamond == 2, 5));
        // the next ad is loaded for another reward
        assertTrue(app.device.until(() -> App.label(app.menu().videoDialogStage, "İzle") != null, 5));
    }

    @Test
    public void videoNotFoundWhenEveryUnitFails() {
        // With all three of these units failing, no video loads and the dialog must show the
        // not-found label.
        MobileAds.failingUnits.add("YOUR_AD_UNIT_ID_7");
        MobileAds.failingUnits.add("YOUR_AD_UNIT_ID_8");
        MobileAds.failingUnits.add("YOUR_AD_UNIT_ID_9");
        app.start();
        app.tapStage(1280 * 0.52f + 38, 720 * 0.06f + 29);
        assertNotNull(app.menu().videoDialogStage);
        assertTrue(app.device.until(() -> App.label(app.menu().videoDialogStage, "Video\nBulunamadı") != null, 5));
    }

    @Test
    public void ratingPromptShowsOnceAfterAWin() {
        app.start();
        // Also read as a difference. The second showMainMenu must not add another launch.
        int launched = ReviewManager.launched;
        app.prefs().putBoolean("kazandiniz", true);
        app.prefs().flush();
        app.game().showMainMenu();
        app.device.run(0.2f);
        assertEquals(launched + 1, ReviewManager.launched);
        app.game().showMainMenu();
        app.device.run(0.2f);
        assertEquals(launched + 1, ReviewManager.launched);
    }

    @Test
    public void closingTheKeyboardResetsTheFeedbackForm() {
        app.start();
        app.turnWheel(false);
        app.device.tap(900, 270);
        com.badlogic.gdx.scenes.scene2d.Stage form = app.menu().feedbackStage;
        // Tapping the fifth actor focuses an input, which lifts the form's root above y 0.
        app.tap(form.getActors().get(4));
        app.device.run(0.3f);
        assertTrue(form.getRoot().getY() > 0);
        // Dispatching a global layout acts as the keyboard closing, after which the form must
        // slide back to y 0.
        app.device.activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        app.device.run(0.5f);
        assertEquals(0f, form.getRoot().getY(), 0.01f);
    }
}
