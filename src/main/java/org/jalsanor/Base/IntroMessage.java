package org.jalsanor.Base;

/**
 * The message shown when the program starts.
 */
public class IntroMessage {

	public void ShowHello(String version) {
		MyDialogs.Msg(1, "Hello there!", "Welcome to Stats Homework.\n\nVersion: " + version);
	}
}
