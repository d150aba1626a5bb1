package org.jalsanor.Base;

import javax.swing.JOptionPane;

/**
 * The message shown when the program starts.
 */
public class IntroMessage {

	public void ShowHello(String version) {
		MyDialogs.Msg(JOptionPane.INFORMATION_MESSAGE, "Hello there!", "Welcome to Stats Homework.\n\nVersion: " + version);
	}
}
