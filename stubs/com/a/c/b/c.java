// Stand-in for the audio fingerprint library's map rank: the keys of a map of counts, highest count
// first; hands on to musicg's MapRankInteger.
package com.a.c.b;

import com.musicg.math.rank.MapRankInteger;

import java.util.List;
import java.util.Map;

public class c {
    private final MapRankInteger rank;

    public c(Map<?, Integer> map) {
        this.rank = new MapRankInteger(map, false);
    }

    public List a(int n) {
        return rank.getOrderedKeyList(n, true);
    }
}
