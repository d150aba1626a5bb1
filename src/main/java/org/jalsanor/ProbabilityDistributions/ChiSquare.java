package org.jalsanor.ProbabilityDistributions;

import org.apache.commons.math3.distribution.ChiSquaredDistribution;

/**
 * The chi-square distribution.
 */
public class ChiSquare {
	private double df;

	public ChiSquare(double df) {
		this.df = df;
	}

	/** The area below x. None lies at or below 0, whatever the df. */
	public double cumulative(double x) {
		if (x <= 0) return(0);
		return(new ChiSquaredDistribution(df).cumulativeProbability(x));
	}
}
