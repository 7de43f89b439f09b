/*
 * Builds the lookup tables for a radix-2 FFT on arrays that interleave real and imaginary parts,
 * and provides the butterfly step that uses them. The constructor fills twiddle from
 * computeTwiddles and builds bitReverse, whose indices are doubled so they point at the real slot
 * of each complex pair. butterfly reads twiddle pairs from an index the caller supplies, so
 * callers must know the table's block layout: blocks of theta entries for theta = 2, 4, 8 and so
 * on.
 */
package com.dalravik.dsp.fft;

public final class FFT
{

    public FFT(int size)
    {
        twiddle = computeTwiddles(size);
        this.size = size;
        cursor = -1;
        // Twice size because each complex value takes two slots; only even entries above 0 are
        // set, so entry 0 and all odd entries stay 0.
        bitrevSize = size << 1;
        bitReverse = new int[bitrevSize];
        // Bit-reversed positions for the interleaved real/imaginary array
        for(int bitrev = 2; bitrev < bitrevSize; bitrev += 2)
        {
            int shift = 0;
            for(int reversed = 2; reversed < bitrevSize; reversed <<= 1)
            {
                if((bitrev & reversed) != 0)
                {
                    shift++;
                }
                shift <<= 1;
            }

            // Tracing size 4 (bitrevSize 8): index 2 maps to 4, 4 maps to 2 and 6 maps to 6, which
            // swaps complex values 1 and 2.
            bitReverse[bitrev] = shift;
        }

    }

    // Combines the two halves of an interleaved complex block with the twiddle factors
    public static final void butterfly(double src[], int twiddleCursor, int size, double twiddle[])
    {
        for(int i = 0; i < size; i += 2)
        {
            double twiddleReal = twiddle[twiddleCursor++];
            double twiddleImag = twiddle[twiddleCursor++];
            // size counts doubles, so i2 is the matching value in the second half; both inputs are
            // read before either is written.
            int i2 = i + size;
            double a2Real = src[i2];
            double a2Imag = src[i2 + 1];
            double a1Real = src[i];
            double a1Imag = src[i + 1];
            double multiplicationRealPart = a2Real * twiddleReal - a2Imag * twiddleImag;
            double multiplicationImagPart = a2Real * twiddleImag + a2Imag * twiddleReal;
            src[i2] = a1Real - multiplicationRealPart;
            src[i2 + 1] = a1Imag - multiplicationImagPart;
            src[i] = a1Real + multiplicationRealPart;
            src[i + 1] = a1Imag + multiplicationImagPart;
        }

    }

    private static final double[] computeTwiddles(int n)
    {
        // Floor of log2(n) computed in floating point; for n = 8 there are three orders, with
        // blocks of 2, 4 and 8 entries.
        int maxorder = (int)(Math.log(n) / Math.log(2D));
        double twiddle[] = new double[(n - 1) * 4];
        int theta = 2;
        int tableIndex = 0;
        for(int order = 0; order < maxorder; order++)
        {
            int blockSize = theta << 1;
            double omegaR = 3.1415926535897931D / (theta >> 1);
            double cosOmegaR = Math.cos(omegaR);
            // The negated sine makes each step a rotation by -pi/(theta/2), so for theta 4 the
            // block is (1,0), (0,-1).
            double sinOmegaR = Math.sin(omegaR) * -1D;
            double twiddleR = 1.0D;
            double twiddleI = 0.0D;
            for(int i = 0; i < theta; i += 2)
            {
                twiddle[tableIndex++] = twiddleR;
                twiddle[tableIndex++] = twiddleI;
                double twiddleAux = twiddleR * cosOmegaR - twiddleI * sinOmegaR;
                twiddleI = twiddleR * sinOmegaR + twiddleI * cosOmegaR;
                twiddleR = twiddleAux;
            }

            theta = blockSize;
        }

        // The second half of the table holds products of consecutive twiddle blocks
        tableIndex = twiddle.length >> 1;
        theta = 2;
        int sym1 = 0;
        for(int order = 0; order < maxorder - 1; order++)
        {
            int sym2 = sym1 + theta;
            for(int i = 0; i < theta; i += 2)
            {
                // sym1 walks through each block in turn and sym2 starts theta entries later, at
                // the next block, so entry k of one block is multiplied by entry k of the next.
                double sym1Real = twiddle[sym1++];
                double sym1Imag = twiddle[sym1++];
                double sym2Real = twiddle[sym2++];
                double sym2Imag = twiddle[sym2++];
                twiddle[tableIndex++] = sym1Real * sym2Real - sym1Imag * sym2Imag;
                twiddle[tableIndex++] = sym1Real * sym2Imag + sym1Imag * sym2Real;
            }

            theta <<= 1;
        }

        return twiddle;
    }

    public double twiddle[];
    public int bitReverse[];
    public int size;
    public int cursor;
    public int bitrevSize;
}
