/*
 * Runs Mauchly's sphericity test on k repeated-measure columns and derives the Greenhouse-Geisser,
 * Huynh-Feldt and lower-bound epsilon corrections with their adjusted degrees of freedom. The
 * constructor does all the work once: it takes the covariance matrix from Var_Covar, projects it
 * onto orthonormal contrasts, and stores each statistic in a field that the getters only read
 * back. n is the length of the first column.
 */
package org.jalsanor.Statistics;

import java.util.ArrayList;

import org.jalsanor.ProbabilityDistributions.ChiSquare;
import Jama.Matrix;

public class Mauchly {
	private int k;
	private int n;
	private double W;
	private double wChiSquare;
	private double wP;
	private double df_W;
	
	private double epsilon_hat;
	private double epsilon_tilde;
	private double df_Num_GG;
	private double df_Den_GG;
	private double df_Num_HF;
	private double df_Den_HF;
	private double df_Num_LB;
	private double df_Den_LB;
	
	public Mauchly(ArrayList<String> [] data) {
		Var_Covar vc = new Var_Covar();
		vc.init_Var_Covar(data);
		Matrix covarM = vc.getCovarM();
		k = vc.getK();
		n = data[0].size();

		// Row i averages the first i+1 levels and subtracts level i+1; for k=3 the rows are
		// [1,-1,0] and [0.5,0.5,-1]. These rows are mutually orthogonal, and scaling them to unit
		// length makes Mp orthonormal.
		Matrix M = new Matrix(k-1,k);
		Matrix Mp = new Matrix(k-1,k);
		for (int i = 0; i < k-1; i++) {
			for (int j = 0; j <= i; j++) {
				M.set(i,j,1.0/(1+i));
			}
			M.set(i,i+1,-1);
			for (int j = i+2; j < k; j++) {
				M.set(i,j,0);
			}
		}
		for (int i = 0; i < k-1; i++) {
			double rowSS = 0;
			for (int j = 0; j < k; j++) { 
				rowSS += (M.get(i, j)*M.get(i, j)); 
			}
			rowSS = Math.sqrt(rowSS);
			for (int j = 0; j < k; j++) {  
				Mp.set(i,j,M.get(i, j)/rowSS); 
			}
		}
		Matrix Mpt = Mp.transpose();        // Dimensions = k x (k-1)
		Matrix C = Mp.times(covarM).times(Mpt);
		double numDet = C.det();
		double denDet = C.trace()/(k-1);
		// W is det(C) over the (k-1)th power of C's mean eigenvalue, trace/(k-1), so it is 1 when
		// C is a multiple of the identity and falls toward 0 as sphericity fails.
		W = numDet/Math.pow(denDet, k-1);
		// For k=3 and n=10 the factor is 1-(8+2+2)/108, about 0.889; it scales -(n-1)ln W before
		// the chi-square lookup.
		double correction = (1-((2*Math.pow(k-1, 2) + (k-1) + 2)/(6*(k-1)*(n-1))));
		df_W = k*(k-1)/2.0 - 1;
		wChiSquare = -(n-1)*correction*Math.log(W);
		ChiSquare cs = new ChiSquare(df_W);
		wP = 1 - cs.cumulative(wChiSquare);
		
		// Greenhouse-Geisser and Huynh-Feldt
		double mc2 = C.trace() * C.trace();
		double c2_1 = 0;
		for (int i = 0; i < k-1; i++) {
			for (int j = 0; j < k-1; j++) {
				c2_1 += (C.get(i,j)*C.get(i,j));
			}
		}
		epsilon_hat = 		               
			mc2/((k-1)*c2_1);
		// The Greenhouse-Geisser estimate always lies between 1/(k-1) and 1, but the Huynh-Feldt
		// estimate can exceed 1, so it is capped there.
		epsilon_tilde = (n*(k-1)*epsilon_hat - 2)/((k-1)*(n-1-(k-1)*epsilon_hat));
		if (epsilon_tilde > 1) 
			epsilon_tilde = 1;
		
		df_Num_GG = epsilon_hat*(k-1);
		df_Den_GG = epsilon_hat*(k-1)*(n-1);
		df_Num_HF = epsilon_tilde*(k-1);
		df_Den_HF = epsilon_tilde*(n-1)*(k-1);
		df_Num_LB = 1;
		df_Den_LB = n-1;
	}
	
	public double getW() { return(W); }
	public double getChi() { return(wChiSquare); }
	public double getDf() { return(df_W); }
	public double getP() { return(wP); }
	public double get_GG_Corr() { return(epsilon_hat); }
	public double getDf_Num_GG() { return(df_Num_GG); }
	public double getDf_Den_GG() { return(df_Den_GG); }
	public double get_HF_Corr() { return(epsilon_tilde); }
	public double getDf_Num_HF() { return(df_Num_HF); }
	public double getDf_Den_HF() { return(df_Den_HF); }
	/**
	 * Computed on each call from k; the lower-bound df fields, 1 and n-1, equal (k-1) and
	 * (k-1)(n-1) times this value.
	 */
	public double get_LB_Corr() { return(1.0/(k-1)); }
	public double getDf_Num_LB() { return(df_Num_LB); }
	public double getDf_Den_LB() { return(df_Den_LB); }
	
}
