/*
 * Base for a channel's SDK. init keeps the activity, registers listeners, then hands the channel
 * the game's params; subclasses fill in login, logout, pay, role reports and exit.
 */
package com.n7277p.sdk.open;

import android.app.Activity;

/**
 * A channel's SDK: init registers the channel's listeners, then runs its own init.
 */
public abstract class BaseChannelSdk {
    protected static BaseChannelSdk instance;
    protected Activity mActivity;

    public void init(Activity activity) {
        mActivity = activity;
        registerSDKListener();
        // This reads the params that N7277SDK.init stored, so N7277SDK.init must have run first or
        // the channel receives null.
        initSDK(activity, N7277SDK.getInstance().getParams());
    }

    public abstract void initSDK(Activity activity, N7277Params params);

    public abstract void login();

    public abstract void logout();

    public abstract void pay(N7277OrderInfo orderInfo);

    public abstract boolean submitExtraData(N7277RoleInfo roleInfo);

    public abstract void exit();

    public abstract void registerSDKListener();
}
