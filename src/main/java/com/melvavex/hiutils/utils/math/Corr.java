/*
 * Measures Pearson correlation between a template and an equal-length slice of samples starting at
 * an offset, for doubles or for booleans read as 1 and 0. The two search methods slide the boolean
 * template along the samples and compare absolute correlation, so an inverted match counts as
 * strongly as a direct one.
 */
package com.melvavex.hiutils.utils.math;

public class Corr {
	/**
	 * samples must hold at least offset plus template length values. If either side is constant,
	 * the denominator is zero: the result is 1 when both sides are constant and 0 otherwise.
	 */
	public static double correlation(double[] template, double[] samples, int offset){
	    int n = template.length;
	    double x, y, Sx = 0d, Sy = 0d, Sxy = 0d, Sxx = 0d, Syy = 0d;
	    for (int i = 0; i < n; i++) {
	        x = template[i];
	        y = samples[i + offset];

	        Sx += x;
	        Sy += y;
	        Sxy += x * y;
	        Sxx += x * x;
	        Syy += y * y;
	    }
	    
	    double div = (n * Sxx - Sx * Sx) * (n * Syy - Sy * Sy);
	    if(div == 0d){
	    	return (n * Sxx - Sx * Sx == 0) && (n * Syy - Sy * Sy == 0) ? 1d : 0d;
	    }
	    
	    return (n * Sxy - Sx * Sy) / Math.sqrt(div);
    }
	
	public static double correlation(boolean[] template, boolean[] samples, int offset){
	    int n = template.length;
	    double x, y, Sx = 0d, Sy = 0d, Sxy = 0d ;
	    for (int i = 0; i < n; i++) {
	        // For 0/1 values x*x equals x, so Sx stands in for the sum of squares in the
	        // denominator.
	        x = template[i] ? 1 : 0;
	        y = samples[i + offset] ? 1 : 0;

	        Sx += x;
	        Sy += y;
	        Sxy += x * y;
	    }
	    
	    double div = (n * Sx - Sx * Sx) * (n * Sy - Sy * Sy);
	    if(div == 0d){
	    	return (n * Sx - Sx * Sx == 0) && (n * Sy - Sy * Sy == 0) ? 1d : 0d;
	    }
	    
	    return (n * Sxy - Sx * Sy) / Math.sqrt(div);
	}

	/**
	 * Returns the first offset whose absolute correlation exceeds minCorr. It returns -1 if none
	 * does, or if samples are shorter than the template.
	 */
	public static int findFirstNeck(boolean[] template, boolean[] samples, double minCorr){
	    int tplLen = template.length;
		int srcLen = samples.length;
	    int checkCnt = srcLen - tplLen + 1;
	    
	    int maxAt = -1;
	    for(int i = 0; i < checkCnt; i++){
	    	// E.g. template {true,false} on samples {false,true,false} gives -1 at offset 0,
	    	// absolute value 1.
	    	double corr = Math.abs(correlation(template, samples, i));
	    	if(corr > minCorr){
	    		maxAt = i;
	    		break;
	    	}
	    }
	    
	    return maxAt;
	}

	/**
	 * Returns the offset with the highest absolute correlation, and ties keep the earliest. When
	 * minCorr lies strictly between 0 and 1, only values above it count; otherwise values must be
	 * above 0. A positive matchLimit caps how many offsets are tried.
	 */
	public static int findNeck(boolean[] template, boolean[] samples, double minCorr, int matchLimit){
		double maxCorr = 0d;
		if(minCorr > 0 && minCorr < 1) maxCorr = minCorr;
		
	    int tplLen = template.length;
		int srcLen = samples.length;
	    int checkCnt = srcLen - tplLen + 1;
	    if(matchLimit > 0) checkCnt = Math.min(matchLimit, checkCnt);
	    
	    int maxAt = -1;
	    for(int i = 0; i < checkCnt; i++){
	    	double corr = Math.abs(correlation(template, samples, i));
	    	if(corr > maxCorr){
	    		maxCorr = corr;
	    		maxAt = i;
	    	}
	    }
	    
	    return maxAt;
	}
}
