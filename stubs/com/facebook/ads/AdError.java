package com.facebook.ads;

/**
 * Stand-in for Audience Network's load error.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");

    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
