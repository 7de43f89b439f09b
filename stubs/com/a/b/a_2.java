// Stand-in for the audio fingerprint library's fingerprint manager: hands on to musicg's FingerprintManager.
package com.a.b;

import com.musicg.fingerprint.FingerprintManager;

public class a_2 {
    public static int a(byte[] fingerprint) {
        return FingerprintManager.getNumFrames(fingerprint);
    }
}
