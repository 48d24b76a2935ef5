/*
 * Hears how an asynchronous SDK step ended: a response string or an error.
 */
package com.n7277p.sdk;

public interface SdkCallback {
    void onSuccess(String response);

    void onFailed(String error);
}
