/*
 * Pairs two columns case by case and keeps only the rows where both cells hold numbers. From those
 * rows it computes the covariance, Pearson's r, and the mean and standard error of the differences
 * that a dependent t needs. computeBivar must run before any getter.
 */
package org.jalsanor.Statistics;

import java.util.ArrayList;

/**
 * Statistics of two paired columns, taken over the cases where both cells are valid.
 */
public class BiVarStats {
	private double avgDiff;
	private double seDiff;
	private double corr;
	private double covar;

	public void computeBivar(ArrayList<String> [] pair) {
		ArrayList<String> x = new ArrayList<String>();
		ArrayList<String> y = new ArrayList<String>();
		ArrayList<String> diff = new ArrayList<String>();
		// Rows past the end of the shorter column have no partner, so they are ignored.
		int cases = Math.min(pair[0].size(), pair[1].size());
		for (int i = 0; i < cases; i++) {
			String a = pair[0].get(i);
			String b = pair[1].get(i);
			if (UniStat.isValid(a) && UniStat.isValid(b)) {
				x.add(a);
				y.add(b);
				// Differences are stored as strings so that UniStat can average them. For x =
				// {1,2,3} and y = {2,4,6}, the differences are -1, -2, -3, giving a mean of -2 and
				// a standard error of 1/sqrt(3).
				diff.add(Double.toString(UniStat.getDouble(a) - UniStat.getDouble(b)));
			}
		}
		int n = x.size();
		double meanX = UniStat.Mean(x);
		double meanY = UniStat.Mean(y);
		double sp = 0;
		for (int i = 0; i < n; i++) {
			sp += (UniStat.getDouble(x.get(i)) - meanX)*(UniStat.getDouble(y.get(i)) - meanY);
		}
		// In the same example sp = 2 + 0 + 2 = 4, so the covariance is 4/2 = 2 and r = 4/sqrt(2*8)
		// = 1.
		covar = sp/(n - 1);
		corr = sp/Math.sqrt(UniStat.SS(x)*UniStat.SS(y));
		avgDiff = UniStat.Mean(diff);
		seDiff = UniStat.StdDev(diff)/Math.sqrt(n);
	}

	public double getAvgDiff() { return(avgDiff); }
	public double getSEDiff() { return(seDiff); }
	public double getDependentT() { return(avgDiff/seDiff); }
	public double getCorr() { return(corr); }
	public double getCovar() { return(covar); }
}
