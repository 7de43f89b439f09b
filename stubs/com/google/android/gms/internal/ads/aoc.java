// Stand-in for the AdMob ad service's start-up: no network; it only logs the app id it is given.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

public class aoc {
    public static aoc a(Context context, boolean remote, aoh client) {
        return new aoc();
    }

    public void a() throws RemoteException {
    }

    public void a(String appId, com.google.android.gms.a.b wrapper) throws RemoteException {
        Log.i("AdMobStandIn", "started for " + appId);
    }
}
