// Stand-in for the engine's texture filtering options (the renderer's; nothing renders here).
package org.andengine.opengl.texture;

public enum TextureOptions {
    BILINEAR, BILINEAR_PREMULTIPLYALPHA
}
