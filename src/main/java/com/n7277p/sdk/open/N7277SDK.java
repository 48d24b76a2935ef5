package com.n7277p.sdk.open;

import android.app.Activity;

import com.n7277p.channel.MuMaYiActivityCallBack;
import com.n7277p.channel.MuMaYiPay;
import com.n7277p.channel.MuMaYiUser;
import com.n7277p.sdk.OrderCallback;
import com.n7277p.sdk.OrderResult;
import com.n7277p.sdk.RequestManager;
import com.n7277p.sdk.SdkCallback;
import com.n7277p.sdk.adapter.BasePayAdapter;
import com.n7277p.sdk.adapter.BaseUserAdapter;
import com.n7277p.sdk.defaultSdk.BaseActivityCallBack;

import java.util.Map;

/**
 * The one class a game talks to: it looks the domain up on the server, then drives the channel
 * adapters and hands their results on to the game's N7277Listener.
 */
public class N7277SDK {
    private static N7277SDK instance;
    private N7277Params mParams;
    private N7277Listener mListener;
    private BaseUserAdapter mUser;
    private BasePayAdapter mPay;
    private BaseActivityCallBack mActivityCallBack;

    public static N7277SDK getInstance() {
        if (instance == null) {
            instance = new N7277SDK();
        }
        return instance;
    }

    /**
     * The channel is set up only once the domain lookup (or a backup domain) has answered;
     * otherwise the game gets result 2 with the reason.
     */
    public void init(final Activity activity, N7277Params params, N7277Listener listener) {
        // Stored before the lookup, whose request reads the app id and key through getParams.
        mParams = params;
        mListener = listener;
        RequestManager.getInstance().checkDomain(new SdkCallback() {
            @Override
            public void onSuccess(String response) {
                // Until a lookup succeeds the adapters are null, so login, pay and the rest need a
                // successful init first.
                mUser = new MuMaYiUser(activity);
                mPay = new MuMaYiPay(activity);
                mActivityCallBack = new MuMaYiActivityCallBack();
            }

            @Override
            public void onFailed(String error) {
                // Failure never creates the adapters; the game hears code 2.
                onResult(2, "init failure: " + error);
            }
        });
    }

    public N7277Params getParams() {
        return mParams;
    }

    public void login() {
        mUser.login();
    }

    public void logout() {
        mUser.logout();
    }

    public void submitExtraData(N7277RoleInfo roleInfo) {
        mUser.submitExtraData(roleInfo);
    }

    public boolean isSupport(String method) {
        return mUser.isSupport(method);
    }

    /**
     * The order is created on the server first; its order_code is the ID the channel pays under.
     */
    public void pay(final N7277OrderInfo orderInfo) {
        RequestManager.getInstance().createOrder(orderInfo, new OrderCallback() {
            @Override
            public void onSuccess(OrderResult result) {
                // Set before paying so the channel pays under the server's order code.
                orderInfo.orderID = result.orderCode;
                mPay.pay(orderInfo);
            }

            @Override
            public void onFailed(String error) {
                // The channel is not called when the order is refused.
                onResult(8, error);
            }
        });
    }

    public void onPause(Activity activity) {
        mActivityCallBack.onPause(activity);
    }

    public void onResume(Activity activity) {
        mActivityCallBack.onResume(activity);
    }

    public void onResult(int code, String msg) {
        // mListener is whatever the latest init passed.
        mListener.onResult(code, msg);
    }

    public void onInitResult(InitResult result) {
        mListener.onInitResult(result);
    }

    public void onLoginResult(Map<String, String> user) {
        mListener.onLoginResult(user);
    }

    public void onLogout() {
        mListener.onLogout();
    }
}
