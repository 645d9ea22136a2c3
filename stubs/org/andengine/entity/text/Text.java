// Stand-in for the engine's text: holds at most as many characters as the text it was made with,
// and takes its size from its font (a wrapped text is as wide as its wrap width).
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {

    private final Font mFont;
    private final int mCharactersMaximum;
    private CharSequence mText;
    private TextOptions mTextOptions;
    private AutoWrap mAutoWrap = AutoWrap.NONE;
    private float mAutoWrapWidth;

    public Text(float pX, float pY, Font pFont, CharSequence pText, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        mFont = pFont;
        mCharactersMaximum = pText.length();
        setText(pText);
    }

    public CharSequence getText() {
        return mText;
    }

    public void setText(CharSequence pText) {
        if (pText.length() > mCharactersMaximum) {
            throw new IllegalArgumentException("Text '" + pText + "' is longer than " + mCharactersMaximum + " characters.");
        }
        mText = pText;
        updateSize();
    }

    public void setTextOptions(TextOptions pTextOptions) {
        mTextOptions = pTextOptions;
    }

    public void setAutoWrap(AutoWrap pAutoWrap) {
        mAutoWrap = pAutoWrap;
        updateSize();
    }

    public void setAutoWrapWidth(float pAutoWrapWidth) {
        mAutoWrapWidth = pAutoWrapWidth;
        updateSize();
    }

    private void updateSize() {
        mWidth = mAutoWrap == AutoWrap.WORDS ? mAutoWrapWidth : mFont.getStringWidth(mText);
        mHeight = mFont.getLineHeight();
    }
}
