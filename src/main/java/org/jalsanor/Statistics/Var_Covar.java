/*
 * Fills a symmetric k-by-k Jama matrix of pairwise covariances, each cell computed by BiVarStats
 * over its own pairwise-complete cases.
 */
package org.jalsanor.Statistics;

import java.util.ArrayList;

import Jama.Matrix;

/**
 * The variance/covariance matrix of k columns, each pair taken over its paired cases.
 */
public class Var_Covar {
	private int k;
	private Matrix covarM;

	public void init_Var_Covar(ArrayList<String> [] data) {
		k = data.length;
		covarM = new Matrix(k,k);
		BiVarStats bs = new BiVarStats();
		ArrayList<String> [] pair = new ArrayList [2];
		for (int i = 0; i < k; i++) {
			// Only the lower triangle is computed and mirrored; on the diagonal a column is paired
			// with itself, which gives its variance.
			for (int j = 0; j <= i; j++) {
				pair[0] = data[i];
				pair[1] = data[j];
				bs.computeBivar(pair);
				covarM.set(i,j,bs.getCovar());
				covarM.set(j,i,bs.getCovar());
			}
		}
	}

	public Matrix getCovarM() { return(covarM); }
	public int getK() { return(k); }
}
