package org.jalsanor.Base;

import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;

/**
 * Message boxes. The message type is JOptionPane's number: 0 error, 2 warning, others information.
 */
public class MyDialogs {

	public static void Msg(int messageType, String title, String message) {
		AlertType type = AlertType.INFORMATION;
		if (messageType == 0) type = AlertType.ERROR;
		if (messageType == 2) type = AlertType.WARNING;
		Alert alert = new Alert(type, message);
		alert.setTitle(title);
		alert.setHeaderText(null);
		alert.showAndWait();
	}
}
