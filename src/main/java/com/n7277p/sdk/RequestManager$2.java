package com.n7277p.sdk;

/**
 * Handles the backup domain check: the domain that answered becomes the host.
 */
public final class RequestManager$2 implements DomainChecker.Callback {
    final RequestManager val$manager;
    final SdkCallback val$callback;

    public RequestManager$2(RequestManager manager, SdkCallback callback) {
        this.val$manager = manager;
        this.val$callback = callback;
    }

    @Override
    public final void onSuccess(String host) {
        ApiUrls.setHost(host);
        this.val$callback.onSuccess("");
    }

    @Override
    public final void onFailed(String error) {
        this.val$callback.onFailed(error);
    }
}
