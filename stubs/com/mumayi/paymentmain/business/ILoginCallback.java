/*
 * Stand-in for the MuMaYi payment SDK (no registry serves it): a sign-in and billing stand-in.
 */
package com.mumayi.paymentmain.business;

public interface ILoginCallback {
    void onLoginSuccess(String response);

    void onLoginFail(String code, String msg);
}
