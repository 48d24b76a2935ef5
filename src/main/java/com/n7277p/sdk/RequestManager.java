/*
 * Builds the SDK's server requests and sends them through HttpUtils. Each request starts from
 * CommonParams and is signed with CryptoUtils. The domain lookup reads a plain response and hands
 * it to DomainLookupCallback, which may call checkDomains to try the backup hosts. Order creation
 * reads an encrypted response and turns its data into an OrderResult.
 */
package com.n7277p.sdk;

import com.n7277p.sdk.open.N7277Log;
import com.n7277p.sdk.open.N7277OrderInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求管理类，负责向服务器发送请求
 */
public class RequestManager {
    private static volatile RequestManager instance;

    private RequestManager() {}

    /**
     * 依次检测备用域名
     */
    static void checkDomains(RequestManager manager, SdkCallback callback) {
        // A new mutable list of the three backup hosts is built on each call and handed to
        // DomainChecker, with a BackupDomainCallback carrying the original SdkCallback.
        DomainChecker.check(new ArrayList<>(Arrays.asList(new String[]{"domain-a.example", "domain-b.example", "domain-c.example"})), new BackupDomainCallback(manager, callback));
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * 查询域名与服务器时间
     */
    public final void checkDomain(SdkCallback callback) {
        // false: the domain response is read without decryption, unlike the order response.
        HttpUtils.getInstance().request(ApiUrls.getDomainUrl(), CryptoUtils.sign(CommonParams.getCommonParams()), new DomainLookupCallback(this, callback), false);
    }

    /**
     * 创建订单
     */
    public final void createOrder(N7277OrderInfo orderInfo, final OrderCallback callback) {
        // putAll lets order fields overwrite common parameters that share a key; signing covers
        // the merged map.
        Map<String, String> params = CommonParams.getCommonParams();
        params.putAll(orderInfo.toMap());
        Map<String, String> signedParams = CryptoUtils.sign(params);
        HttpUtils.getInstance().request(ApiUrls.getOrderUrl(), signedParams, new HttpUtils.Callback() {
            @Override
            public final void onSuccess(String response) {
                N7277Log.dLog("RequestManager","创建订单成功->"+response);
                try {
                    JSONObject json = new JSONObject(response);
                    OrderResult result = new OrderResult();
                    // order_code, call_back, extension, product_price and product_count are
                    // required: any missing one makes onFailed run instead of onSuccess. notifyUrl
                    // and url_web_channel are optional.
                    result.orderCode = json.getString("order_code");
                    result.callBack = json.getString("call_back");
                    result.extension = json.getString("extension");
                    result.state = 1;
                    result.productPrice = json.getString("product_price");
                    result.productCount = json.getString("product_count");
                    if (json.has("notifyUrl")) result.notifyUrl = json.getString("notifyUrl");
                    if (json.has("url_web_channel")) result.webChannelUrl = json.getString("url_web_channel");
                    callback.onSuccess(result);
                } catch (JSONException e) {
                    N7277Log.dLog("RequestManager","创建订单返回数据异常->"+e.getMessage());
                    callback.onFailed("创建订单返回数据异常->"+e.getMessage());
                }
            }
            @Override
            public final void onFailure(String error) {
                N7277Log.eLog("RequestManager","创建订单失败->"+error);
                // Receives HTTP errors, server errors with code other than 1, and decrypt or parse
                // failures, each prefixed with the same order-failure text.
                callback.onFailed("创建订单失败->"+error);

            }
        }, true);
    }
}
