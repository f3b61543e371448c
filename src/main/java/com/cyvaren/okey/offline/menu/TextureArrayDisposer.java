package com.cyvaren.okey.offline.menu;

import com.badlogic.gdx.graphics.Texture;

final class TextureArrayDisposer {
    final Texture[] textures;

    TextureArrayDisposer(MenuScreen menuScreen, Texture[] textures) {
        this.textures = textures;
    }

    final void disposeAll() {
        for (int i = 0; i < this.textures.length; ++i) {
            this.textures[i].dispose();
        }
    }
}
