// Stand-in for the Facebook ad service's interstitial listener: a() loaded, b() dismissed, c() error.
package com.facebook.ads;

public interface j {
    void a();

    void b();

    void c();
}
