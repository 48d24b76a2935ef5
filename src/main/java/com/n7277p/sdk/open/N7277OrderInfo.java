/*
 * Holds a game's order. Product name, unit price, count and extension are fixed at construction.
 * orderID is package-private, so outside com.n7277p.sdk.open it can only be read through
 * getOrderID.
 */
package com.n7277p.sdk.open;

import java.util.HashMap;
import java.util.Map;

/**
 * An order as the game gives it; the order ID is the server's order_code, set by N7277SDK.pay.
 */
public class N7277OrderInfo {
    private final String productName;
    private final String price;
    private final String buyNum;
    private final String extension;
    /**
     * Null until N7277SDK.pay copies in the server's order code.
     */
    String orderID;

    public N7277OrderInfo(String productName, String price, String buyNum, String extension) {
        this.productName = productName;
        this.price = price;
        this.buyNum = buyNum;
        this.extension = extension;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public String getOrderID() {
        return orderID;
    }

    /**
     * Builds a new HashMap on each call, so callers may add to it without touching this order.
     * orderID is not included.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("product_name", productName);
        map.put("product_price", price);
        map.put("product_count", buyNum);
        map.put("extension", extension);
        return map;
    }

    @Override
    public String toString() {
        // Gives, for example, "N7277OrderInfo{product_name=Gems, ...} orderID=null" before pay;
        // HashMap sets no fixed key order.
        return "N7277OrderInfo" + toMap() + " orderID=" + orderID;
    }
}
