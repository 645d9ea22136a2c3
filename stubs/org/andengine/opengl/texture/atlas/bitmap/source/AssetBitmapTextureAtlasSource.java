// Stand-in for the engine's bitmap source read from an asset: its size is the image's, read when
// it is made; a missing or unreadable asset fails, naming it.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {

    private final String mAssetPath;
    private final int mTextureWidth;
    private final int mTextureHeight;
    private int mTextureX;
    private int mTextureY;

    public AssetBitmapTextureAtlasSource(AssetManager pAssetManager, String pAssetPath, int pTextureX, int pTextureY) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = pAssetManager.open(pAssetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // This stub throws when the asset cannot be read or is not an image, whereas the
            // engine's source only logs the failure and keeps whatever size the decode left.
            throw new IllegalArgumentException("Failed loading bitmap in AssetBitmapTextureAtlasSource. AssetPath: " + pAssetPath, e);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IllegalArgumentException("Not an image: " + pAssetPath);
        }
        mAssetPath = pAssetPath;
        mTextureWidth = options.outWidth;
        mTextureHeight = options.outHeight;
        setTexturePosition(pTextureX, pTextureY);
    }

    public String getAssetPath() {
        return mAssetPath;
    }

    @Override
    public String toString() {
        return mAssetPath;
    }

    @Override
    public int getTextureX() {
        return mTextureX;
    }

    @Override
    public int getTextureY() {
        return mTextureY;
    }

    @Override
    public void setTexturePosition(int pTextureX, int pTextureY) {
        mTextureX = pTextureX;
        mTextureY = pTextureY;
    }

    @Override
    public int getTextureWidth() {
        return mTextureWidth;
    }

    @Override
    public int getTextureHeight() {
        return mTextureHeight;
    }
}
