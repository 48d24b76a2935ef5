package com.n7277p.sdk;

import android.util.Base64;

import com.n7277p.sdk.open.N7277SDK;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing and answer decryption, both keyed by the game's app key.
 */
public class CryptoUtils {
    /**
     * Adds "sign": the MD5 hex of the params sorted by name as k=v&amp;...&amp;key=appKey.
     */
    public static Map<String, String> sign(Map<String, String> params) {
        // TreeMap sorts names in natural string order, so the signed string does not depend on the
        // map's order; a null name throws.
        Map<String, String> signed = new TreeMap<>(params);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> param : signed.entrySet()) {
            sb.append(param.getKey()).append('=').append(param.getValue()).append('&');
        }
        // E.g. {app_id=1001, time=1000} hashes "app_id=1001&time=1000&key=" plus the app key, with
        // values unencoded.
        sb.append("key=").append(appKey());
        StringBuilder hex = new StringBuilder();
        for (byte b : md5(sb.toString())) {
            hex.append(String.format("%02x", b));
        }
        // Added after hashing, so the new sign is not part of its own hash.
        signed.put("sign", hex.toString());
        return signed;
    }

    /**
     * Base64, then AES (ECB, PKCS5 padding) under the MD5 of the app key.
     */
    public static String decrypt(String data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // MD5 gives 16 bytes, so this is AES-128.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5(appKey()), "AES"));
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }

    private static String appKey() {
        return N7277SDK.getInstance().getParams().getAppKey();
    }

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is required on every Java platform, so this is not expected.
            throw new IllegalStateException(e);
        }
    }
}
