// Stand-in for the Facebook ad service's interstitial adapter: the loaded ad's data.
package com.facebook.ads.internal.i;

public class c {
    public Data c = new Data();

    public static class Data {
        /** When the ad was loaded, in milliseconds. */
        public long c = System.currentTimeMillis();
        /** How long the ad stays valid, in seconds. */
        public long m = 3600;
    }
}
