// Stand-in for the game services (no game service can be reached here): achievements and
// leaderboards kept for each signed-in client, and the intents of their screens. Each call fails
// with IllegalStateException while the client is not connected, as the real service does.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class Games {

    public static final String ACTION_VIEW_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";
    public static final String ACTION_VIEW_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";
    public static final String ACTION_VIEW_LEADERBOARD_SCORES = "com.google.android.gms.games.VIEW_LEADERBOARD_SCORES";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    /**
     * Achievements and best scores live in memory for each client object and go with it, unlike
     * the real game services, which keep them for the player's account on the server.
     */
    private static final Map<GoogleApiClient, Set<String>> sUnlocked = new WeakHashMap<>();
    private static final Map<GoogleApiClient, Map<String, Long>> sBestScores = new WeakHashMap<>();

    private Games() {
    }

    private static GoogleApiClient connected(GoogleApiClient pClient) {
        if (pClient == null || !pClient.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return pClient;
    }

    /**
     * Achievements and Leaderboards are static nested classes here, while the real Games exposes
     * them as fields of interface type.
     */
    public static final class Achievements {

        private Achievements() {
        }

        public static void unlock(GoogleApiClient pClient, String pAchievementId) {
            sUnlocked.computeIfAbsent(connected(pClient), client -> new HashSet<>()).add(pAchievementId);
        }

        public static Set<String> getUnlocked(GoogleApiClient pClient) {
            return sUnlocked.getOrDefault(connected(pClient), new HashSet<>());
        }

        public static Intent getAchievementsIntent(GoogleApiClient pClient) {
            connected(pClient);
            return new Intent(ACTION_VIEW_ACHIEVEMENTS);
        }
    }

    public static final class Leaderboards {

        private Leaderboards() {
        }

        /** A board keeps the player's best score. */
        public static void submitScore(GoogleApiClient pClient, String pLeaderboardId, long pScore) {
            sBestScores.computeIfAbsent(connected(pClient), client -> new HashMap<>()).merge(pLeaderboardId, pScore, Math::max);
        }

        public static Map<String, Long> getBestScores(GoogleApiClient pClient) {
            return sBestScores.getOrDefault(connected(pClient), new HashMap<>());
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient pClient) {
            connected(pClient);
            return new Intent(ACTION_VIEW_LEADERBOARDS);
        }

        public static Intent getLeaderboardIntent(GoogleApiClient pClient, String pLeaderboardId) {
            connected(pClient);
            return new Intent(ACTION_VIEW_LEADERBOARD_SCORES).putExtra(EXTRA_LEADERBOARD_ID, pLeaderboardId);
        }
    }
}
