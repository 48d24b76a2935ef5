package com.n7277p.sdk.open;

/**
 * What the channel tells the game once it is initialised.
 */
public class InitResult {
    public final boolean value;

    public InitResult(boolean value) {
        this.value = value;
    }
}
