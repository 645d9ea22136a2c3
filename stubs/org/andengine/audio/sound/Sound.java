// Stand-in for the engine's sound effect: there is no speaker here, so it plays nothing.
package org.andengine.audio.sound;

public class Sound {

    Sound() {
    }

    public void play() {
    }
}
