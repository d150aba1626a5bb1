/*
 * Asks for several grid columns and six report options for the one-factor repeated-measures
 * analysis, and holds static helpers that MultReg_Diag also uses. Unlike MultReg_Diag,
 * createDialog only builds the window, so showRM1Diag must be called next to show it and wait.
 * Only then are runTheAnalysis and the getters meaningful. The getters turn the chosen list
 * indices into grid columns and their names through the data manager kept by createDialog.
 */
package org.jalsanor.Dialogs;

import java.util.ArrayList;
import java.util.List;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;

import org.jalsanor.Base.DataOps.DataManager;

/**
 * A modal dialog that chooses several of the grid's variables and the options of the analysis.
 */
public class MultVar_Dialog {
	private DataManager dm;
	private Stage stage;
	private ListView<String> varList;
	private boolean okPressed = false;
	private CheckBox sphericity = new CheckBox("Mauchly's test of sphericity");
	private CheckBox effectSize = new CheckBox("Effect sizes");
	private CheckBox postHoc = new CheckBox("Bonferroni comparisons");
	private CheckBox crit = new CheckBox("Critical values");
	private CheckBox supp = new CheckBox("Supplemental statistics");
	private CheckBox plot = new CheckBox("Box plot");

	public void createDialog(DataManager dataset) {
		dm = dataset;
		varList = variableList(dataset);
		varList.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		VBox options = new VBox(6, sphericity, effectSize, postHoc, crit, supp, plot);
		// The stage is kept in a field so that showRM1Diag can show it later.
		stage = buildStage(new HBox(12, varList, options), () -> okPressed = true);
	}

	public void showRM1Diag() {
		stage.setTitle("One-Factor Repeated-Measures ANOVA");
		stage.showAndWait();
	}

	/**
	 * Requires OK and at least two chosen variables, since fewer cannot be compared.
	 */
	public boolean runTheAnalysis() {
		return(okPressed && varList.getSelectionModel().getSelectedIndices().size() >= 2);
	}

	public ArrayList<String> [] getData() { return(columnsOf(dm, selected(varList))); }
	public ArrayList<String> getVarLabels() { return(labelsOf(dm, selected(varList))); }

	public boolean showSphericity() { return(sphericity.isSelected()); }
	public boolean showES() { return(effectSize.isSelected()); }
	public boolean showPostHoc() { return(postHoc.isSelected()); }
	public boolean showCrit() { return(crit.isSelected()); }
	public boolean showSupp() { return(supp.isSelected()); }
	public boolean showPlot() { return(plot.isSelected()); }

	/** Lists the grid's variables in use; an item's index is its column. */
	static ListView<String> variableList(DataManager dm) {
		ListView<String> list = new ListView<String>();
		for (int col = 0; col < dm.getCurrentVariables(); col++) {
			list.getItems().add(dm.getVariableName(col));
		}
		list.setPrefHeight(220);
		return(list);
	}

	/** The chosen columns in grid order. */
	static List<Integer> selected(ListView<String> list) {
		// The selection model's list is copied so that it can be sorted. Sorting turns click order
		// into grid order: picking column 3 and then column 1 gives [1, 3].
		List<Integer> cols = new ArrayList<Integer>(list.getSelectionModel().getSelectedIndices());
		cols.sort(null);
		return(cols);
	}

	/**
	 * Each entry comes from getData, so trailing blank cells are dropped and the columns may
	 * differ in length; blanks inside a column stay "".
	 */
	static ArrayList<String> [] columnsOf(DataManager dm, List<Integer> cols) {
		@SuppressWarnings("unchecked")
		ArrayList<String> [] data = new ArrayList[cols.size()];
		for (int i = 0; i < data.length; i++) data[i] = dm.getData(cols.get(i));
		return(data);
	}

	/**
	 * Unnamed columns come back as "Var" followed by their 1-based number, in the same order as
	 * cols.
	 */
	static ArrayList<String> labelsOf(DataManager dm, List<Integer> cols) {
		ArrayList<String> labels = new ArrayList<String>();
		for (int col : cols) labels.add(dm.getVariableName(col));
		return(labels);
	}

	/** A modal window with the content over OK and Cancel; OK runs onOk, and both close it. */
	static Stage buildStage(Node content, Runnable onOk) {
		Stage stage = new Stage();
		Button ok = new Button("OK");
		Button cancel = new Button("Cancel");
		// Enter presses OK and Escape presses Cancel. Closing the window any other way does not
		// run onOk.
		ok.setDefaultButton(true);
		cancel.setCancelButton(true);
		ok.setOnAction(e -> { onOk.run(); stage.close(); });
		cancel.setOnAction(e -> stage.close());
		VBox root = new VBox(12, content, new HBox(8, ok, cancel));
		root.setPadding(new Insets(12));
		stage.setScene(new Scene(root));
		// Modality has to be set before the stage is first shown, which is why it is set here,
		// before any caller can show it. Application-modal also blocks input to the grid and the
		// output window while the dialog is open.
		stage.initModality(Modality.APPLICATION_MODAL);
		return(stage);
	}
}
