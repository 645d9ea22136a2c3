// Stand-in for the engine's texture region: a part of a texture that a sprite shows.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {

    ITexture getTexture();

    float getWidth();

    float getHeight();
}
