// Stand-in for the engine's outlined font: measures as its typeface does; the fill and stroke
// colours are the renderer's.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;
import org.andengine.util.color.Color;

public class StrokeFont extends Font {

    public StrokeFont(FontManager pFontManager, ITexture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias,
            Color pColor, float pStrokeWidth, Color pStrokeColor) {
        super(pFontManager, pTexture, pTypeface, pSize, pAntiAlias);
    }
}
