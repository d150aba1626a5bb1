/*
 * Fits an ordinary least-squares multiple regression of one outcome on k predictors chosen through
 * MultReg_Diag, then writes the results to the Output text grid. It runs in one pass: dialog,
 * sample-size, missing-data and equal-length checks, a design matrix with an intercept column, the
 * normal-equation solution, ANOVA and coefficient tests, standardised effect sizes from
 * correlations, then the optional tables picked in the dialog. If residuals are requested, five
 * new columns are written into the DataManager. It returns false when the dialog is cancelled or a
 * check fails, and true after output is sent.
 */
package org.jalsanor.Statistics;

import java.util.ArrayList;

import javax.swing.JOptionPane;

import org.jalsanor.Base.DataOps.DataManager;
import org.jalsanor.Base.MyDialogs;
import org.jalsanor.Base.Output;
import org.jalsanor.Dialogs.MultReg_Diag;
import org.jalsanor.ProbabilityDistributions.F;
import Jama.Matrix;

public class MultipleRegression {
	/**
	 * Reused for two tests: it is built first with (k, N-k-1) for the model F, then rebuilt with
	 * (1, N-k-1) for the per-coefficient tests.
	 */
	F ff;

	public boolean computeMultReg(DataManager dm, Output output) {
		boolean success = false;
		MultReg_Diag diag = new MultReg_Diag();
		diag.createDialog(dm);
		// Cancelling the dialog returns false with nothing computed or written.
		if (!diag.runTheAnalysis()) return(success);
		ArrayList<String> y = diag.getY();
		ArrayList<String> [] x = diag.getX();
		ArrayList<String> varLabels = diag.getVarLabels();
		int N = y.size();
		// k counts predictors; the model estimates k+1 coefficients including the intercept.
		int k = x.length;
		// Five cases alone do not ensure N > k+1, which the error df N-k-1 needs in order to be
		// positive, so both are required.
		if (N < 5 || N <= k+1) {
    		MyDialogs.Msg(JOptionPane.INFORMATION_MESSAGE,"Low Sample",
    				"This procedure requires a sample size of 5 or more, " +
    						"and at least two more cases than predictors");
			return(success);
    	}
		// This one instance serves every correlation and covariance below; each computeBivar call
		// replaces the previous pair's results, so a getter must directly follow its own call.
		BiVarStats bs = new BiVarStats();
		{                          // checking for missing data
			// Every column, y and all predictors, is checked, and a single message is shown
			// however many of them have gaps.
			boolean badData = false;
			if (UniStat.anyMissData(y)) badData = true;
			for (ArrayList<String> xx : x) {
				if (UniStat.anyMissData(xx)) badData = true;
			}
			if (badData) {
				MyDialogs.Msg(JOptionPane.INFORMATION_MESSAGE,"Missing Data",
		    				"There is one or more instance of missing data. " +
		    	    				"This procedure requires complete data");
				return(success);
			}
		}
		{
			// Predictor lengths are compared with y's size N, because the design matrix is filled
			// row by row up to N.
			boolean unequalN = false;
			for (ArrayList<String> xx : x) {
				if (N != xx.size()) unequalN = true;
			}
			if (unequalN) {
				MyDialogs.Msg(JOptionPane.INFORMATION_MESSAGE,"Unequal N",
		    				"There is an unequal sample size for these variables.  " +
		    	    				"This procedure requires equal sample size.");
				return(success);
			}
		}
		// Column 0 is all ones, so the first element of A is the intercept; predictor j sits in
		// column j+1.
		Matrix X = new Matrix(N,k+1);
		Matrix Y = new Matrix(N,1);
		for (int i = 0; i < N; i++) {
			double yy = UniStat.getDouble(y.get(i));
			Y.set(i,0,yy);
			X.set(i,0,1);
			for (int j = 0; j < k; j++) {
				double xx = UniStat.getDouble(x[j].get(i));
				X.set(i,j+1,xx);
			}
		}
		
		Matrix Xt = X.transpose();
		// The coefficients come from the normal equations A = (X'X)^-1 X'Y, where X'X is
		// (k+1)x(k+1) and has to be invertible.
		Matrix XtXInverse = Xt.times(X).inverse();
		Matrix XtXInverseXt = XtXInverse.times(Xt);
		Matrix XYt = Xt.times(Y);
		// H = X(X'X)^-1X' is the N x N hat matrix; it is used only later, for fitted values,
		// residuals and leverages.
		Matrix H = X.times(XtXInverseXt);
		Matrix A = XtXInverse.times(XYt);
		// A'X'Y is the uncorrected regression sum of squares; subtracting (sum y)^2/N removes the
		// mean's share, so y summing to 20 over N=5 subtracts 80.
		Matrix SSR_Matrix = A.transpose().times(XYt);
		
		double SST = UniStat.SS(y);
		double SSR = SSR_Matrix.get(0,0) - Math.pow(UniStat.Sum(y), 2)/N;
		
		// SSE is whatever part of SST the regression leaves unexplained.
		double SSE = SST - SSR;
		double R_Square = SSR/SST;
		// Adjusted R² compares mean squares rather than sums; with N=20 and k=3 it is
		// 1-(SSE/16)/(SST/19).
		double R_Square_Adj =1 - (SSE/(N-k-1))/((SST)/(N-1));
		double MSR = SSR/k;
		double MSE = SSE/(N-k-1);
		double ANOVA_F = MSR/MSE;
		ff = new F(k,N-k-1);
		// p is the right-tail area of F(k, N-k-1) beyond the observed F.
		double p_F = ff.getRightArea(k,N-k-1,ANOVA_F);
		
		//*****                           Regression Parameters        *****
		double [] se_B = new double [k+1];
		double [] t_A = new double [k+1];
		double [] p_A = new double [k+1];
		// A t with N-k-1 df, once squared, follows F(1, N-k-1), so the right tail at t² gives the
		// two-sided p for each coefficient.
		ff = new F(1,N-k-1);
		for (int i = 0; i <= k; i++) {
			// The standard error of coefficient i is sqrt(MSE times the i-th diagonal of
			// (X'X)^-1); index 0 is the intercept.
			se_B[i] = Math.sqrt(MSE * XtXInverse.get(i, i));
			t_A[i] = A.get(i,0)/se_B[i];
			p_A[i] = ff.getRightArea(1, N-k-1, Math.pow(t_A[i], 2));
		}
		
		// *****                          Effect Size
		Matrix C = new Matrix(k,k);
		ArrayList<String> [] pair = new ArrayList [2];
		for (int i = 0; i < k; i++) {
			for (int j = 0; j < k; j++) {
				pair[0] = x[j];
				pair[1] = x[i];
				bs.computeBivar(pair);
				C.set(i,j,bs.getCorr());
			}
		}
		Matrix D = new Matrix(k,1);
		for (int i = 0; i < k; i++) {
			pair[0] = y;
			pair[1] = x[i];
			bs.computeBivar(pair);
			D.set(i,0,bs.getCorr());
		}
		Matrix Cinv = C.inverse();
		Matrix B = Cinv.times(D);
		double DeltaR_Square[] = new double [k];
		for (int i = 0; i < k; i++) {
			// β_i² over the i-th diagonal of C^-1 is the drop in R² when predictor i is removed,
			// which is its squared semipartial correlation.
			DeltaR_Square[i] = Math.pow(B.get(i, 0),2)/Cinv.get(i, i);
		}
		double PartialR[] = new double [k];
		double SemiPartialR[] = new double [k];
		for (int i = 0; i < k; i++) {
			// R_Square-(R_Square-DeltaR_Square[i]) equals DeltaR_Square[i], so partial r is
			// sqrt(DeltaR_Square / (1 - R squared without i)).
			PartialR[i] = Math.sqrt((R_Square-(R_Square-DeltaR_Square[i]))/
												   (1-(R_Square-DeltaR_Square[i])));
			SemiPartialR[i] = Math.sqrt(R_Square - (R_Square-DeltaR_Square[i]));
			// Square roots lose the direction, so both correlations take the sign of the
			// standardised beta.
			if (B.get(i, 0) < 0) {
				PartialR[i] *= -1;
				SemiPartialR[i] *= -1;
			}
		}
		
		// *****                         Write Output File
	    output.initOutput();
	    // A new page starts when fewer than 50 lines remain.
	    if (output.linesFree() < 50) output.addBreak();
		output.centerText(1,"Multiple Regression");
		
		int row = 5;
		int col = 3;
		// The box spans the header, its rule, the y row and k predictor rows.
		output.drawBox(row-1,col-2, row+2+k+1, col+58);
		output.insertText(row-2, col-2, "Descriptive Statistics:");
		
		output.insertText(row, col,  "Group           N          Mean      Variance    Std. Dev");
		row++;
		// Tee characters join the header rule to the box sides.
		output.insertText(row,col-2,"\u251C");
		output.insertText(row,col+58,"\u2524");
		output.drawHLine(row, col-1, col + 57);
		row++;
		// varLabels holds y's label at index 0 and predictor i's at i+1, the same offset every
		// table below uses.
		output.insertText(row, col,  varLabels.get(0));
		output.insertText(row, col+12, 
				String.format("%5d   %12.4f %12.4f %11.4f",
						UniStat.validN(y), UniStat.Mean(y),
						UniStat.Variance(y),UniStat.StdDev(y)));
		row++;
		for (int i = 0; i < k; i++) {
			output.insertText(row, col, varLabels.get(i+1));
			output.insertText(row, col+12, 
					String.format("%5d   %12.4f %12.4f %11.4f",
							UniStat.validN(x[i]), UniStat.Mean(x[i]),
							UniStat.Variance(x[i]),UniStat.StdDev(x[i])));
			row++;
		}
		
		row += 2;
		output.insertText(row, col-2,  "Model Fit Statistics:");
		row++;
		row++;
		output.insertText(row, col, "  R\u00B2      adj R\u00B2      R         s");
		row++;
		output.drawHLine(row,col,col+35);
		row++;
		// R is the square root of R², and s = sqrt(MSE) is the standard error of estimate.
		output.insertText(row, col, 
				String.format("%1.4f %9.4f %9.4f %9.4f", R_Square, 
						R_Square_Adj, Math.sqrt(R_Square), Math.sqrt(MSE)));
		row++;
		row++;
		output.insertText(row, col-2, "Regression Parameters:");	
		row++;
		row++;
		output.insertText(row, col, "Predictor       Coeff    Std Err      t        p         \u03B2");
		row++;
		output.drawHLine(row,col,col+59);
		row++;
		// The intercept row has no β, because standardised coefficients exist only for predictors.
		output.insertText(row, col, "Intercept  ");
		output.insertText(row, col+12, 
				String.format("%10.4f %9.4f %9.4f %8.4f", A.get(0,0), se_B[0],
						t_A[0], p_A[0]));
		row++;
		for (int i = 0; i < k; i++) {
			output.insertText(row, col, varLabels.get(i+1));
			output.insertText(row, col+12, 
					String.format("%10.4f %9.4f %9.4f %8.4f %8.4f", A.get(i+1,0), 
							se_B[i+1], t_A[i+1], p_A[i+1],B.get(i,0)));
			row++;
		}
		row++;
		
		// Anova Table
		if (diag.showAnova()) {
			output.insertText(row, col-2, "ANOVA Source Table:");	
			row++;
			row++;
			output.insertText(row, col, "Source              SS      df         MS       F        p");
			row++;
			output.drawHLine(row,col,col+60);
			row++;
			
			if (ANOVA_F != -Math.PI) {
				output.insertText(row, col, 
						String.format("Regression %13.4f %5d %12.4f %8.4f %8.4f", SSR, k, 
								MSR, ANOVA_F, p_F));
			} else {		// F flagged as not computable
				output.insertText(row, col, 
						String.format("Regression %13.4f %5d %12.4f %8s %8.4f", SSR, k, 
								MSR, "*.****", p_F));
			}
			row++;
			// The error df N-k-1 is positive because of the sample-size check at entry.
			output.insertText(row, col, 
					String.format("Error      %13.4f %5d %12.4f", SSE, N-k-1, 
							MSE));
			row++;
			output.drawHLine(row,col,col+42);
			row++;
			output.insertText(row, col, 
					String.format("Total      %13.4f %5d", SST, N-1)); 
			row = row + 2;
		}
		
		// Effect Size
		if (diag.showPartial()) {
			output.insertText(row, col-2, "Effect Size for Each Predictor:");	
			row++;
			row++;
			output.insertText(row, col, "Predictor      \u0394r\u00B2       Partial r   Semipartial r");
			row++;
			output.drawHLine(row,col,col+50);
			row++;
			for (int i = 0; i < k; i++) {
				output.insertText(row, col, varLabels.get(i+1));
				output.insertText(row, col+12, 
						String.format("%7.4f %12.4f %12.4f", DeltaR_Square[i], PartialR[i],
								SemiPartialR[i]));
				row++;
			}
			row++;
		}
		
		//  *****                   Var_Covar Matrix
		if (diag.showCovar()) {
			output.insertText(row, col, "Variance/Covariance Matrix:");
			row++;
			row++;
			// The matrix is drawn on an 11-character grid of 10-character labels plus a space; the
			// bracket columns 14 and 15+11(k+1) are absolute values that match col=3.
			String buf = "            ";
			for (int i = 0; i <= k; i++) 
				buf += String.format("%10s",varLabels.get(i)) + " ";
			output.insertText(row,col,buf);
			row++;
			output.insertText(row,col+11,"\u250C");
			output.drawHLine(row, col+12, col+11+11*(k+1));
			output.insertText(row,col+11+11*(k+1)+1,"\u2510");
			row++;
			output.drawVLine(14, row, row+k);
			output.drawVLine(15+11*(k+1), row, row+k);
			for (int i = 0; i <= k; i++) {
				buf = String.format("%10s",varLabels.get(i)) + ":";
				output.insertText(row,col,buf);
				row++;
			}
			output.insertText(row,col+11,"\u2514");
			output.drawHLine(row, col+12, col+11+11*(k+1));
			output.insertText(row,col+11+11*(k+1)+1,"\u2518");
			
			int tcol = 15;
			// trow rewinds to the first label row, so the values are overlaid on the rows just
			// labelled.
			int trow = row - k - 1;
			String ss = "";
			for (int i = 0; i <= k; i++) {
				ss = "";
				// Row i's off-diagonal entries start one cell right of its diagonal, at column
				// 15+11(i+1), so only the upper triangle is filled.
				tcol += 11;
				for (int j = i+1; j <= k; j++) {
					ArrayList<String> [] xx = new ArrayList [2];
					// The index is j-1 because row and column 0 stand for y.
					xx[0] = x[j-1];
					if (i == 0) 
						xx[1] = y;
					else
						xx[1] = x[i-1];
					bs.computeBivar(xx);
					ss += String.format("%10.2f",bs.getCovar());
					if (j < k) ss += " ";
				}
				output.insertText(trow, tcol, ss);
				trow++;
			}
			
			// The diagonal pass moves one row down and one cell right each time and prints the
			// variances.
			tcol = 15;
			trow = row - k - 1;
			ss = "";
			for (int i = 0; i <= k; i++) {
				double x2 = 0;
				if (i == 0) 
					x2 = UniStat.Variance(y);
				else
					x2 = UniStat.Variance(x[i-1]);
				ss = String.format("%10.2f",x2);
				output.insertText(trow, tcol, ss);
				trow++;
				tcol += 11;
			}
			row = trow + 2;
			col = 3;
		}
		
		// Correlations
		if (diag.showCorr()) {
			output.insertText(row, col, "Correlation Matrix:");
			row++;
			row++;
			String buf = "            ";
			for (int i = 0; i <= k; i++) 
				buf += String.format("%10s",varLabels.get(i)) + " ";
			output.insertText(row,col,buf);
			row++;
			output.insertText(row,col+11,"\u250C");
			output.drawHLine(row, col+12, col+11+11*(k+1));
			output.insertText(row,col+11+11*(k+1)+1,"\u2510");
			row++;
			output.drawVLine(14, row, row+k);
			output.drawVLine(15+11*(k+1), row, row+k);
			for (int i = 0; i <= k; i++) {
				buf = String.format("%10s",varLabels.get(i)) + ":";
				output.insertText(row,col,buf);
				row++;
			}
			output.insertText(row,col+11,"\u2514");
			output.drawHLine(row, col+12, col+11+11*(k+1));
			output.insertText(row,col+11+11*(k+1)+1,"\u2518");
			
			int tcol = 15;
			int trow = row - k - 1;
			String ss = "";
			for (int i = 0; i <= k; i++) {
				ss = "";
				tcol += 11;
				for (int j = i+1; j <= k; j++) {
					ArrayList<String> [] xx = new ArrayList [2];
					xx[0] = x[j-1];
					if (i == 0) 
						xx[1] = y;
					else
						xx[1] = x[i-1];
					bs.computeBivar(xx);
					ss += String.format("%10.2f",bs.getCorr());
					if (j < k) ss += " ";
				}
				output.insertText(trow, tcol, ss);
				trow++;
			}
			
			tcol = 15;
			trow = row - k - 1;
			ss = "";
			for (int i = 0; i <= k; i++) {
				// A variable's correlation with itself is 1, so the diagonal is printed without
				// computing it.
				ss = String.format("%10.2f",1.0);
				output.insertText(trow, tcol, ss);
				trow++;
				tcol += 11;
			}
		}
		
		// Residuals
		if (diag.writeResid()) {
			// Fitted values are HY; raw residuals are Y minus these, and the standardised ones
			// divide by s.
			Matrix YP = H.times(Y);
			Matrix e = Y.minus(YP);
			Matrix SE = e.times(1/Math.sqrt(MSE));
			Matrix SU = new Matrix(N,1);
			Matrix CooksD = new Matrix(N,1);
			for (int i = 0; i < N; i++) {
				double hii = H.get(i,i);
				// Studentised residuals also divide by sqrt(1-h_ii), which scales high-leverage
				// cases up.
				SU.set(i,0, e.get(i, 0)*(1/Math.sqrt(MSE))/Math.sqrt(1-hii));
				// Cook's D is r²/(k+1) times h/(1-h); for r=2, k=2 and h=0.2 it is 4/3 times 0.25,
				// about 0.333.
				CooksD.set(i, 0, SU.get(i,0)*SU.get(i,0)/(k+1)*(hii/(1-hii)));
			}
			// The five result columns are written starting at the index getCurrentVariables
			// reports; then they are named and the grid is redrawn.
			int vrs = dm.getCurrentVariables();
			for (int i = 0; i < N; i++) {
				dm.setData(vrs, i, String.format("%1.5f",YP.get(i, 0)));
				dm.setData(vrs+1, i, String.format("%1.5f",e.get(i, 0)));
				dm.setData(vrs+2, i, String.format("%1.5f",SE.get(i, 0)));
				dm.setData(vrs+3, i, String.format("%1.5f",SU.get(i, 0)));
				dm.setData(vrs+4, i, String.format("%1.5f",CooksD.get(i, 0)));
			}
			dm.setVariableName(vrs, "Y Pred", true);
			dm.setVariableName(vrs+1,"Residual", true);
			dm.setVariableName(vrs+2, "Std Resid", true);
			dm.setVariableName(vrs+3, "Stu Resid", true);
			dm.setVariableName(vrs+4, "Cook's D", true);
			dm.drawGrid();
			dm.CheckData();
		}
		
		// A closing rule runs across columns 0 to 79 below the last used row before outputBuffer
		// is called.
		output.drawHLine(output.getRowsUsed()+1, 0, 79);
		output.outputBuffer();

		return(true);
	}
	
}
