package org.jalsanor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

import org.jalsanor.Base.StatsHomework;

/** Starts JavaFX and drives the program's windows as a user would. */
public abstract class FxTest {

	@BeforeAll
	static void startToolkit() {
		try {
			Platform.startup(() -> {});
		} catch (IllegalStateException alreadyStarted) {
			// Started by an earlier test of this class.
		}
		Platform.setImplicitExit(false);
	}

	@AfterEach
	void closeWindows() throws Exception {
		onFx(() -> {
			new ArrayList<Window>(Window.getWindows()).forEach(Window::hide);
			return(null);
		});
	}

	protected static <T> T onFx(Callable<T> action) throws Exception {
		FutureTask<T> task = new FutureTask<T>(action);
		Platform.runLater(task);
		return(task.get(60, TimeUnit.SECONDS));
	}

	/** Once a window with this title shows, runs the action on it. */
	protected static void whenShown(String title, Consumer<Stage> action) {
		Platform.runLater(() -> {
			Stage stage = showing(title);
			if (stage != null) action.accept(stage); else whenShown(title, action);
		});
	}

	protected static Stage showing(String title) {
		for (Window w : Window.getWindows()) {
			if (w instanceof Stage && w.isShowing() && title.equals(((Stage) w).getTitle())) return((Stage) w);
		}
		return(null);
	}

	protected static void press(Stage stage, String text) {
		stage.getScene().getRoot().lookupAll(".button").stream().map(n -> (ButtonBase) n)
				.filter(b -> text.equals(b.getText())).findFirst().orElseThrow().fire();
	}

	/** Checks every box of a dialog and presses OK. */
	protected static void checkAllAndOk(Stage dialog) {
		dialog.getScene().getRoot().lookupAll(".check-box").forEach(n -> ((CheckBox) n).setSelected(true));
		press(dialog, "OK");
	}

	@SuppressWarnings("unchecked")
	protected static ListView<String> list(Stage dialog, int index) {
		return((ListView<String>) dialog.getScene().getRoot().lookupAll(".list-view").toArray()[index]);
	}

	/** Starts the program as main() does, answering the intro message. */
	protected static Stage startProgram(StatsHomework program) throws Exception {
		whenShown("Hello there!", s -> press(s, "OK"));
		return(onFx(() -> {
			Stage main = new Stage();
			program.start(main);
			return(main);
		}));
	}

	/** The grid's field of a variable's cell; row -1 is its name. */
	protected static TextField cell(Stage main, int col, int row) {
		for (Node node : main.getScene().getRoot().lookupAll(".text-field")) {
			if (GridPane.getColumnIndex(node) == col + 1 && GridPane.getRowIndex(node) == row + 1) return((TextField) node);
		}
		return(null);
	}

	/** Types each name and column into the grid; null leaves a cell blank. */
	protected static void type(Stage main, String [] names, String [][] columns) throws Exception {
		onFx(() -> {
			for (int col = 0; col < names.length; col++) {
				cell(main, col, -1).setText(names[col]);
				for (int row = 0; row < columns[col].length; row++) {
					if (columns[col][row] != null) cell(main, col, row).setText(columns[col][row]);
				}
			}
			return(null);
		});
	}

	protected static void runMenu(Stage main, String item) throws Exception {
		MenuBar bar = (MenuBar) main.getScene().getRoot().lookup(".menu-bar");
		MenuItem menuItem = bar.getMenus().get(0).getItems().stream()
				.filter(i -> i.getText().equals(item)).findFirst().orElseThrow();
		onFx(() -> {
			menuItem.fire();
			return(null);
		});
	}

	/** Runs the menu item and tells whether a message with this title came up; OK closes it. */
	protected static boolean runMenuWarns(Stage main, String item, String title) throws Exception {
		AtomicBoolean warned = new AtomicBoolean();
		whenShown(title, s -> {
			warned.set(true);
			press(s, "OK");
		});
		runMenu(main, item);
		return(warned.get());
	}

	protected static void assertHasLines(String report, String... lines) {
		for (String line : lines) assertTrue(report.contains(line + "\n"), line);
	}

	protected static String outputText() throws Exception {
		return(onFx(() -> ((TextArea) showing("Output").getScene().getRoot()).getText()));
	}
}
