// Stand-in for the engine's music factory: the game plays no music, it only sets the base path.
package org.andengine.audio.music;

public class MusicFactory {

    private static String sAssetBasePath = "";

    public static void setAssetBasePath(String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }
}
