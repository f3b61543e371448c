/*
 * Refreshes the theme shop controls for the theme index held in selectedTheme[0], deciding from
 * stored preferences what to show. First it shows or hides the price group depending on whether
 * the theme is free or bought. Then it picks the action label and button visibility from whether
 * the theme is current, on trial, bought, or still has trials left. unlockTypes and prices are
 * indexed by the same theme index.
 */
package com.cyvaren.okey.offline.menu;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

final class ThemeButtonUpdater {
    final MenuScreen screen;
    /**
     * Read on every call rather than copied, so a value written into element 0 of the shared array
     * is used the next time updateThemeButton runs.
     */
    final int[] selectedTheme;
    final char[] unlockTypes;
    final Image priceBackground;
    final Label priceLabel;
    final Label priceTitle;
    final Image currencyIcon;
    final Label actionLabel;
    final Image actionButton;
    final int[] prices;

    ThemeButtonUpdater(MenuScreen menuScreen, int[] selectedTheme, Image priceBackground, Label priceLabel, Image currencyIcon, Label priceTitle, Label actionLabel, Image actionButton, char[] unlockTypes, int[] prices) {
        this.screen = menuScreen;
        this.selectedTheme = selectedTheme;
        this.priceBackground = priceBackground;
        this.priceLabel = priceLabel;
        this.currencyIcon = currencyIcon;
        this.priceTitle = priceTitle;
        this.actionLabel = actionLabel;
        this.actionButton = actionButton;
        this.unlockTypes = unlockTypes;
        this.prices = prices;
    }

    final void updateThemeButton() {
        // Theme 0 always counts as owned; any other theme counts as owned once its "tema" + index
        // + "satinAlindi" flag is true, e.g. theme 3 checks tema3satinAlindi.
        if (this.selectedTheme[0] == 0 || this.screen.game.prefs.getBoolean("tema" + this.selectedTheme[0] + "satinAlindi", false)) {
            this.priceBackground.setVisible(false);
            this.priceLabel.setVisible(false);
            this.currencyIcon.setVisible(false);
            this.priceTitle.setVisible(false);
            // The stored "tema" value is the current theme; Preferences.getInteger returns 0 when
            // the key is absent, which makes theme 0 current.
            if (this.screen.game.prefs.getInteger("tema") != this.selectedTheme[0]) {
                this.actionLabel.setText("Se\u00e7");
                this.actionButton.setVisible(true);
            }
        } else {
            this.priceBackground.setVisible(true);
            this.priceLabel.setVisible(true);
            this.currencyIcon.setVisible(true);
            this.priceTitle.setVisible(true);
            // 'E' marks themes unlocked by watching an ad, others cost coins; the icon's previous
            // texture is released as it is replaced
            ((TextureRegionDrawable) this.currencyIcon.getDrawable()).getRegion().getTexture().dispose();
            this.currencyIcon.setDrawable(new TextureRegionDrawable(new TextureRegion(new Texture((this.unlockTypes[this.selectedTheme[0]] == 'E' ? "reklam.png" : "coin.png")))));
            Label label = this.priceLabel;
            // Prices above 999 print as the thousands count followed by ",000", e.g. 5000 becomes
            // "5,000"; 999 and below print unchanged.
            String string = this.prices[this.selectedTheme[0]] > 999 ? new StringBuilder().append(this.prices[this.selectedTheme[0]] / 1000).append(",000").toString() : new StringBuilder().append(this.prices[this.selectedTheme[0]]).append("").toString();
            label.setText(string);
        }
        if (this.screen.game.prefs.getInteger("tema") != this.selectedTheme[0]) {
            // A running trial (temadeneme) of this very theme, stored as geciciTema and not yet
            // bought, offers "Kaldır" ahead of any other action.
            if (this.screen.game.prefs.getBoolean("temadeneme", false) && this.screen.game.prefs.getInteger("geciciTema") == this.selectedTheme[0] && !this.screen.game.prefs.getBoolean("tema" + this.selectedTheme[0] + "satinAlindi", false)) {
                this.actionLabel.setText("Kald\u0131r");
                this.actionButton.setVisible(true);
                return;
            }
            // An owned theme that is not current shows "Seç"; button visibility stays as the first
            // branch left it.
            if (this.selectedTheme[0] == 0 || this.screen.game.prefs.getBoolean("tema" + this.selectedTheme[0] + "satinAlindi", false)) {
                this.actionLabel.setText("Se\u00e7");
                return;
            }
            // Trials remain while temaDenemeSayisi is at most 2, so counts 0, 1 and 2 show "Dene";
            // from 3 on, the label is blank and the button is hidden.
            if (this.screen.game.prefs.getInteger("temaDenemeSayisi") <= 2) {
                this.actionLabel.setText("Dene");
                this.actionButton.setVisible(true);
                return;
            }
            this.actionLabel.setText("");
            this.actionButton.setVisible(false);
            return;
        }
        // Reached only when the selected theme is already the current one, so no action is
        // offered.
        this.actionLabel.setText("Se\u00e7ili");
        this.actionButton.setVisible(false);
    }
}
