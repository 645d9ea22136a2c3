// Stand-in for the ad service's banner view (no ad network can be reached here): a plain view that
// keeps the last request it loaded, and whether it is paused or destroyed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdRequest mLastAdRequest;
    private boolean mPaused;
    private boolean mDestroyed;

    public AdView(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    public void loadAd(AdRequest pAdRequest) {
        mLastAdRequest = pAdRequest;
    }

    public AdRequest getLastAdRequest() {
        return mLastAdRequest;
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void destroy() {
        mDestroyed = true;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }
}
