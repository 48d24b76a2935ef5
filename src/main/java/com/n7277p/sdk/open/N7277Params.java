package com.n7277p.sdk.open;

/**
 * The game's id and key on the SDK's server.
 */
public class N7277Params {
    private final String appId;
    private final String appKey;

    public N7277Params(String appId, String appKey) {
        this.appId = appId;
        // appId goes out as app_id; appKey keys the signature and the decryption.
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
