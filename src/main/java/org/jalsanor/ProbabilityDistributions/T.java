package org.jalsanor.ProbabilityDistributions;

import org.apache.commons.math3.distribution.TDistribution;

/**
 * Student's t distribution.
 */
public class T {

	public T(double df) {
		// cumulative takes the degrees of freedom that it uses.
	}

	/** The area below t, or above it when lowerTail is false; its log when logP is true. */
	public double cumulative(double t, double df, boolean lowerTail, boolean logP) {
		double below = new TDistribution(df).cumulativeProbability(t);
		double p = lowerTail ? below : 1 - below;
		return(logP ? Math.log(p) : p);
	}
}
