/* Stand-in for com.kobakei.ratethisapp.RateThisApp (not served): only its log tag, which
 * MainActivity uses while it keeps RateThisApp's launch count and install date itself. */
package com.kobakei.ratethisapp;

public class RateThisApp {
    public static final String TAG = RateThisApp.class.getSimpleName();
}
