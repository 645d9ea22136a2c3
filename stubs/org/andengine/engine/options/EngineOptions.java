// Stand-in for the engine's options: what the game asks of the engine when it is built. The
// screen settings are the renderer's, and nothing renders here.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {

    private final AudioOptions mAudioOptions = new AudioOptions();

    public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation,
            RatioResolutionPolicy pResolutionPolicy, Camera pCamera) {
    }

    public AudioOptions getAudioOptions() {
        return mAudioOptions;
    }

    public static class AudioOptions {

        private boolean mNeedsSound;

        public AudioOptions setNeedsSound(boolean pNeedsSound) {
            mNeedsSound = pNeedsSound;
            return this;
        }

        /** No music is played here. */
        public AudioOptions setNeedsMusic(boolean pNeedsMusic) {
            return this;
        }

        public boolean needsSound() {
            return mNeedsSound;
        }
    }
}
