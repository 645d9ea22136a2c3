package com.welsarex.wqc.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesActivityResultCodes;

/**
 * Signs the player in to the game services while the activity is started, and tells the listener
 * which way sign-in went.
 */
public class GameHelper {

    public interface GameHelperListener {
        void onSignInSucceeded();

        void onSignInFailed();
    }

    private final Activity activity;

    private GameHelperListener listener;

    private GoogleApiClient apiClient;

    /**
     * @param clientsToUse which services to sign in to; the games client is the only one here.
     */
    public GameHelper(Activity activity, int clientsToUse) {
        this.activity = activity;
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
        apiClient = new GoogleApiClient.Builder(activity).build();
    }

    public void onStart(Activity activity) {
        apiClient.connect();
        if (apiClient.isConnected()) {
            listener.onSignInSucceeded();
        } else {
            listener.onSignInFailed();
        }
    }

    public void onStop() {
        apiClient.disconnect();
    }

    /**
     * A games screen answers RESULT_RECONNECT_REQUIRED when the player signed out there.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
            apiClient.disconnect();
        }
    }

    public boolean isSignedIn() {
        return apiClient != null && apiClient.isConnected();
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }
}
