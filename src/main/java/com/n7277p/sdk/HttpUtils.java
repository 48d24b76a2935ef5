/*
 * Runs form-encoded POST requests on a pool of background threads and delivers results on the main
 * thread. request builds the connection, writes the encoded parameters and reads the body. If
 * needed it decrypts the body through CryptoUtils, then unwraps a JSON envelope whose code field
 * decides between success and failure. postSuccess and postFailure hand the result to the caller's
 * Callback through the shared main-looper Handler, so callbacks may touch the UI.
 */
package com.n7277p.sdk;

import android.os.Handler;
import android.os.Looper;

import com.n7277p.sdk.open.N7277Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class HttpUtils {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile HttpUtils instance;
    /**
     * At most five requests run at once; further ones queue in the executor.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Bound to the main looper, so every Callback method runs on the UI thread, never on the
     * worker thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onSuccess(String response);
        void onFailure(String error);
    }

    private HttpUtils() {}

    public static HttpUtils getInstance() {
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }

    public final void request(final String urlString,
                              final Map<String, String> params,
                              final Callback callback,
                              final boolean decryptResponse) {
        // The method is fixed to POST, so parameters always travel in the request body, not the
        // URL.
        final String method="POST";
        executor.execute(new Runnable() {
            @Override
            public  void run() {
                HttpURLConnection conn = null;
                try {
                    String fullUrl = urlString;
                    if ("GET".equals(method) && params != null) {
                        fullUrl += "?" + encodeParams(params);
                    }
                    URL url = new URL(fullUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    if (conn instanceof HttpsURLConnection) {
                        setupSsl(conn);
                    }
                    conn.setRequestMethod(method);
                    // Connecting and reading may each take up to 5 seconds before an exception
                    // ends in postFailure.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    if ("POST".equals(method) && params != null) {
                        conn.setDoOutput(true);
                        // Parameters are sent as UTF-8 form data; with null params no body is
                        // written.
                        byte[] output = encodeParams(params).getBytes("UTF-8");
                        OutputStream os = null;
                        try {
                            os = conn.getOutputStream();
                            os.write(output);
                        } finally {
                            if (os != null) os.close();
                        }
                    }

                    // Only HTTP 200 reads the body; any other status reports "HTTP Error: "
                    // followed by the code.
                    int code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        String response = readStream(conn.getInputStream());
                        if (decryptResponse){
                            // 响应内容需要先解密
                            response = CryptoUtils.decrypt(response);
                        }
                        N7277Log.dLog("HttpUtils","fullUrl:"+fullUrl+"  response"+response);
                        JSONObject jsonResponse = new JSONObject(response);
                        // Envelope rule: code 1 is success, passing the data object as a JSON
                        // string, or msg when there is no data; any other code is a failure with
                        // msg. A missing code or msg, or a data value that is not an object,
                        // throws and becomes a failure.
                        if (jsonResponse.getInt("code") == 1) {
                            if (jsonResponse.has("data")) {
                                JSONObject dataObj = jsonResponse.getJSONObject("data");
                                postSuccess(HttpUtils.this,callback, dataObj.toString());
                            } else {
                                        String msg = jsonResponse.getString("msg");
                                        postSuccess(HttpUtils.this,callback, msg);
                            }
                        } else {
                             String error = jsonResponse.getString("msg");
                            postFailure(HttpUtils.this, callback, error);
                        }


                    } else {
                        postFailure(HttpUtils.this,callback, "HTTP Error: " + code);
                    }

                } catch (Exception e) {
                    // The exception message is passed as the error text and may be null.
                    postFailure(HttpUtils.this,callback, e.getMessage());
                } finally {
                    // Disconnect runs on every path, including failures and exceptions.
                    if (conn != null) conn.disconnect();
                }
            }
        });
    }


    /**
     * Joins lines without their line breaks, using the platform default charset; the reader is not
     * closed if reading throws.
     */
    private static String readStream(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        reader.close();
        return sb.toString();
    }

    /**
     * Posting to the main handler keeps callback code on the UI thread; the worker thread returns
     * right away.
     */
    private static void postSuccess(HttpUtils httpUtils, final Callback callback, final String response) {
        httpUtils.mainHandler.post(new Runnable() {
            @Override public void run() {
                callback.onSuccess(response);
            }
        });
    }

    private static void postFailure(HttpUtils httpUtils, final Callback callback, final String error) {
        httpUtils.mainHandler.post(new Runnable() {
            @Override public void run() {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Passing null key and trust managers makes the context use the platform defaults; if setup
     * throws, the error is only printed and the connection keeps its existing socket factory.
     */
    private static void setupSsl(HttpURLConnection conn) {
        try {
            // 使用系统默认的证书与主机名校验
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, new SecureRandom());

            if (conn instanceof HttpsURLConnection) {
                HttpsURLConnection https = (HttpsURLConnection) conn;
                https.setSSLSocketFactory(sslContext.getSocketFactory());
            }
        } catch (Exception e) {
            e.printStackTrace(); 
        }
    }

    /**
     * For example, {a="1 2", b="x"} becomes "a=1+2&b=x", in map iteration order; an empty map
     * gives "". A null value makes URLEncoder throw, which request reports as a failure.
     */
    private static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            sb.append(URLEncoder.encode(param.getKey(), "UTF-8"));
            sb.append("=");
            sb.append(URLEncoder.encode(param.getValue(), "UTF-8"));
            sb.append("&");
        }
        // 去掉最后一个 &
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        N7277Log.dLog("HttpUtils",sb.toString());
        return sb.toString();
    }
}
