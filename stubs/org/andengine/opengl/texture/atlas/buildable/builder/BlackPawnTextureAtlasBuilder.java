// Stand-in for the engine's atlas packer: places the sources in rows, left to right, with the
// given border, spacing and padding, and fails when one does not fit.
package org.andengine.opengl.texture.atlas.buildable.builder;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

import java.util.List;

/**
 * Lays the sources in the given order into rows, wrapping at the right border, and throws when one
 * won't fit; the engine's own builder sorts them and splits free space as a tree.
 */
public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, T extends BitmapTextureAtlas>
        implements ITextureAtlasBuilder<S, T> {

    private final int mBorder;
    private final int mSpacing;
    private final int mPadding;

    public BlackPawnTextureAtlasBuilder(int pBorder, int pSpacing, int pPadding) {
        mBorder = pBorder;
        mSpacing = pSpacing;
        mPadding = pPadding;
    }

    @Override
    public void build(T pTextureAtlas, List<S> pTextureAtlasSources) throws TextureAtlasBuilderException {
        int right = pTextureAtlas.getWidth() - mBorder;
        int bottom = pTextureAtlas.getHeight() - mBorder;
        int x = mBorder;
        int y = mBorder;
        int rowHeight = 0;
        for (S source : pTextureAtlasSources) {
            int width = source.getTextureWidth() + 2 * mPadding;
            int height = source.getTextureHeight() + 2 * mPadding;
            if (x + width > right) {
                x = mBorder;
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            if (x + width > right || y + height > bottom) {
                throw new TextureAtlasBuilderException("Could not place " + source + " in the texture atlas.");
            }
            source.setTexturePosition(x + mPadding, y + mPadding);
            x += width + mSpacing;
            rowHeight = Math.max(rowHeight, height);
        }
    }
}
