/*
 * Stand-in for the SDK's own server (it can't be had here): a small HTTP server on 127.0.0.1 that
 * checks each request's sign, answers the domain lookup with its own URL and time, and creates
 * orders, whose answers it encrypts with the app key.
 */
package com.n7277p.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

public class SdkServer {
    private final HttpServer server;
    private final String appId;
    private final String appKey;
    private final AtomicInteger lastOrder = new AtomicInteger();
    /** The orders created, by order_code. */
    public final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    /** Set by a test: the "data" the domain lookup answers instead of this server's URL and time. */
    public volatile String lookupData;

    public SdkServer(String appId, String appKey) throws IOException {
        this.appId = appId;
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sdk/domain", exchange -> answer(exchange, false));
        server.createContext("/sdk/order", exchange -> answer(exchange, true));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, boolean order) throws IOException {
        byte[] body;
        try {
            Map<String, String> params = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
            }
            JSONObject json;
            if (!appId.equals(params.get("app_id")) || !sign(params).equals(params.get("sign"))) {
                json = new JSONObject().put("code", 0).put("msg", "sign error");
            } else if (order) {
                json = createOrder(params);
            } else {
                json = new JSONObject().put("code", 1).put("data", lookupData != null ? new JSONObject(lookupData)
                        : new JSONObject().put("domain", url()).put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
            }
            body = (order ? encrypt(json.toString()) : json.toString()).getBytes(UTF_8);
        } catch (Exception e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JSONObject createOrder(Map<String, String> params) throws Exception {
        String price = params.get("product_price");
        String count = params.get("product_count");
        boolean valid;
        try {
            valid = Double.parseDouble(price) > 0 && Integer.parseInt(count) > 0;
        } catch (RuntimeException e) {
            valid = false;
        }
        if (!valid) {
            return new JSONObject().put("code", 0).put("msg", "invalid price or count");
        }
        String code = appId + "-" + System.currentTimeMillis() + "-" + lastOrder.incrementAndGet();
        orders.put(code, params);
        return new JSONObject().put("code", 1).put("data", new JSONObject().put("order_code", code)
                .put("call_back", url() + "/sdk/notify").put("extension", params.get("extension"))
                .put("product_price", price).put("product_count", count));
    }

    private String sign(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> param : new TreeMap<>(params).entrySet()) {
            if (!param.getKey().equals("sign")) {
                sb.append(param.getKey()).append('=').append(param.getValue()).append('&');
            }
        }
        sb.append("key=").append(appKey);
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        byte[] key = MessageDigest.getInstance("MD5").digest(appKey.getBytes(UTF_8));
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(UTF_8)));
    }
}
