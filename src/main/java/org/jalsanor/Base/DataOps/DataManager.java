package org.jalsanor.Base.DataOps;

import java.util.ArrayList;

import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;

import org.jalsanor.Base.Output;

/**
 * The data set, a variable name and a list of cell strings for each column, and the grid that
 * shows it and stores what is typed into it.
 */
public class DataManager {
	private static final int MIN_COLS = 20;
	private static final int MIN_ROWS = 50;

	private String currentVersion;
	private ArrayList<String> varNames = new ArrayList<String>();
	private ArrayList<ArrayList<String>> data = new ArrayList<ArrayList<String>>();
	private int currentVariables = 0;
	private int currentRows = 0;

	private BorderPane gridPane = new BorderPane();
	private GridPane grid = new GridPane();

	public DataManager(Output myOutput) {
		gridPane.setCenter(new ScrollPane(grid));
		gridPane.setPrefSize(900, 600);
		drawGrid();
	}

	public void setCurrentVersion(String version) { currentVersion = version; }
	public String getCurrentVersion() { return(currentVersion); }

	public BorderPane GetGrid() { return(gridPane); }

	/** The number of columns in use, which is also the first free column. */
	public int getCurrentVariables() { return(currentVariables); }

	public void setData(int col, int row, String value) {
		ensureColumn(col);
		ArrayList<String> column = data.get(col);
		while (column.size() <= row) column.add("");
		column.set(row, value);
	}

	/** The column from its first row to its last non-blank cell, blanks inside kept as "". */
	public ArrayList<String> getData(int col) {
		ensureColumn(col);
		ArrayList<String> column = new ArrayList<String>(data.get(col));
		while (!column.isEmpty() && column.get(column.size() - 1).isBlank()) column.remove(column.size() - 1);
		return(column);
	}

	public void setVariableName(int col, String name, boolean changed) {
		ensureColumn(col);
		varNames.set(col, name);
	}

	/** The column's name, or "Var" and its number when it has none. */
	public String getVariableName(int col) {
		ensureColumn(col);
		return(varNames.get(col).isBlank() ? "Var" + (col + 1) : varNames.get(col));
	}

	/** Counts again the columns and rows in use. */
	public void CheckData() {
		currentVariables = 0;
		currentRows = 0;
		for (int col = 0; col < data.size(); col++) {
			int rows = getData(col).size();
			if (rows > 0 || !varNames.get(col).isBlank()) currentVariables = col + 1;
			currentRows = Math.max(currentRows, rows);
		}
	}

	/** Shows the data set in the grid again. */
	public void drawGrid() {
		CheckData();
		grid.getChildren().clear();
		int cols = Math.max(MIN_COLS, currentVariables + 5);
		int rows = Math.max(MIN_ROWS, currentRows + 20);
		for (int col = 0; col < cols; col++) {
			final int c = col;
			ensureColumn(col);
			TextField name = new TextField(varNames.get(col));
			name.getStyleClass().add("var-name");
			name.textProperty().addListener((obs, oldText, newText) -> {
				setVariableName(c, newText, true);
				CheckData();
			});
			grid.add(name, col + 1, 0);
			for (int row = 0; row < rows; row++) {
				final int r = row;
				ArrayList<String> column = data.get(col);
				TextField cell = new TextField(row < column.size() ? column.get(row) : "");
				cell.getStyleClass().add("data-cell");
				cell.textProperty().addListener((obs, oldText, newText) -> {
					setData(c, r, newText);
					CheckData();
				});
				grid.add(cell, col + 1, row + 1);
			}
		}
		for (int row = 0; row < rows; row++) {
			Label number = new Label(Integer.toString(row + 1));
			number.getStyleClass().add("row-header");
			grid.add(number, 0, row + 1);
		}
	}

	/** Puts the focus on the first cell. */
	public void focus00() {
		grid.getChildren().stream()
				.filter(node -> GridPane.getColumnIndex(node) == 1 && GridPane.getRowIndex(node) == 1)
				.findFirst().ifPresent(node -> node.requestFocus());
	}

	private void ensureColumn(int col) {
		while (data.size() <= col) {
			data.add(new ArrayList<String>());
			varNames.add("");
		}
	}
}
