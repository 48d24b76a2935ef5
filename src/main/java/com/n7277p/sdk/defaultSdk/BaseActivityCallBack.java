/*
 * Logs the game activity's pause and resume under the subclass's tag; a subclass may override
 * either method to act on them.
 */
package com.n7277p.sdk.defaultSdk;

import android.app.Activity;

import com.n7277p.sdk.open.N7277Log;

/**
 * The game activity's lifecycle as a channel hears it.
 */
public abstract class BaseActivityCallBack {
    protected abstract String getTag();

    public void onPause(Activity activity) {
        N7277Log.dLog(getTag(), "onPause " + activity.getLocalClassName());
    }

    public void onResume(Activity activity) {
        N7277Log.dLog(getTag(), "onResume " + activity.getLocalClassName());
    }
}
