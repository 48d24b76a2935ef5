/*
 * Connects the generic channel SDK interface to the MuMaYi payment center. registerSDKListener
 * fetches the PaymentCenterInstance and its user-center API into fields, and registers the login,
 * trade and logout callbacks; initSDK, login, pay and submitExtraData all rely on those fields.
 * The callbacks turn MuMaYi replies into N7277SDK result codes: 3/4 for login, 5/6 for logout, 7/8
 * for pay. The account name from a successful login is kept in username, so that logout knows whom
 * to sign out.
 */
package com.n7277p.channel;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.mumayi.paymentmain.business.ILoginCallback;
import com.mumayi.paymentmain.business.ILogoutCallback;
import com.mumayi.paymentmain.business.ITradeCallback;
import com.mumayi.paymentmain.business.IVerificationCallback;
import com.mumayi.paymentmain.ui.PaymentCenterInstance;
import com.mumayi.paymentmain.ui.PaymentUsercenterContro;
import com.n7277p.sdk.open.BaseChannelSdk;
import com.n7277p.sdk.open.InitResult;
import com.n7277p.sdk.open.N7277Log;
import com.n7277p.sdk.open.N7277OrderInfo;
import com.n7277p.sdk.open.N7277Params;
import com.n7277p.sdk.open.N7277RoleInfo;
import com.n7277p.sdk.open.N7277SDK;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MuMaYi sdk 实际的实现
 *
 */
public class MuMaYiSdk extends BaseChannelSdk {
    /**
     * MuMaYi sdk支付中心实例
     **/
    private PaymentCenterInstance mInstance = null;
    /**
     * MuMaYi sdk用户中心类
     **/
    private PaymentUsercenterContro mUserCenter = null;
    /**
     * Set only by a successful login callback and cleared by a successful logout; while it is null
     * or empty, logout() does nothing.
     */
    private String username = null;
    private static final String TAG = "MuMaYi sdk";

    /**
     * Lazily creates one MuMaYiSdk and stores it in the inherited static instance, so the pay and
     * user adapters share the same object and the same fields.
     */
    public static BaseChannelSdk getInstance() {
        if (instance == null) {
            instance = new MuMaYiSdk();
        }
        return instance;
    }

    /**
     * Needs registerSDKListener to have run first, because mInstance starts out null and is
     * assigned only there.
     */
    @Override
    public void initSDK(Activity activity, N7277Params params) {
        N7277Log.wLog(TAG,"initSDK();" +activity.getLocalClassName());
        // The app key and app name come from manifest meta-data read through MuMaYiUtils and are
        // passed straight to initial.
        String key = MuMaYiUtils.getMetaData(activity, "app_key_mumayi");
        String name = MuMaYiUtils.getMetaData(activity, "app_name_mumayi");
        mInstance.initial(key, name);

        // Success (result 1) and the init result are reported right after initial returns, before
        // permissions are requested; no MuMaYi reply is awaited.
        N7277SDK.getInstance().onResult(1, "MuMaYi sdk Sdk init success");
        InitResult initResult = new InitResult(false);
        N7277SDK.getInstance().onInitResult(initResult);

        //申请权限
        requestPermissionsOnAndroidM_OrHigh();
        // Runs after the runtime permission request is only queued, so the float permission check
        // does not wait for the user's answer.
        mInstance.checkFloatPermission();
    }

    /**
     * 申请需要的权限
     */
    private void requestPermissionsOnAndroidM_OrHigh() {
        // Storage, phone state, network and location permissions, all requested together in a
        // single dialog batch.
        String[] necessaryPermission = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };

