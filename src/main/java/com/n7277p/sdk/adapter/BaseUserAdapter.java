/*
 * Forwards the game's login, logout and role reports to the channel SDK in mChannelSdk. It also
 * answers whether a method name is among those the subclass lists as supported.
 */
package com.n7277p.sdk.adapter;

import android.app.Activity;

import com.n7277p.sdk.open.BaseChannelSdk;
import com.n7277p.sdk.open.N7277RoleInfo;

/**
 * The user side of a channel: each call goes to the channel's SDK.
 */
public abstract class BaseUserAdapter {
    /**
     * The constructor does not set this, so a subclass must set it before any forwarded call.
     */
    protected BaseChannelSdk mChannelSdk;

    public BaseUserAdapter(Activity activity) {
    }

    public void login() {
        mChannelSdk.login();
    }

    public void logout() {
        mChannelSdk.logout();
    }

    public void submitExtraData(N7277RoleInfo roleInfo) {
        mChannelSdk.submitExtraData(roleInfo);
    }

    /**
     * Exact, case-sensitive match against each listed name; a name not listed gives false.
     */
    public boolean isSupport(String method) {
        for (String name : supportedMethods()) {
            if (name.equals(method)) {
                return true;
            }
        }
        return false;
    }

    public abstract String[] supportedMethods();
}
