package org.jalsanor.Base;

import javax.swing.JOptionPane;

import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;

/**
 * Message boxes. The message type is JOptionPane's: ERROR_MESSAGE, WARNING_MESSAGE, or any other
 * for information.
 */
public class MyDialogs {

	public static void Msg(int messageType, String title, String message) {
		AlertType type = AlertType.INFORMATION;
		if (messageType == JOptionPane.ERROR_MESSAGE) type = AlertType.ERROR;
		if (messageType == JOptionPane.WARNING_MESSAGE) type = AlertType.WARNING;
		Alert alert = new Alert(type, message);
		alert.setTitle(title);
		alert.setHeaderText(null);
		alert.showAndWait();
	}
}