        // Runtime permission requests only exist from Android 6.0 (API 23); on older versions
        // permissions are granted at install time, so nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查该权限是否已经获取
            boolean granted = isHasPermissions(necessaryPermission);
            if (!granted) {
                // 如果没有授予该权限，就去提示用户请求
                this.mActivity.requestPermissions(necessaryPermission, 1);
            }
        }
    }
    /**
     * 判断是否有权限
     */
    public boolean isHasPermissions(String[] permissions) {
        // Starts true and becomes false if any permission is denied, so an empty array yields
        // true; the loop checks every entry even after finding a denial.
        boolean granted = true;
        PackageManager pm = this.mActivity.getPackageManager();
        String packageName = this.mActivity.getPackageName();
        for (String permission : permissions) {
            if (PackageManager.PERMISSION_DENIED == pm.checkPermission(permission, packageName)) {
                granted = false;
            }
        }
        return granted;
    }

    @Override
    public void login() {
        N7277Log.wLog(TAG, "login start");
        // Looks up stored user info, then opens the MuMaYi login screen; the outcome arrives
        // through the ILoginCallback set in registerSDKListener.
        mInstance.findUserInfo();
        mInstance.go2Login(mActivity);
    }

    @Override
    public void logout() {
        // Without a logged-in name no request is sent and no result code is reported; the outcome
        // of a sent request comes back through the ILogoutCallback.
        if (this.username != null && this.username.length() > 0) {
            mUserCenter.loginout(this.mActivity, this.username);
        }

    }

    @Override
    public void pay(N7277OrderInfo orderInfo) {
        N7277Log.wLog("pay start", "原始参数："+orderInfo.toString());

        // Total price is unit price times quantity, e.g. price "6" and buyNum "3" give 18.0,
        // formatted below as "18.00"; a non-numeric price or count throws NumberFormatException.
        float priceFloat = Float.parseFloat(orderInfo.getPrice()) * Integer.parseInt(orderInfo.getBuyNum());
        String price = new DecimalFormat("0.00").format(priceFloat);
        N7277Log.wLog("pay start", "价格："+price);
        // The order ID from the order info is passed through as MuMaYi's order reference; the
        // outcome arrives through the ITradeCallback.
        mUserCenter.pay(this.mActivity, orderInfo.getProductName(), price, orderInfo.getOrderID());
    }

    @Override
    public boolean submitExtraData(N7277RoleInfo gameRoleInfo) {
        N7277Log.wLog("submitExtraData()", gameRoleInfo.toString());
        mInstance.setUserArea(gameRoleInfo.getServerName());
        mInstance.setUserName(gameRoleInfo.getRoleName());
        // A role level that is not an integer string throws NumberFormatException, leaving area
        // and name already set; otherwise the method always returns true.
        int level = Integer.parseInt(gameRoleInfo.getRoleLevel());
        mInstance.setUserLevel(level);
        return true;
    }

    @Override
    public void exit() {
    }

    @Override
    public void registerSDKListener() {
        // Stores both the payment center and its user-center API; everything else in this class
        // dereferences these two fields.
        mUserCenter = (mInstance = PaymentCenterInstance
                .getInstance(this.mActivity)).getUsercenterApi(this.mActivity);
        //登陆回调
        mInstance.setLoginCallBack(new ILoginCallback() {
            @Override
            public void onLoginSuccess(String response) {
                N7277Log.dLog(TAG,"MuMaYi sdk login success ----->"+response);
                // An empty response is ignored silently, and so is a login_state other than
                // "success": no result code is reported in either case.
                if(!TextUtils.isEmpty(response)){
                    try {
                        JSONObject user = new JSONObject(response);
                        // A missing login_state throws JSONException and ends in the failure
                        // branch below with result 4.
                        String login_state = user.getString("login_state");//登陆状态
                        N7277Log.dLog(TAG,"MuMaYi sdk登陆状态是：--->"+login_state);
                        if (login_state != null && login_state.equals("success")){
                            N7277SDK.getInstance().onResult(3, "MuMaYi sdk login success");
                            // uname, uid, token, session and birthday are required keys, and a
                            // missing one ends in the JSONException branch, which reports result 4;
                            // id_card and pi fall back to empty strings.
                            final String uname = user.getString("uname");
                            final String uid = user.getString("uid");

                            final String token = user.getString("token");
                            final String session = user.getString("session");
                            final String birthday = user.getString("birthday");
                            final String id_card = user.optString("id_card");
                            final String pi = user.optString("pi");
                            // Kept for logout(), which passes this name to loginout.
                            username = uname;
                            // The uid is stored under three keys and the name under two, so
                            // readers of any of these key names get the same value.
                            HashMap<String, String> userInfo = new HashMap<String, String>() {{
                                put("uid", uid);
                                put("userid", uid);
                                put("user_id", uid);
                                put("uname", uname);
                                put("username", uname);
                                put("token", token);
                                put("session", session);
                                put("birthday", birthday);
                                put("id_card", id_card);
                                put("pi", pi);
                            }};

                            // The login result is delivered only after result 3 has already been
                            // reported above.
                            N7277SDK.getInstance().onLoginResult(userInfo);
                        }
                    } catch (JSONException e) {
                        N7277Log.dLog(TAG,"MuMaYi sdk 解析登陆回调异常 "+e.toString());
                        e.printStackTrace();
                        N7277SDK.getInstance().onResult(4, "MuMaYi sdk login failure: "+e.getMessage());
                    }
                }

            }
            @Override
            public void onLoginFail(String code, String msg) {
                // The MuMaYi error code is not forwarded; only the message goes into the result 4
                // text.
                N7277SDK.getInstance().onResult(4, "MuMaYi sdk login failure: "+msg);
            }
        });
        //验证回调
        mInstance.setVerificationCallback(new IVerificationCallback() {
            @Override
            public void onVerification(String s, String s1, String s2, String s3) {
            }
        });
        //支付回调
        mInstance.setTradeCallback(new ITradeCallback() {
            @Override
            public void onTradeSuccess(String tradeType, int code, Intent intent) {
                // Code 1 means success and 0 means failure, each passed back to N7277SDK; other
                // codes are ignored.
                if (code == 1) {
                    //成功
                    N7277Log.dLog(TAG,"MuMaYi sdk支付成功");
                    N7277SDK.getInstance().onResult(7, "MuMaYi sdk pay success");
                } else if (code == 0){
                    //失败
                    N7277Log.dLog(TAG,"MuMaYi sdk支付失败");
                    N7277SDK.getInstance().onResult(8, "MuMaYi sdk pay failure");
                }
            }

            @Override
            public void onTradeFail(String tradeType, int code, Intent intent) {
                N7277Log.dLog(TAG,"MuMaYi sdk支付失败: tradeType = "+tradeType);
                // Reports result 8 whatever code is passed, unlike onTradeSuccess, which checks
                // the code.
                N7277SDK.getInstance().onResult(8, "MuMaYi sdk pay failure: tradeType = "+tradeType);
            }
        });
        //登出回调
        mInstance.setLogoutCallback(new ILogoutCallback() {
            @Override
            public void onLogoutFail(String msg) {
                // Result 6 reports a logout failure; username is left unchanged, so logout() can
                // be called again.
                N7277SDK.getInstance().onResult(6, "MuMaYi sdk Sdk logout failure "+msg);
            }

            @Override
            public void onLogoutSuccess(String response) {
                try {
                    // A response that is not JSON or lacks loginOutCode throws and is only
                    // printed, so no result code is reported.
                    JSONObject user = new JSONObject(response);
                    String loginOutCode = user.getString("loginOutCode");//登出状态
                    if (loginOutCode != null && loginOutCode.equals("success")){
                        N7277Log.wLog(TAG, "MuMaYi sdk Sdk logout success");

                        // Clearing the name makes later logout() calls no-ops until the next
                        // successful login.
                        username = null;
                        N7277SDK.getInstance().onResult(5, "MuMaYi sdk Sdk logout success");
                        N7277SDK.getInstance().onLogout();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }
}
