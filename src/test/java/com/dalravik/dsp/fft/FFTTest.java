/*
 * Checks the bit-reversal and twiddle tables that FFT builds for four points, then applies its
 * butterfly by hand to transform 1, 2, 3, 4, with each complex value stored as a real and
 * imaginary pair.
 */
package com.dalravik.dsp.fft;

import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;

import org.junit.Test;

public class FFTTest {
    @Test
    public void tablesAndButterflyGiveTheTransformOfFourPoints() {
        FFT fft = new FFT(4);
        assertArrayEquals(new int[] {0, 0, 4, 0, 2, 0, 6, 0}, fft.bitReverse);
        assertArrayEquals(new double[] {1, 0, 1, 0, 0, -1, 1, 0, 0, 0, 0, 0}, fft.twiddle, 1e-12);
        // DFT of 1, 2, 3, 4: bit-reverse, two 2-point butterflies, then one 4-point butterfly.
        double[] input = {1, 0, 2, 0, 3, 0, 4, 0};
        double[] x = new double[8];
        for (int i = 0; i < 8; i += 2) {
            // The reversal swaps the middle points, so x becomes 1, 3, 2, 4; the two 2-point
            // butterflies then give 4, -2, 6, -2, and the 4-point one gives 10, -2+2i, -2, -2-2i.
            x[fft.bitReverse[i]] = input[i];
            x[fft.bitReverse[i] + 1] = input[i + 1];
        }
        for (int block = 0; block < 8; block += 4) {
            double[] pair = Arrays.copyOfRange(x, block, block + 4);
            FFT.butterfly(pair, 0, 2, fft.twiddle);
            System.arraycopy(pair, 0, x, block, 4);
        }
        FFT.butterfly(x, 2, 4, fft.twiddle);
        assertArrayEquals(new double[] {10, 0, -2, 2, -2, 0, -2, -2}, x, 1e-12);
    }
}
