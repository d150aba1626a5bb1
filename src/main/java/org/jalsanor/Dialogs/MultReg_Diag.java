/*
 * Asks for one criterion column, several predictor columns and five report options for a multiple
 * regression. createDialog fills both lists from the grid's columns in use and blocks until OK or
 * Cancel closes the window. Only after that can runTheAnalysis and the getters be called, because
 * they read the lists and the remembered data manager that createDialog sets.
 */
package org.jalsanor.Dialogs;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import org.jalsanor.Base.DataOps.DataManager;

/**
 * A modal dialog that chooses the criterion, the predictors and the options of a multiple
 * regression.
 */
public class MultReg_Diag {
	/**
	 * Kept so the getters can read columns after the dialog has closed.
	 */
	private DataManager dm;
	private ListView<String> criterion;
	private ListView<String> predictors;
	/**
	 * Only the OK button sets this; Cancel or closing the window leaves it false.
	 */
	private boolean okPressed = false;
	private CheckBox anova = new CheckBox("ANOVA table");
	private CheckBox partial = new CheckBox("Effect sizes (partial and semipartial r)");
	private CheckBox covar = new CheckBox("Covariance matrix");
	private CheckBox corr = new CheckBox("Correlation matrix");
	private CheckBox resid = new CheckBox("Write residuals to the grid");

	/** Builds the dialog, shows it and waits. */
	public void createDialog(DataManager dataset) {
		dm = dataset;
		criterion = MultVar_Dialog.variableList(dataset);
		predictors = MultVar_Dialog.variableList(dataset);
		// The criterion list keeps ListView's default single selection, so getSelectedIndex names
		// exactly one column.
		predictors.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		HBox content = new HBox(12,
				new VBox(6, new Label("Criterion (Y):"), criterion),
				new VBox(6, new Label("Predictors (X):"), predictors),
				new VBox(6, anova, partial, covar, corr, resid));
		Stage stage = MultVar_Dialog.buildStage(content, () -> okPressed = true);
		stage.setTitle("Multiple Regression");
		// Blocks here until the window closes, so the caller can read the choices as soon as this
		// returns.
		stage.showAndWait();
	}

	/**
	 * False if the user cancelled or left either list empty.
	 */
	public boolean runTheAnalysis() {
		return(okPressed && !criterion.getSelectionModel().isEmpty()
				&& !predictors.getSelectionModel().isEmpty());
	}

	/**
	 * A list index equals its grid column because variableList adds the columns in order from 0.
	 */
	public ArrayList<String> getY() { return(dm.getData(criterion.getSelectionModel().getSelectedIndex())); }
	public ArrayList<String> [] getX() { return(MultVar_Dialog.columnsOf(dm, MultVar_Dialog.selected(predictors))); }

	/** The criterion's name first, then the predictors'. */
	public ArrayList<String> getVarLabels() {
		// The predictors come back in grid order, and the criterion is placed in front, so the
		// labels line up with getY followed by getX.
		List<Integer> cols = new ArrayList<Integer>(MultVar_Dialog.selected(predictors));
		cols.add(0, criterion.getSelectionModel().getSelectedIndex());
		return(MultVar_Dialog.labelsOf(dm, cols));
	}

	public boolean showAnova() { return(anova.isSelected()); }
	public boolean showPartial() { return(partial.isSelected()); }
	public boolean showCovar() { return(covar.isSelected()); }
	public boolean showCorr() { return(corr.isSelected()); }
	public boolean writeResid() { return(resid.isSelected()); }
}
