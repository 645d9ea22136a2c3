// Stand-in for the engine's font manager: fonts are not uploaded to a GPU here.
package org.andengine.opengl.font;

public class FontManager {
}
