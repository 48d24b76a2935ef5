package com.n7277p.sdk.adapter;

import android.app.Activity;

import com.n7277p.sdk.open.BaseChannelSdk;
import com.n7277p.sdk.open.N7277OrderInfo;

/**
 * The pay side of a channel: pay goes to the channel's SDK.
 */
public abstract class BasePayAdapter {
    protected BaseChannelSdk mChannelSdk;

    public BasePayAdapter(Activity activity) {
    }

    public void pay(N7277OrderInfo orderInfo) {
        // mChannelSdk must be set by the subclass; this class never sets it.
        mChannelSdk.pay(orderInfo);
    }
}
