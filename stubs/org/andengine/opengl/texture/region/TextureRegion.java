// Stand-in for the engine's texture region: where in its texture a sprite's image lies.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {

    private final ITexture mTexture;
    private final float mWidth;
    private final float mHeight;
    private float mTextureX;
    private float mTextureY;

    public TextureRegion(ITexture pTexture, float pTextureX, float pTextureY, float pWidth, float pHeight) {
        mTexture = pTexture;
        mWidth = pWidth;
        mHeight = pHeight;
        setTexturePosition(pTextureX, pTextureY);
    }

    /**
     * This stub only stores the position, whereas the engine's region also recomputes its UV
     * coordinates from it.
     */
    public void setTexturePosition(float pTextureX, float pTextureY) {
        mTextureX = pTextureX;
        mTextureY = pTextureY;
    }

    @Override
    public ITexture getTexture() {
        return mTexture;
    }

    @Override
    public float getWidth() {
        return mWidth;
    }

    @Override
    public float getHeight() {
        return mHeight;
    }
}
