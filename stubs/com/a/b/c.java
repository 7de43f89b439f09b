// Stand-in for the audio fingerprint library's fingerprint pair: the two fingerprints to compare and
// the result that the caller fills (musicg's FingerprintSimilarityComputer and FingerprintSimilarity).
package com.a.b;

public class c {
    public final Result a = new Result();
    public final byte[] b;
    public final byte[] c;

    public c(byte[] first, byte[] second) {
        this.b = first;
        this.c = second;
    }

    public static class Result {
        /** Best frame offset. */
        public int a;
        /** Score. */
        public float b;
        /** Similarity. */
        public float c;
    }
}
