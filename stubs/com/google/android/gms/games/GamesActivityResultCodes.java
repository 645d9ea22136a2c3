// Stand-in for the game services' result codes (no game service can be reached here).
package com.google.android.gms.games;

public final class GamesActivityResultCodes {

    /** A games screen answers this when the player signed out there. */
    public static final int RESULT_RECONNECT_REQUIRED = 10001;

    private GamesActivityResultCodes() {
    }
}
