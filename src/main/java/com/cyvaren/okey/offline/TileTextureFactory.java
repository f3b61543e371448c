/*
 * Composites tile pictures from PNG assets and hands them out as texture regions. loadTileRegion
 * derives a key from the tile's look and calls createRegion only when the cache has none, so alike
 * tiles share one texture. createRegion layers a number or fake image and a coloured circle over a
 * theme's base image, then scales and may flip the result; dispose frees the cached textures.
 */
package com.cyvaren.okey.offline;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;

import java.util.HashMap;
import java.util.Map;

public class TileTextureFactory implements Disposable {
    /**
     * Regions stored here are shared by every tile whose look yields the same key.
     */
    HashMap<String, TextureRegion> cache = new HashMap<>();
    boolean flipY;
    /**
     * width and height are the final size of each cached region; themeId picks the folder of the
     * base image.
     */
    int width, height, themeId;
    public TileTextureFactory(int width, int height, int type, boolean flipY){
        this.flipY = flipY;
        this.themeId = type;
        this.width = width;
        this.height = height;
    }
    /**
     * The offsets (80, 50), (125, 335) and (150, 360) are in the base image's pixels, since
     * scaling to width by height happens only after all layers are drawn.
     */
    private TextureRegion createRegion(Tile tile, boolean blank) {
        Pixmap pixmap;
        if (tile.isOkey()){
            pixmap = new Pixmap(Gdx.files.internal("tema" + themeId + "/okeytasig.png"));
        }
        else{
            pixmap = new Pixmap(Gdx.files.internal("tema" + themeId + "/okeytasi.png"));
        }
        Pixmap bolge, resized;
        Pixmap sayi, hat;
        //sayi; a blank image has neither number nor circle
        if (tile.getValue() != 0 && !blank) {
            // A fake tile shows its colour's fake image in place of a number; a non-fake tile
            // flagged blank gets no number, and any tile flagged blank gets no circle.
            if(tile.isFake()){
                sayi = new Pixmap(Gdx.files.internal("taslar/" + tile.getColor() + "_sahte.png"));
                pixmap.drawPixmap(sayi, 80, 50);
                sayi.dispose();
            }else if(!tile.isBlank()){
                sayi = new Pixmap(Gdx.files.internal("taslar/" + tile.getColor() + tile.getValue() + ".png"));
                pixmap.drawPixmap(sayi, 80, 50);
                sayi.dispose();
            }
            //yuvarlak alan
            if(!tile.isBlank()){

                bolge = new Pixmap(Gdx.files.internal("taslar/" + "yuvarlak_" + tile.getColor() + ".png"));
                hat = new Pixmap(Gdx.files.internal("taslar/" + "yuvarlak" + ".png"));
                // The colour circle is squeezed into 90 by 90 before it goes over the ring, so its
                // size on the tile does not depend on its asset.
                resized = new Pixmap(90, 90, bolge.getFormat());
                resized.drawPixmap(bolge, 0, 0, bolge.getWidth(), bolge.getHeight(), 0, 0, resized.getWidth(), resized.getHeight());
                pixmap.drawPixmap(hat, 125, 335);
                pixmap.drawPixmap(resized, 150, 360);
                resized.dispose();
                bolge.dispose();
                hat.dispose();
            }
        }
        Pixmap pixmap1 = new Pixmap(width, height, pixmap.getFormat());
        pixmap1.drawPixmap(pixmap, 0, 0, pixmap.getWidth(), pixmap.getHeight(), 0, 0, pixmap1.getWidth(), pixmap1.getHeight());
        Texture texture = new Texture(pixmap1);
        pixmap1.dispose();
        pixmap.dispose();
        // The region spans the whole texture; with flipY its V coordinates are swapped, mirroring
        // it vertically.
        TextureRegion result = new TextureRegion(texture, texture.getWidth(), texture.getHeight());
        if (flipY){
            result.flip(false, true);
        }
        return result;
    }

    /**
     * Uses the same layers and offsets as createRegion on a 390 by 538 canvas, without the base
     * image, resizing, flipping or caching, so the caller owns the texture and its disposal.
     */
    public Texture createTexture(Tile tile){
        Pixmap pixmap = new Pixmap(390, 538, Pixmap.Format.RGBA8888);
        Pixmap bolge, resized;
        Pixmap sayi, hat;
        //sayi
        if (tile.getValue() != 0 ) {
            if(tile.isFake()){
                sayi = new Pixmap(Gdx.files.internal("taslar/" + tile.getColor() + "_sahte.png"));
                pixmap.drawPixmap(sayi, 80, 50);
                sayi.dispose();
            }else if(!tile.isBlank()){
                sayi = new Pixmap(Gdx.files.internal("taslar/" + tile.getColor() + tile.getValue() + ".png"));
                pixmap.drawPixmap(sayi, 80, 50);
                sayi.dispose();
            }
            //yuvarlak alan
            if(!tile.isBlank()){

                bolge = new Pixmap(Gdx.files.internal("taslar/" + "yuvarlak_" + tile.getColor() + ".png"));
                hat = new Pixmap(Gdx.files.internal("taslar/" + "yuvarlak" + ".png"));
                resized = new Pixmap(90, 90, bolge.getFormat());
                resized.drawPixmap(bolge, 0, 0, bolge.getWidth(), bolge.getHeight(), 0, 0, resized.getWidth(), resized.getHeight());
                pixmap.drawPixmap(hat, 125, 335);
                pixmap.drawPixmap(resized, 150, 360);
                resized.dispose();
                bolge.dispose();
                hat.dispose();
            }
        }
        Texture texture = new Texture(pixmap);
        pixmap.dispose();
        return texture;
    }

    public void loadTileRegion(Tile okey, Tile tile, boolean blank) {
        System.out.println("patla : "+  okey.getColor()+okey.getValue()+" : " +tile.getColor()+tile.getValue() + tile.isFake());
        // Only what changes the picture enters the key: blank gives "bos_tas.png" whatever the
        // colour, a fake "mavi" tile gives "mavi_sahte.png", and a plain "mavi" 7 gives
        // "mavi7.png". An okey tile adds g before the dot, as createRegion draws it on a different
        // base.
        String key = blank || tile.isBlank() ? "bos_tas" +(tile.isOkey() ? "g" :"")+".png" :
                (tile.isFake() ?  tile.getColor() +(tile.isOkey() ? "g" :"") +  "_sahte.png" :
                        tile.getColor() + tile.getValue() + (tile.isOkey()? "g" : "")+ ".png");
        if(cache.get(key) == null){
            TextureRegion reg = createRegion(tile, blank);
            cache.put(key, reg);
            tile.setTextureRegion(reg);
        }else{
            tile.setTextureRegion(cache.get(key));
        }
    }

    /**
     * Regions already handed to tiles share these textures, so they cannot be drawn after this.
     */
    @Override
    public void dispose() {
        for(Map.Entry<String, TextureRegion> entry : cache.entrySet()){
            String key = entry.getKey();
            cache.get(key).getTexture().dispose();
        }
    }
}
