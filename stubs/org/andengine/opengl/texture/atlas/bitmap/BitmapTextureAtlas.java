// Stand-in for the engine's texture atlas: keeps the bitmap sources put into it, each within its
// bounds, until they are cleared, so what its regions show can be read back.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

import java.util.ArrayList;
import java.util.List;

public class BitmapTextureAtlas implements ITexture {

    private final TextureManager mTextureManager;
    private final int mWidth;
    private final int mHeight;
    private final List<IBitmapTextureAtlasSource> mTextureAtlasSources = new ArrayList<>();

    public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight) {
        this(pTextureManager, pWidth, pHeight, TextureOptions.BILINEAR);
    }

    public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions) {
        mTextureManager = pTextureManager;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public void addTextureAtlasSource(IBitmapTextureAtlasSource pSource) {
        if (pSource.getTextureX() < 0 || pSource.getTextureY() < 0
                || pSource.getTextureX() + pSource.getTextureWidth() > mWidth
                || pSource.getTextureY() + pSource.getTextureHeight() > mHeight) {
            throw new IllegalArgumentException("Supplied source " + pSource + " exceeds the bounds of the texture.");
        }
        mTextureAtlasSources.add(pSource);
    }

    public List<IBitmapTextureAtlasSource> getTextureAtlasSources() {
        return mTextureAtlasSources;
    }

    public void clearTextureAtlasSources() {
        mTextureAtlasSources.clear();
    }

    /** There is no GPU to upload to here: the manager only keeps it. */
    @Override
    public void load() {
        mTextureManager.loadTexture(this);
    }
}
