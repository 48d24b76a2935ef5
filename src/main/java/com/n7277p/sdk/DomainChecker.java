/*
 * Asks each backup domain in turn for the domain lookup over HTTPS with a signed request. The
 * first that answers in any way is passed to the callback as the host. When the list runs out, the
 * callback gets a failure.
 */
package com.n7277p.sdk;

import java.util.List;

/**
 * Tries the backup domains in turn; the first that answers becomes the host.
 */
public class DomainChecker {
    public interface Callback {
        void onSuccess(String host);

        void onFailed(String error);
    }

    public static void check(final List<String> domains, final Callback callback) {
        if (domains.isEmpty()) {
            callback.onFailed("no backup domain answers");
            return;
        }
        // This takes the domain off the front of the caller's list, so the list must be mutable
        // and is used up as checking goes on.
        final String host = "https://" + domains.remove(0);
        HttpUtils.getInstance().request(host + ApiUrls.DOMAIN_PATH, CryptoUtils.sign(CommonParams.getCommonParams()), new HttpUtils.Callback() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(host);
            }

            @Override
            public void onFailure(String error) {
                // Recurses with the shortened list, so each failure moves on to the next domain
                // until one answers or none are left.
                check(domains, callback);
            }
        }, false);
    }
}
