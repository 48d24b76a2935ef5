package com.n7277p.sdk;

import com.n7277p.sdk.open.N7277SDK;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {
    /**
     * The game's app id and the time in server seconds, sent with every request.
     */
    public static Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", N7277SDK.getInstance().getParams().getAppId());
        // Local seconds plus the offset, e.g. local 990 with offset +10 sends "1000".
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000 + TimeSync.timeOffset));
        return params;
    }
}
