/*
 * Stand-in for the MuMaYi payment SDK's payment center (no registry serves it): a sign-in and
 * billing stand-in. It keeps what it is handed and answers through the registered callbacks.
 */
package com.mumayi.paymentmain.ui;

import android.app.Activity;
import android.content.Context;

import com.mumayi.paymentmain.business.ILoginCallback;
import com.mumayi.paymentmain.business.ILogoutCallback;
import com.mumayi.paymentmain.business.ITradeCallback;
import com.mumayi.paymentmain.business.IVerificationCallback;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentCenterInstance {
    private static PaymentCenterInstance instance;
    private final PaymentUsercenterContro usercenter = new PaymentUsercenterContro(this);
    public String appKey;
    public String appName;
    public String userArea;
    public String userName;
    public int userLevel;
    /** The account that go2Login signs in, set by a test; with none, sign-in fails. */
    public String uid;
    public String uname;
    ILoginCallback loginCallback;
    ILogoutCallback logoutCallback;
    ITradeCallback tradeCallback;
    IVerificationCallback verificationCallback;

    public static PaymentCenterInstance getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentCenterInstance();
        }
        return instance;
    }

    public PaymentUsercenterContro getUsercenterApi(Context context) {
        return usercenter;
    }

    public void initial(String appKey, String appName) {
        this.appKey = appKey;
        this.appName = appName;
    }

    /** No floating window permission to ask for here. */
    public void checkFloatPermission() {
    }

    /** No stored user to look up here. */
    public void findUserInfo() {
    }

    public void go2Login(Activity activity) {
        if (uname == null) {
            loginCallback.onLoginFail("-1", "no account signed in");
            return;
        }
        try {
            JSONObject user = new JSONObject().put("login_state", "success").put("uid", uid).put("uname", uname)
                    .put("token", UUID.randomUUID().toString()).put("session", UUID.randomUUID().toString())
                    .put("birthday", "");
            loginCallback.onLoginSuccess(user.toString());
        } catch (JSONException e) {
            loginCallback.onLoginFail("-2", e.getMessage());
        }
    }

    public void setUserArea(String area) {
        userArea = area;
    }

    public void setUserName(String name) {
        userName = name;
    }

    public void setUserLevel(int level) {
        userLevel = level;
    }

    public void setLoginCallBack(ILoginCallback callback) {
        loginCallback = callback;
    }

    public void setVerificationCallback(IVerificationCallback callback) {
        verificationCallback = callback;
    }

    public void setTradeCallback(ITradeCallback callback) {
        tradeCallback = callback;
    }

    public void setLogoutCallback(ILogoutCallback callback) {
        logoutCallback = callback;
    }
}
