/*
 * Runs multiple regression through the application's grid, dialog and menu. It checks the printed
 * tables and the residual columns written back into the grid. A second run must add fresh residual
 * columns after the first set. Separate inputs must trigger the "Low Sample", "Missing Data" and
 * "Unequal N" warnings with no report. One of them leaves no error degrees of freedom with four
 * predictors.
 */
package org.jalsanor.Statistics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

import org.jalsanor.FxTest;
import org.jalsanor.Base.StatsHomework;

class MultipleRegressionTest extends FxTest {
	private static final String MENU_ITEM = "Multiple Regression...";
	private static final String DIALOG = "Multiple Regression";
	private static final String [] NAMES = {"Y", "X1", "X2"};
	private static final String [][] DATA = {
		{"12", "15", "11", "18", "20", "14", "17", "22", "16", "19"},
		{"3", "5", "2", "6", "8", "4", "6", "9", "5", "7"},
		{"4", "7", "5", "3", "6", "8", "2", "5", "9", "4"}};

	/** Answers the dialog with Y as the criterion and the other two as predictors. */
	private static void chooseYOnX1X2(boolean allOptions) {
		whenShown(DIALOG, d -> {
			// List 0 holds the criterion, and selectRange(1, 3) marks indices 1 and 2 (the end is
			// exclusive) in the predictor list.
			list(d, 0).getSelectionModel().select(0);
			list(d, 1).getSelectionModel().selectRange(1, 3);
			if (allOptions) checkAllAndOk(d); else press(d, "OK");
		});
	}

	@Test
	void reportsTablesAndWritesResidualsIntoTheGrid() throws Exception {
		Stage main = startProgram(new StatsHomework());
		type(main, NAMES, DATA);
		chooseYOnX1X2(true);
		runMenu(main, MENU_ITEM);
		String report = outputText();
		assertHasLines(report,
				" │ X2             10         5.3000       4.9000      2.2136 │",
				"   0.9856    0.9815    0.9928    0.4759",
				"   Intercept       7.7140    0.6180   12.4817   0.0000",
				"   X1              1.5972    0.0738   21.6325   0.0000   0.9910",
				"   X2             -0.0186    0.0725   -0.2561   0.8053  -0.0117",
				"   Regression      108.8148     2      54.4074 240.2620   0.0000",
				"   Error             1.5852     7       0.2265",
				"   X2           0.0001      -0.0963      -0.0116",
				"            Y:│     12.27       7.56      -1.24 │",
				"           X1:│                 1.00      -0.15 │");
		// Five residual columns follow the three data columns, so they occupy grid columns 3 to 7,
		// with headers in row −1.
		String [] residNames = {"Y Pred", "Residual", "Std Resid", "Stu Resid", "Cook's D"};
		// These are the ninth case's results: the predicted 15.53275 plus the residual 0.46725
		// gives that case's observed Y of 16.
		String [] row9 = {"15.53275", "0.46725", "0.98189", "1.27883", "0.37958"};
		for (int i = 0; i < 5; i++) {
			assertEquals(residNames[i], cell(main, 3 + i, -1).getText());
			assertEquals(row9[i], cell(main, 3 + i, 8).getText());
		}

		chooseYOnX1X2(true);
		runMenu(main, MENU_ITEM);
		// Column 8 holds "Y Pred" again, so the second run appended its residual set after the
		// first one.
		assertEquals("Y Pred", cell(main, 8, -1).getText());
	}

	@Test
	void rejectsLowSampleMissingDataAndUnequalNWithoutAReport() throws Exception {
		Stage main = startProgram(new StatsHomework());
		// Each row gives the expected warning, how many leading rows to keep, an X1 row to blank
		// and an X2 row to blank. An empty field means no extra blank.
		String [][] cases = {
			{"Low Sample", "4", "", ""},
			{"Missing Data", "10", "3", ""},
			{"Unequal N", "10", "", "9"}};
		for (String [] c : cases) {
			String [][] data = new String [3][];
			for (int col = 0; col < 3; col++) {
				data[col] = DATA[col].clone();
				// Rows from the kept count through 9 are cleared in all three columns.
				for (int row = Integer.parseInt(c[1]); row < 10; row++) data[col][row] = "";
			}
			// Blanking X1 at row 3 leaves an interior gap. Blanking X2 at row 9 makes it one value
			// shorter than the others.
			if (!c[2].isEmpty()) data[1][Integer.parseInt(c[2])] = "";
			if (!c[3].isEmpty()) data[2][Integer.parseInt(c[3])] = "";
			type(main, NAMES, data);
			chooseYOnX1X2(false);
			assertTrue(runMenuWarns(main, MENU_ITEM, c[0]), c[0]);
			// An empty output pane confirms that no partial report was written.
			assertEquals("", outputText());
		}

		// Five cases on four predictors leave no error df.
		type(main, new String [] {"Y", "X1", "X2", "X3", "X4"}, new String [][] {
			{"12", "15", "11", "18", "20", "", "", "", "", ""},
			{"3", "5", "2", "6", "8", "", "", "", "", ""},
			{"4", "7", "5", "3", "6", "", "", "", "", ""},
			{"1", "4", "2", "2", "3"},
			{"9", "8", "6", "7", "5"}});
		whenShown(DIALOG, d -> {
			list(d, 0).getSelectionModel().select(0);
			// Indices 1 through 4 select all four X columns as predictors.
			list(d, 1).getSelectionModel().selectRange(1, 5);
			press(d, "OK");
		});
		assertTrue(runMenuWarns(main, MENU_ITEM, "Low Sample"), "Low Sample on four predictors");
		assertEquals("", outputText());
	}
}
