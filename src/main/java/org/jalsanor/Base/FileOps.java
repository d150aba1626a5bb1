package org.jalsanor.Base;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonType;

import org.jalsanor.Base.DataOps.DataManager;

public class FileOps {

	/** Asks the user to confirm, then ends the program, output window included. */
	public void ExitProgram(DataManager myData) {
		Alert confirm = new Alert(AlertType.CONFIRMATION, "Do you want to exit Stats Homework?");
		confirm.setTitle("Exit");
		confirm.setHeaderText(null);
		if (confirm.showAndWait().orElse(ButtonType.CANCEL) == ButtonType.OK) {
			Platform.exit();
		}
	}
}
