/* Stand-in for Facebook Audience Network com.facebook.ads.AdError. */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No Fill");
    /**
     * No getters here, unlike Audience Network's AdError, whose getErrorCode and getErrorMessage
     * expose these.
     */
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
