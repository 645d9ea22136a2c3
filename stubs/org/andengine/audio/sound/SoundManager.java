// Stand-in for the engine's sound manager: there is no speaker here.
package org.andengine.audio.sound;

public class SoundManager {
}
