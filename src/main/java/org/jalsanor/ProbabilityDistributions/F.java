package org.jalsanor.ProbabilityDistributions;

import org.apache.commons.math3.distribution.FDistribution;

/**
 * The F distribution. Each method takes its degrees of freedom, which may be fractional.
 */
public class F {

	public F(double df1, double df2) {
		// The methods take the degrees of freedom that they use.
	}

	/** The area above f. */
	public double getRightArea(double df1, double df2, double f) {
		return(1 - new FDistribution(df1, df2).cumulativeProbability(f));
	}

	/** The f whose area above it is the given area. */
	public double getInvRightArea(double df1, double df2, double area) {
		return(new FDistribution(df1, df2).inverseCumulativeProbability(1 - area));
	}
}
