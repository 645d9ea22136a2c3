// Stand-in for the engine's colour: red, green and blue from 0 to 1, and the packed ARGB
// forms the game names.
package org.andengine.util.color;

public class Color {

    public static final Color WHITE = new Color(1, 1, 1);
    public static final Color RED = new Color(1, 0, 0);

    public static final int WHITE_ARGB_PACKED_INT = 0xFFFFFFFF;
    public static final int RED_ARGB_PACKED_INT = 0xFFFF0000;
    public static final int CYAN_ARGB_PACKED_INT = 0xFF00FFFF;
    public static final int BLUE_ARGB_PACKED_INT = 0xFF0000FF;

    private final float mRed;
    private final float mGreen;
    private final float mBlue;

    public Color(float pRed, float pGreen, float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }
}
