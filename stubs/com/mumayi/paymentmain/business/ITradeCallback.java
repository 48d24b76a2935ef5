/*
 * Stand-in for the MuMaYi payment SDK (no registry serves it): a sign-in and billing stand-in.
 */
package com.mumayi.paymentmain.business;

import android.content.Intent;

public interface ITradeCallback {
    void onTradeSuccess(String tradeType, int code, Intent intent);

    void onTradeFail(String tradeType, int code, Intent intent);
}
