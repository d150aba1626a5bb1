/*
 * Builds the sphericity test straight from columns of number strings and compares W, chi-square,
 * df, p and the three epsilon corrections with fixed expected values. It also checks the two-level
 * case, where sphericity holds trivially.
 */
package org.jalsanor.Statistics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class MauchlyTest {

	@SuppressWarnings("unchecked")
	private static ArrayList<String> [] columns(String... cols) {
		ArrayList<String> [] data = new ArrayList [cols.length];
		for (int i = 0; i < cols.length; i++) data[i] = new ArrayList<String>(List.of(cols[i].split(" ")));
		return(data);
	}

	@Test
	void fourColumnsMatchAnIndependentEigenvalueComputation() {
		Mauchly m = new Mauchly(columns("10 8 12 9 11 7 13", "12 9 15 8 14 10 12",
				"15 13 14 12 19 11 18", "11 14 16 10 13 15 12"));
		assertEquals(0.311514046, m.getW(), 1e-8);
		assertEquals(5.507579008, m.getChi(), 1e-8);
		// With k = 4 levels, df = k(k − 1)/2 − 1 = 5.
		assertEquals(5, m.getDf());
		assertEquals(0.357115531, m.getP(), 1e-8);
		assertEquals(0.559103630, m.get_GG_Corr(), 1e-8);
		assertEquals(10.063865340, m.getDf_Den_GG(), 1e-8);
		assertEquals(0.751166383, m.get_HF_Corr(), 1e-8);
		assertEquals(2.253499149, m.getDf_Num_HF(), 1e-8);
		// The lower bound is 1 / (k − 1) = 1/3, and its denominator df equals n − 1 = 6 for seven
		// subjects.
		assertEquals(1.0 / 3, m.get_LB_Corr(), 1e-12);
		assertEquals(6, m.getDf_Den_LB());
	}

	@Test
	void twoColumnsAreSphericalWithPOne() {
		// Two levels have a single difference score, so W is 1 with df 0 and p 1.
		Mauchly m = new Mauchly(columns("1 4 2 8 5", "3 3 6 7 9"));
		assertEquals(1, m.getW(), 1e-12);
		assertEquals(0, m.getDf());
		assertEquals(1, m.getP());
		assertEquals(1, m.get_GG_Corr(), 1e-12);
	}
}
