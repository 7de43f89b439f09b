// Stand-in for the Facebook ad service's error types.
package com.facebook.ads.internal.r;

public enum a_2 {
    INTERSTITIAL_CONTROLLER_IS_NULL("The interstitial controller is null.");

    public final String C;

    a_2(String message) {
        this.C = message;
    }
}
