/*
 * Checks library helpers directly, with no user interface: a count of ways to split items into
 * groups, and string padding, truncation and number-formatting helpers.
 */
package org.jalsanor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigInteger;

import org.junit.jupiter.api.Test;

import org.jalsanor.Base.StringUtils;
import org.jalsanor.Statistics.PermutationTests.NumCombinations;

class LibraryCallsTest {

	@Test
	void nCombxxCountsTheWaysToSplitIntoGroups() {
		// Four items split into two groups of two gives 4! / (2! · 2!) = 24 / 4 = 6.
		assertEquals(BigInteger.valueOf(6), new NumCombinations().nCombxx(4, 2, new int [] {2, 2}));
	}

	@Test
	void stringUtilsJustifyTruncateAndCut() {
		// Width 7 leaves five spaces around "ab": three go before and two after.
		assertEquals("   ab  ", StringUtils.centerJustify("ab", 7));
		assertEquals("abcde", StringUtils.centerJustify("abcdefgh", 5));
		// The expected text has three leading spaces and one trailing space.
		assertEquals("   42 ", StringUtils.rightJustify("42", 6, 1));
		assertEquals(" ab   ", StringUtils.leftJustify("ab", 6, 1));
		assertEquals("abc", StringUtils.getleftMostNChars("abcdef", 3));
		// Input shorter than the count comes back padded with spaces to the requested length.
		assertEquals("ab ", StringUtils.getleftMostNChars("ab", 3));
		assertEquals("def", StringUtils.getRightMostNChars("abcdef", 3));
	}

	@Test
	void roundDoubleStrRoundsAndFlagsNonNumbers() {
		assertEquals("3.14", StringUtils.roundDoubleStr(3.14159, 2));
		assertEquals("12345.678901", StringUtils.roundDoubleStr(12345.6789012, 6));
		// A NaN input yields the text "error" instead of digits.
		assertEquals("error", StringUtils.roundDoubleStr(Double.NaN, 2));
	}
}
