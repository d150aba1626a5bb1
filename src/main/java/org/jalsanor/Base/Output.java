package org.jalsanor.Base;

import java.util.ArrayList;

import javafx.scene.Scene;
import javafx.scene.control.TextArea;
import javafx.stage.Stage;

import org.jalsanor.Statistics.UniStat;

/**
 * The output window and the report buffer that the analyses write into: rows of text, 80 columns
 * wide, that outputBuffer() appends to the window.
 */
public class Output {
	private static final int WIDTH = 80;
	private static final int PAGE_LINES = 66;

	private Stage outStage = new Stage();
	private TextArea outText = new TextArea();
	private ArrayList<StringBuilder> buffer = new ArrayList<StringBuilder>();
	private int linesOnPage = 0;

	public Output() {
		outText.setEditable(false);
		outText.setStyle("-fx-font-family: monospace;");
		outStage.setScene(new Scene(outText, 720, 600));
		outStage.setTitle("Output");
	}

	public void showOutStage() { outStage.show(); }

	public void initOutput() { buffer.clear(); }

	public int getRowsUsed() { return(buffer.size()); }

	public int linesFree() { return(PAGE_LINES - linesOnPage); }

	public void addBreak() {
		outText.appendText("\n");
		linesOnPage = 0;
	}

	/** Appends the buffer to the output window. */
	public void outputBuffer() {
		for (StringBuilder line : buffer) {
			outText.appendText(line.toString().stripTrailing() + "\n");
		}
		linesOnPage += buffer.size();
	}

	/** Writes text over the buffer from the given row and column. */
	public void insertText(int row, int col, String text) {
		while (buffer.size() <= row) buffer.add(new StringBuilder());
		StringBuilder line = buffer.get(row);
		while (line.length() < col + text.length()) line.append(' ');
		line.replace(col, col + text.length(), text);
	}

	public void centerText(int row, String text) {
		insertText(row, (WIDTH - text.length())/2, text);
	}

	public String centerLabel(String text, int width) {
		return(StringUtils.centerJustify(text, width));
	}

	public void drawHLine(int row, int fromCol, int toCol) {
		insertText(row, fromCol, "\u2500".repeat(toCol - fromCol + 1));
	}

	public void drawVLine(int col, int fromRow, int toRow) {
		for (int row = fromRow; row <= toRow; row++) insertText(row, col, "\u2502");
	}

	public void drawBox(int top, int left, int bottom, int right) {
		drawHLine(top, left, right);
		drawHLine(bottom, left, right);
		drawVLine(left, top, bottom);
		drawVLine(right, top, bottom);
		insertText(top, left, "\u250C");
		insertText(top, right, "\u2510");
		insertText(bottom, left, "\u2514");
		insertText(bottom, right, "\u2518");
	}

	/**
	 * Writes, from the given row, N, mean, variance and standard deviation of each variable. Its
	 * callers give no grouping column, and grouping is not written.
	 */
	public void printDescriptiveStats(int row, ArrayList<String> [] data, ArrayList<String> labels,
			ArrayList<String> groupColumn, boolean byGroup) {
		int col = 3;
		int k = data.length;
		insertText(row, col-2, "Descriptive Statistics:");
		row += 2;
		drawBox(row-1, col-2, row+2+k, col+58);
		insertText(row, col,  "Group           N          Mean      Variance    Std. Dev");
		row++;
		insertText(row, col-2, "\u251C");
		insertText(row, col+58, "\u2524");
		drawHLine(row, col-1, col+57);
		row++;
		for (int i = 0; i < k; i++) {
			insertText(row, col, labels.get(i));
			insertText(row, col+12, String.format("%5d   %12.4f %12.4f %11.4f",
					UniStat.validN(data[i]), UniStat.Mean(data[i]),
					UniStat.Variance(data[i]), UniStat.StdDev(data[i])));
			row++;
		}
		insertText(row+1, 0, "");
	}

	/**
	 * Writes, from the given row, the sum, sum of squares, SS and standard error of the mean of
	 * each variable. Its caller gives no grouping column, and grouping is not written.
	 */
	public void printSuppStats(int row, ArrayList<String> [] data, ArrayList<String> labels,
			ArrayList<String> groupColumn) {
		int col = 3;
		insertText(row, col-2, "Supplemental Statistics:");
		row += 2;
		insertText(row++, col, String.format("%-12s%12s %16s %12s %12s",
				"Variable", "Sum", "Sum of Squares", "SS", "Std. Error"));
		drawHLine(row++, col, col+66);
		for (int i = 0; i < data.length; i++) {
			insertText(row, col, labels.get(i));
			insertText(row++, col+12, String.format("%12.4f %16.4f %12.4f %12.4f",
					UniStat.Sum(data[i]), UniStat.SumX2(data[i]), UniStat.SS(data[i]),
					UniStat.StdDev(data[i])/Math.sqrt(UniStat.validN(data[i]))));
		}
	}
}
