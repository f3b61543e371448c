/*
 * Fetches a picture for userId at the requested size and fans it out to every Image in the list.
 * run reads the whole response into a fixed buffer. It then decodes and rescales the bytes once
 * per Image to that Image's current width and height. Each scaled Pixmap goes to an ImageUpdater
 * through Gdx.app.postRunnable, so the Texture is created on the render thread.
 */
package com.cyvaren.okey.offline.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

final class PictureDownloader
implements Runnable {
    final String userId;
    final int size;
    final ArrayList<Image> images;

    PictureDownloader(MenuScreen menuScreen, String userId, int size, ArrayList<Image> images) {
        this.userId = userId;
        this.size = size;
        this.images = images;
    }

    // Reads the response into the buffer; returns the number of bytes read, or 0 on failure or
    // when the picture does not fit
    private int download(byte[] buffer, String url) {
        InputStream stream = null;
        try {
            HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(false);
            connection.setUseCaches(true);
            connection.connect();
            stream = connection.getInputStream();
            int total = 0;
            while (true) {
                int read = stream.read(buffer, total, buffer.length - total);
                if (read == -1) {
                    return total;
                }
                total += read;
                // A response that exactly fills the buffer is kept only if one more read reports
                // end of stream: a 204800-byte picture returns 204800, while a 204801-byte one
                // returns 0.
                if (total == buffer.length) {
                    return stream.read() == -1 ? total : 0;
                }
            }
        }
        catch (Exception e) {
            return 0;
        }
        finally {
            StreamUtils.closeQuietly(stream);
        }
    }

    @Override
    public void run() {
        byte[] buffer = new byte[204800];
        int length = this.download(buffer, "https://graph.facebook.com/" + this.userId + "/picture?width=+" + this.size + "&height=" + this.size);
        // Nothing is posted when the download failed or was too large.
        if (length == 0) {
            return;
        }
        int i = 0;
        do {
            if (i >= this.images.size()) {
                return;
            }
            // The bytes are decoded again for each Image because the decoded Pixmap is disposed at
            // the end of every pass.
            Pixmap pixmap = new Pixmap(buffer, 0, length);
            Pixmap scaled = new Pixmap((int)this.images.get(i).getWidth(), (int)this.images.get(i).getHeight(), pixmap.getFormat());
            scaled.drawPixmap(pixmap, 0, 0, pixmap.getWidth(), pixmap.getHeight(), 0, 0, (int)this.images.get(i).getWidth(), (int)this.images.get(i).getHeight());
            pixmap.dispose();
            // Ownership of scaled passes to the ImageUpdater, which disposes it; i is copied into
            // the updater, so the later increment does not change its slot.
            Gdx.app.postRunnable(new ImageUpdater(this, scaled, i));
            ++i;
        } while (true);
    }
}
