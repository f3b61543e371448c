/*
 * Completes one picture update on the render thread. PictureDownloader posts it with a scaled
 * Pixmap and a slot index, and run sets a Texture built from that Pixmap on the Image at that
 * index.
 */
package com.cyvaren.okey.offline.menu;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

final class ImageUpdater
implements Runnable {
    final PictureDownloader downloader;
    final Pixmap pixmap;
    final int index;

    ImageUpdater(PictureDownloader pictureDownloader, Pixmap pixmap, int index) {
        this.downloader = pictureDownloader;
        this.pixmap = pixmap;
        this.index = index;
    }

    @Override
    public void run() {
        Texture texture = new Texture(this.pixmap);
        // This updater owns the Pixmap, and once the Texture exists the Pixmap is no longer
        // needed, so it is released here.
        this.pixmap.dispose();
        this.downloader.images.get(this.index).setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
    }
}
