package com.n7277p.sdk;

/**
 * The server's addresses; the host is the one the domain lookup (or a backup domain) gave.
 */
public class ApiUrls {
    static final String DOMAIN_PATH = "/sdk/domain";
    private static String host = "https://domain-a.example";

    public static void setHost(String url) {
        // Stored as given; a trailing slash would double the slash before each path.
        host = url;
    }

    public static String getDomainUrl() {
        return host + DOMAIN_PATH;
    }

    public static String getOrderUrl() {
        return host + "/sdk/order";
    }
}
