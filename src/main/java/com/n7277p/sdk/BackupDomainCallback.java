package com.n7277p.sdk;

/**
 * Handles the backup domain check: the domain that answered becomes the host.
 */
public final class BackupDomainCallback implements DomainChecker.Callback {
    final RequestManager manager;
    final SdkCallback callback;

    public BackupDomainCallback(RequestManager manager, SdkCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String host) {
        ApiUrls.setHost(host);
        // The response is empty, as in DomainLookupCallback; only the host set above matters to
        // the caller.
        this.callback.onSuccess("");
    }

    @Override
    public final void onFailed(String error) {
        this.callback.onFailed(error);
    }
}
