// Stand-in for the engine's resolution policy that keeps the given aspect ratio on screen; nothing
// renders here, so it only stands in the options.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {

    public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
    }
}
