/*
 * User adapter backed by the shared MuMaYiSdk singleton, which it initializes with the activity on
 * construction; it advertises login, logout and submitExtraData as supported methods.
 */
package com.n7277p.channel;

import android.app.Activity;

import com.n7277p.sdk.adapter.BaseUserAdapter;

public class MuMaYiUser extends BaseUserAdapter {

    public MuMaYiUser(Activity activity) {
        super(activity);
        mChannelSdk = MuMaYiSdk.getInstance();
        mChannelSdk.init(activity);
    }

    @Override
    public String[] supportedMethods() {
        return new String[]{"login", "logout", "submitExtraData"};
    }
}
