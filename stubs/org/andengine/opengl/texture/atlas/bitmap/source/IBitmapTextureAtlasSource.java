// Stand-in for the engine's bitmap source: an image and where it lies in its atlas.
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {

    int getTextureX();

    int getTextureY();

    void setTexturePosition(int pTextureX, int pTextureY);

    int getTextureWidth();

    int getTextureHeight();
}
