/*
 * Stand-in for the MuMaYi payment SDK (no registry serves it): a sign-in and billing stand-in.
 */
package com.mumayi.paymentmain.business;

public interface IVerificationCallback {
    void onVerification(String a, String b, String c, String d);
}
