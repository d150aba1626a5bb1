/*
 * Generates two groups of 25 simulated subjects, each with two normally distributed variables. The
 * first group is correlated at 0.6 and the second is uncorrelated. The data is shown in a
 * ScatterPlot, and an extra last column names each row's group.
 */
package org.jalsanor.Base;

import java.util.ArrayList;
import java.util.Random;

import org.jalsanor.Statistics.Plots.ScatterPlot;

public class TestCode 
{
	
	// Code for testing.

	public void runTest(Output myOutput)
	{
		double   rho  = 0.6;
		int numSubs   = 25;
		int numCols   = 2;
		
		// Define the main arrays.
		@SuppressWarnings("unchecked")
		ArrayList<String>[] dataArray = new ArrayList[numCols + 1];
		for (int i = 0; i < (numCols + 1); i++)
		{
			dataArray[i] = new ArrayList<String>();
		}
		
		// Add the column headers.
		ArrayList<String> rowHeaders = new ArrayList<String>();

		Random r = new Random();

		for (int i = 0; i < 2; i ++)
		{
			String strGroup = "Group Z";
			if (i == 1)
			{
				strGroup = "Group X";  
				rho = 0.0;
			}
	        // Each value is a*z2 + b*z1, where z2 is shared by both columns of a subject. The
	        // columns therefore correlate at a squared, which equals rho, while each keeps a
	        // variance of a squared plus b squared = 1.
	        double a = Math.sqrt(rho);
	        double b = Math.sqrt(1.0 - Math.pow(a, 2.0));
	        double z = 0;

			for (int j = 0; j < numSubs; j++)
			{
				double z2 = r.nextGaussian();
				for (int k = 0; k < numCols; k++)
				{
					double z1 = r.nextGaussian();
					z  = a * z2 + b * z1;
					dataArray[k].add(String.format("%1.5f", z));
				}  // for each col

				dataArray[numCols].add(strGroup);

			}  // for each subject
		} // for each group
		
		for (int a = 0; a < numCols; a++)
		{
			rowHeaders.add("Var #" + (a + 1));
		}

		ScatterPlot sp = new ScatterPlot();
		sp.showScatterPlot(dataArray, rowHeaders, "Group Name", "Scatter Plot", false, myOutput);
	}
}
