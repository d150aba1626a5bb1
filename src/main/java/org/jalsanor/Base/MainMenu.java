/*
 * Builds the main window's menu bar with a single Statistics menu whose two items each run an
 * analysis on the shared data set, writing into the shared output.
 */
package org.jalsanor.Base;

import javafx.application.Application;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.stage.Stage;

import org.jalsanor.Base.DataOps.DataManager;
import org.jalsanor.Statistics.ANOVA_RM1;
import org.jalsanor.Statistics.MultipleRegression;

/**
 * The main window's menu bar.
 */
public class MainMenu extends MenuBar {

	public MainMenu(Application app, DataManager myData, Output myOutput, Stage primaryStage) {
		MenuItem rm1 = new MenuItem("One-Factor Repeated-Measures ANOVA...");
		// A new analysis object is made on every click, and it receives the same data manager and
		// output each time.
		rm1.setOnAction(e -> new ANOVA_RM1().computeRM1(myData, myOutput));
		MenuItem multReg = new MenuItem("Multiple Regression...");
		multReg.setOnAction(e -> new MultipleRegression().computeMultReg(myData, myOutput));
		getMenus().add(new Menu("Statistics", null, rm1, multReg));
	}
}
