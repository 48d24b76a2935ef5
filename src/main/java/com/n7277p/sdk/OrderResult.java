package com.n7277p.sdk;

/**
 * An order as the server created it.
 */
public class OrderResult {
    /**
     * orderCode becomes the order ID the channel pays under.
     */
    public String orderCode;
    public String callBack;
    public String extension;
    public int state;
    public String productPrice;
    public String productCount;
    public String notifyUrl;
    public String webChannelUrl;
}
