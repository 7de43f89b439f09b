// Stand-in for the AdMob ad service's object wrapper: holds the object it is given.
package com.google.android.gms.a;

public class b {
    public final Object wrapped;

    private b(Object wrapped) {
        this.wrapped = wrapped;
    }

    public static b a(Object object) {
        return new b(object);
    }
}
