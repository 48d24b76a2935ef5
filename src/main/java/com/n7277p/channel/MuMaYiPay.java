/*
 * Pay adapter that hands payment to the shared MuMaYiSdk singleton, set as its channel SDK.
 */
package com.n7277p.channel;

import android.app.Activity;

import com.n7277p.sdk.adapter.BasePayAdapter;

public class MuMaYiPay extends BasePayAdapter {

    public MuMaYiPay(Activity activity) {
        super(activity);
        mChannelSdk = MuMaYiSdk.getInstance();
    }

}
