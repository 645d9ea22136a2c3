// Stand-in for the game services' client (no account or game service can be reached here): it
// signs in on connect() and out on disconnect().
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    private boolean mConnected;

    private GoogleApiClient() {
    }

    public void connect() {
        mConnected = true;
    }

    public void disconnect() {
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public static final class Builder {

        public Builder(Context pContext) {
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
