/* Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.AdRequest and its Builder. */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static final class Builder {
        /**
         * This Builder has no addTestDevice or addNetworkExtrasBundle, which the SDK's Builder
         * offers.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
