// Stand-in for the engine's scale animation: scales its entity from one value to another over its
// duration, on the engine's ticks.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class ScaleModifier {

    private final float mDuration;
    private final float mFromScale;
    private final float mToScale;
    private float mSecondsElapsed;

    public ScaleModifier(float pDuration, float pFromScale, float pToScale) {
        mDuration = pDuration;
        mFromScale = pFromScale;
        mToScale = pToScale;
    }

    /** @return whether the modifier has finished. */
    public boolean onUpdate(float pSecondsElapsed, Entity pEntity) {
        mSecondsElapsed = Math.min(mDuration, mSecondsElapsed + pSecondsElapsed);
        pEntity.setScale(mFromScale + (mToScale - mFromScale) * mSecondsElapsed / mDuration);
        return mSecondsElapsed >= mDuration;
    }
}
