/*
 * Starts the whole program headlessly and checks its start-up state and its close confirmation. It
 * then types names and values into grid fields and checks that the data manager stores them and
 * trims trailing blanks.
 */
package org.jalsanor.Base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.scene.control.MenuBar;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.Test;

import org.jalsanor.FxTest;

class StatsHomeworkTest extends FxTest {

	@Test
	void startsWithMenuAndGridAndClosesThroughExitProgram() throws Exception {
		Stage main = startProgram(new StatsHomework());
		assertNotNull(showing("Output"));
		onFx(() -> {
			assertTrue(main.isShowing());
			assertEquals("Stats Homework", main.getTitle());
			assertFalse(main.getIcons().isEmpty());
			assertTrue(main.getScene().getStylesheets().get(0).endsWith("DataManager.css"));
			MenuBar bar = (MenuBar) main.getScene().getRoot().lookup(".menu-bar");
			assertEquals("Statistics", bar.getMenus().get(0).getText());
			assertEquals(2, bar.getMenus().get(0).getItems().size());
			// The first data cell of column 0 should hold the focus when the program starts.
			assertTrue(cell(main, 0, 0).isFocused());
			return(null);
		});

		AtomicBoolean asked = new AtomicBoolean();
		// Registered before the close request, because the confirmation's showAndWait blocks that
		// event. The watcher keeps rescheduling itself on the FX thread until the Exit window
		// appears.
		whenShown("Exit", s -> {
			asked.set(true);
			press(s, "Cancel");
		});
		onFx(() -> {
			main.fireEvent(new WindowEvent(main, WindowEvent.WINDOW_CLOSE_REQUEST));
			return(null);
		});
		assertTrue(asked.get());
		// Cancel must leave the main window open.
		assertTrue(main.isShowing());
	}

	@Test
	void typedNamesAndValuesAreStoredInTheDataSet() throws Exception {
		StatsHomework program = new StatsHomework();
		Stage main = startProgram(program);
		// Column 0 has a blank name, and the null in its list leaves row 1 empty between "1" and
		// "3".
		type(main, new String [] {"", "Score"}, new String [][] {{"1", null, "3"}, {"7.5"}});
		onFx(() -> {
			assertEquals(2, program.myData.getCurrentVariables());
			// A blank cell inside the column stays as "".
			assertEquals(List.of("1", "", "3"), program.myData.getData(0));
			assertEquals("Var1", program.myData.getVariableName(0));
			assertEquals("Score", program.myData.getVariableName(1));
			// Redrawing rebuilds every field from the stored data, so reading the fields back
			// afterwards checks the round trip.
			program.myData.drawGrid();
			assertEquals("3", cell(main, 0, 2).getText());
			assertEquals("Score", cell(main, 1, -1).getText());
			// Clearing the last value makes getData drop both trailing blanks, leaving only "1".
			cell(main, 0, 2).setText("");
			assertEquals(List.of("1"), program.myData.getData(0));
			return(null);
		});
	}
}
