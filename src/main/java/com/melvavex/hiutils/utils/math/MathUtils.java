/*
 * Static array helpers for sample data: converting between short and double with scaling, in-place
 * offset and scaling, peak magnitude, rounding sizes to block multiples, complex magnitude and
 * element-wise products. Methods that take an output array write into it and return nothing.
 */
package com.melvavex.hiutils.utils.math;

import java.util.Arrays;

public class MathUtils {
    /**
     * output must be at least as long as input; positions past the input length are set to 0.
     */
    public static void scale(short[] input, double rate, double[] output){
        int inLen = input.length;
        int outLen = output.length;
        for(int i = 0; i < inLen; i++)
            output[i] = input[i] * rate;
        if(outLen != inLen) Arrays.fill(output, inLen, outLen, 0d);
    }

    /**
     * Scales each value by rate and then by Short.MAX_VALUE, truncating toward zero and clamping
     * to the short range; e.g. 0.75 at rate 2 gives 49150, clamped to 32767, and -1.0 at rate 1
     * gives -32767.
     */
    public static void scaleAndCrop(double[] input, double rate, short[] output) {

        for(int i = 0; i < input.length; i++) {
            double calc = input[i] * rate;
            int intv = (int) (calc * Short.MAX_VALUE);

            if (intv > Short.MAX_VALUE) {
                intv = Short.MAX_VALUE;
            } else if(intv < Short.MIN_VALUE) {
                intv = Short.MIN_VALUE;
            }

            output[i] = (short) intv;
        }

    }

    /**
     * Data must be non-empty, because the first element seeds the maximum.
     */
    public static double maxAbs(double[] data) {
        double m = Math.abs(data[0]), dabs;

        for(double d : data) {
            dabs = Math.abs(d);
            if(m < dabs) {
                m = dabs;
            }
        }

        return m;
    }

    public static void plus(double[] data, double offset) {
        int len = data.length;
        for(int i = 0; i < len; i++) {
            data[i] += offset;
        }
    }

    public static void zoom(double[] data, double rate) {
        int len = data.length;
        for(int i = 0; i < len; i++) {
            data[i] *= rate;
        }
    }

	/**
	 * Truncates toward zero with no clamping, so by Java narrowing 40000.0 becomes -25536.
	 */
	public static void zoom(double[] data, double rate, short[] dest) {
		int len = data.length;
		for (int i = 0; i < len; i++) {
			dest[i] = (short) (data[i] * rate);
		}
	}

    /**
     * Rounds down to a multiple of blockSz, e.g. 10 and 4 give 8; a zero blockSz throws
     * ArithmeticException.
     */
    public static int sizeFloor(int origSize, int blockSz) {
        int blockCount = origSize / blockSz;
        return blockCount * blockSz;
    }

    /**
     * Rounds up: 10 and 4 leave remainder 2, so 8 plus 4 gives 12; exact multiples stay unchanged.
     */
    public static int sizeCeiling(int origSize, int blockSz) {
        int rem = origSize % blockSz;
        int blockCount = origSize / blockSz;
        int sz = blockCount * blockSz;
        if(rem != 0) {
            sz += blockSz;
        }

        return sz;
    }

    /**
     * Works in place: re gets sqrt(re*re + im*im) and im is zeroed, so 3 and 4 become 5 and 0.
     */
    public static void calcMod(double[] re, double[] im) {
        int len = re.length;
        for(int i = 0; i < len; i++) {
            double _re = re[i], _im = im[i];
            re[i] = Math.sqrt(_re * _re + _im * _im);
            im[i] = 0;
        }
    }

    /**
     * Returns a new array the length of a; b needs at least as many elements.
     */
    public static double[] arrayMutiply(double[] a, double[] b) {
        int len = a.length;
        double[] res = new double[len];
        for(int i = 0; i < len; i++) {
            res[i] = a[i] * b[i];
        }
        return res;
    }
}
