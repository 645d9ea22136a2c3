// Stand-in for the engine's texture manager: textures are not uploaded to a GPU here.
package org.andengine.opengl.texture;

public class TextureManager {
}
