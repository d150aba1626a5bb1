/*
 * Drives the running application through its grid, dialog and menu to check the one-factor
 * repeated-measures ANOVA report. The first test selects all three variables, ticks every option
 * and checks key report lines and the box plot window. The second test checks that a blank cell
 * removes that subject from every level with a warning. It also checks that cancelling the dialog
 * leaves the report unchanged.
 */
package org.jalsanor.Statistics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

import org.jalsanor.FxTest;
import org.jalsanor.Base.StatsHomework;

class ANOVA_RM1Test extends FxTest {
	private static final String MENU_ITEM = "One-Factor Repeated-Measures ANOVA...";
	private static final String DIALOG = "One-Factor Repeated-Measures ANOVA";
	private static final String [] NAMES = {"Pre", "Mid", "Post"};
	/**
	 * Each inner array is one variable (level) and holds eight subjects in row order.
	 */
	private static final String [][] DATA = {
		{"15", "2", "11", "13", "12", "2", "8", "9"},
		{"17", "7", "12", "15", "12", "18", "12", "14"},
		{"19", "4", "6", "5", "7", "11", "5", "2"}};

	@Test
	void reportsEverySectionFromTheGridsData() throws Exception {
		Stage main = startProgram(new StatsHomework());
		type(main, NAMES, DATA);
		// The handler is registered before runMenu so it answers the dialog as soon as the menu
		// item opens it.
		whenShown(DIALOG, d -> {
			list(d, 0).getSelectionModel().selectAll();
			checkAllAndOk(d);
		});
		runMenu(main, MENU_ITEM);
		String report = outputText();
		// Worked check: Mid sums to 107 over 8 subjects, giving the mean 13.375, and its squares
		// sum to 1515. The Greenhouse-Geisser df 1.7394 is 2 × 0.8697. The lower bound 0.5 = 1 /
		// (3 − 1) gives df 1.
		assertHasLines(report,
				"│ Mid             8        13.3750      11.9821      3.4615 │",
				"    0.8501       0.9741         2     0.6144",
				"         0.8697          1.0000       0.5000",
				"   Between Subjects:       263.8333         7",
				"     Sphericity Assumed    154.0833         2   77.0417   5.8014   0.0146",
				"     Greenhouse-Geisser    154.0833    1.7394   88.5866   5.8014   0.0197",
				"     Lower-Bounds          154.0833    1.0000  154.0833   5.8014   0.0469",
				"     Greenhouse-Geisser    185.9167   12.1755   15.2698",
				"   Eta Squared (r²) :  0.2552   0.4532",
				"   Omega Squared    :  0.1988   0.2858",
				"       Pre        Mid       -4.375    1.782  -2.455   0.131",
				"       Pre       Post        1.625    2.121   0.766   1.000",
				"       Mid       Post        6.000    1.512   3.969   0.016",
				"   F(α = .05) = 3.7389",
				"   F(α = .01) = 6.5149",
				"   Mid             107.0000        1515.0000      83.8750       1.2238",
				"        8          25.0000");
		assertNotNull(showing("Box Plot"));
	}

	@Test
	void blankCellDropsItsRowAndCancelWritesNothing() throws Exception {
		Stage main = startProgram(new StatsHomework());
		// The blank second-row cell in Mid drops subject two from all columns. Pre then averages
		// 70 / 7 = 10 over the remaining seven subjects.
		type(main, NAMES, new String [][] {DATA[0], {"17", null, "12", "15", "12", "18", "12", "14"}, DATA[2]});
		whenShown(DIALOG, d -> {
			list(d, 0).getSelectionModel().selectAll();
			press(d, "OK");
		});
		// The test passes only if a warning titled "Missing Data" appears while the report is
		// still produced.
		assertTrue(runMenuWarns(main, MENU_ITEM, "Missing Data"));
		String report = outputText();
		assertTrue(report.contains("│ Pre             7        10.0000"), report);

		whenShown(DIALOG, d -> press(d, "Cancel"));
		runMenu(main, MENU_ITEM);
		// Equality with the earlier text shows that Cancel appended nothing to the output.
		assertEquals(report, outputText());
	}
}
