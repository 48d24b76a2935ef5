/*
 * Handles the reply to the domain lookup. It records the offset between server and device clocks,
 * then switches the API host to a returned domain and reports success. A missing domain, an empty
 * domain, unparsable data or a failed request all fall back to RequestManager.checkDomains with
 * the same manager and callback.
 */
package com.n7277p.sdk;

import android.text.TextUtils;

import com.n7277p.sdk.open.N7277Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class DomainLookupCallback implements HttpUtils.Callback {
    final RequestManager manager;
    final SdkCallback callback;

    public DomainLookupCallback(RequestManager manager, SdkCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String response) {
        try {
            N7277Log.dLog(response);
            JSONObject json = new JSONObject(response);
            if (json.has("timestamp")) {
                String timestamp = json.optString("timestamp");
                if (!TextUtils.isEmpty(timestamp)) {
                    // Offset in seconds, since device milliseconds are divided by 1000: a server
                    // timestamp of 1000 with a device time of 990000 ms gives an offset of 10.
                    TimeSync.timeOffset = Long.parseLong(timestamp) - (System.currentTimeMillis() / 1000);
                }
            }
            // A missing or empty "domain" falls back to the domain check.
            if (json.has("domain")) {
                String url = json.getString("domain");
                if (!TextUtils.isEmpty(url)) {
                    ApiUrls.setHost(url);
                    // Success carries an empty string; the chosen host is already stored through
                    // ApiUrls.setHost.
                    this.callback.onSuccess("");
                    return;
                }
            }
            RequestManager.checkDomains(this.manager, this.callback);
        } catch (JSONException | NumberFormatException e) {
            // Bad JSON or an unparsable timestamp both fall back to the domain check.
            RequestManager.checkDomains(this.manager, this.callback);
        }
    }

    @Override
    public final void onFailure(String error) {
        // Any network, HTTP or server-side error from the lookup also triggers the backup domain
        // check.
        RequestManager.checkDomains(this.manager, this.callback);
    }
}
