package org.jalsanor.Statistics;

import java.util.ArrayList;

/**
 * Statistics of one column of cell strings. A cell that does not hold a number is missing data,
 * and every statistic is taken over the valid cells only.
 */
public class UniStat {

	public static boolean isValid(String cell) {
		try {
			getDouble(cell);
			return(true);
		} catch (NumberFormatException | NullPointerException e) {
			return(false);
		}
	}

	public static double getDouble(String cell) {
		return(Double.parseDouble(cell.trim()));
	}

	public static int validN(ArrayList<String> data) {
		int n = 0;
		for (String cell : data) {
			if (isValid(cell)) n++;
		}
		return(n);
	}

	public static double Sum(ArrayList<String> data) {
		double sum = 0;
		for (String cell : data) {
			if (isValid(cell)) sum += getDouble(cell);
		}
		return(sum);
	}

	public static double SumX2(ArrayList<String> data) {
		double sum = 0;
		for (String cell : data) {
			if (isValid(cell)) sum += Math.pow(getDouble(cell), 2);
		}
		return(sum);
	}

	public static double Mean(ArrayList<String> data) {
		return(Sum(data)/validN(data));
	}

	/** Sum of squared deviations from the mean. */
	public static double SS(ArrayList<String> data) {
		double mean = Mean(data);
		double ss = 0;
		for (String cell : data) {
			if (isValid(cell)) ss += Math.pow(getDouble(cell) - mean, 2);
		}
		return(ss);
	}

	public static double Variance(ArrayList<String> data) {
		return(SS(data)/(validN(data) - 1));
	}

	public static double StdDev(ArrayList<String> data) {
		return(Math.sqrt(Variance(data)));
	}

	public static boolean anyMissData(ArrayList<String> data) {
		return(validN(data) != data.size());
	}
}
