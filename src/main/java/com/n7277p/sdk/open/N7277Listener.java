package com.n7277p.sdk.open;

import java.util.Map;

/**
 * What the game hands to N7277SDK.init to hear the SDK's results.
 */
public interface N7277Listener {
    /**
     * N7277SDK itself sends 2 for a failed init and 8 for a failed order.
     */
    void onResult(int code, String msg);

    void onInitResult(InitResult result);

    void onLoginResult(Map<String, String> user);

    void onLogout();
}
