package com.n7277p.sdk;

/**
 * Server seconds minus local seconds, from the domain lookup.
 */
public class TimeSync {
    /**
     * Zero until a lookup gives a timestamp, so earlier requests send local time.
     */
    public static long timeOffset;
}
