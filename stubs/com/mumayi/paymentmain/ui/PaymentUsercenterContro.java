/*
 * Stand-in for the MuMaYi payment SDK's user center (no registry serves it): it keeps the float's
 * state and the last pay, signs out with success and answers every pay as unpaid unless a test
 * sets paid.
 */
package com.mumayi.paymentmain.ui;

import android.app.Activity;

public class PaymentUsercenterContro {
    private final PaymentCenterInstance center;
    public boolean floatShown;
    /** Set by a test: pays succeed; otherwise each pay is answered as unpaid. */
    public boolean paid;
    public String payProductName;
    public String payPrice;
    public String payOrderId;

    PaymentUsercenterContro(PaymentCenterInstance center) {
        this.center = center;
    }

    public void loginout(Activity activity, String name) {
        center.logoutCallback.onLogoutSuccess("{\"loginOutCode\":\"success\"}");
    }

    public void pay(Activity activity, String productName, String price, String orderId) {
        payProductName = productName;
        payPrice = price;
        payOrderId = orderId;
        if (paid) {
            center.tradeCallback.onTradeSuccess("pay", 1, null);
        } else {
            center.tradeCallback.onTradeFail("pay", 0, null);
        }
    }

    public void closeFloat() {
        floatShown = false;
    }

    public void showFloat() {
        floatShown = true;
    }
}
