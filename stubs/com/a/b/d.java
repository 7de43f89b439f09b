// Stand-in for the audio fingerprint library's pair manager: hands on to musicg's PairManager.
package com.a.b;

import com.musicg.fingerprint.PairManager;

import java.util.HashMap;
import java.util.List;

public class d {
    private final PairManager pairManager = new PairManager();

    public HashMap<Integer, List<Integer>> a(byte[] fingerprint) {
        return pairManager.getPair_PositionList_Table(fingerprint);
    }
}
