/*
 * Hears whether the server created an order: its result or the reason it failed.
 */
package com.n7277p.sdk;

public interface OrderCallback {
    void onSuccess(OrderResult result);

    void onFailed(String error);
}
