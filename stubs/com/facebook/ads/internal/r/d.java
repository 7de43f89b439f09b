// Stand-in for the Facebook ad service's error: an error type with its message.
package com.facebook.ads.internal.r;

public class d {
    public final a_2 a;
    public final String b;

    public d(a_2 type, String message) {
        this.a = type;
        this.b = message;
    }
}
