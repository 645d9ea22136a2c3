// Stand-in for the engine's touch area: what a scene passes a tap to.
package org.andengine.entity.scene;

public interface ITouchArea {

    /** @return whether the tap was handled. */
    default boolean onAreaTouched() {
        return false;
    }
}
