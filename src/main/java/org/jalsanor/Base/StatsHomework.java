/*
 * Starts the JavaFX application. The start method creates one Output and one DataManager bound to
 * it, shows the intro message and the output window, and places a MainMenu above the DataManager's
 * grid. The menu is given this application, the data manager, the output and the stage, so they
 * all share the same objects. The stylesheet and the window icon are loaded as resources that sit
 * beside this class. Window-close requests are sent to FileOps.ExitProgram along with the shared
 * data manager.
 */
package org.jalsanor.Base;

import java.net.URL;
import java.util.ArrayList;

import javafx.application.Application;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import org.jalsanor.Base.DataOps.DataManager;
import org.jalsanor.Statistics.Mauchly;

public class StatsHomework extends Application 
{
	// This is the main class that initializes the UI and everything else.
	DataManager myData;
	Output myOutput;

	@Override
	public void start(Stage primaryStage) 
	{
		// Make an output object.
		myOutput = new Output();
		
		// Make a data manager object.
		myData = new DataManager(myOutput);
		
		String currentVersion = "July 1, 2024";
		// The version is stored in the data manager and read back from it for the intro message,
		// so any code holding myData sees the same value.
		myData.setCurrentVersion(currentVersion);

		// Show the "Hello there!" message.
		IntroMessage intro = new IntroMessage();
		intro.ShowHello(myData.getCurrentVersion());
		
		//Show the debug window.
		myOutput.showOutStage();

		MainMenu menuBar = new MainMenu(this, myData, myOutput, primaryStage);

		BorderPane grid = myData.GetGrid();
		VBox root = new VBox();
		// The menu bar is added first, so it sits above the data grid in the VBox.
		root.getChildren().addAll(menuBar, grid);
		
		Scene scene = new Scene(root);
		
		// Add the CSS.
		URL urlCss = StatsHomework.class.getResource("DataManager.css");
		String path = urlCss.toExternalForm();
		scene.getStylesheets().add(path);
		
		primaryStage.setScene(scene);
		primaryStage.setTitle("Stats Homework");	

		// Set the icons for the window.
		URL urlIcon1 = StatsHomework.class.getResource("Stats_Homework.png");
		Image icon = new Image(urlIcon1.toExternalForm());
		primaryStage.getIcons().add(icon);

		// Allow the window to be resized.
		primaryStage.setResizable(true);
		
		// Center the window on the screen.
		primaryStage.centerOnScreen();
		primaryStage.show();
		// focus00 runs after show, so it acts on a scene that is already displayed.
		myData.focus00();
		
		primaryStage.requestFocus();
		primaryStage.setOnCloseRequest(new EventHandler<WindowEvent>() {
		    @Override
		    public void handle(WindowEvent we) {
		    	we.consume(); // Closing is handled by ExitProgram instead.
		    	// A new FileOps is created for each close request and given the shared data
		    	// manager.
		    	FileOps fo = new FileOps();
		    	fo.ExitProgram(myData);
		    }
		});

	}
	
	public static void main(String[] args) 
	{
		launch(args);
	}
	
	/**
	 * Builds three columns of eight string values, passes them to Mauchly, and prints W,
	 * chi-square, df, p, and the GG, HF and LB corrections with their numerator and denominator
	 * df.
	 */
	private void runTest()
	{
		System.out.println("Run Test...");
		
		@SuppressWarnings("unchecked")
		ArrayList<String>[] dataArray =new ArrayList[3];
		
		dataArray[0] = new ArrayList<String>();
		dataArray[1] = new ArrayList<String>();
		dataArray[2] = new ArrayList<String>();
			
		// Add the data.
		dataArray[0].add("15"); dataArray[1].add("17");  dataArray[2].add("19");
		dataArray[0].add("2");  dataArray[1].add("7");   dataArray[2].add("4");
		dataArray[0].add("11"); dataArray[1].add("12");  dataArray[2].add("6");
		dataArray[0].add("13"); dataArray[1].add("15");  dataArray[2].add("5");
		dataArray[0].add("12"); dataArray[1].add("12");  dataArray[2].add("7");
		dataArray[0].add("2");  dataArray[1].add("18");  dataArray[2].add("11");
		dataArray[0].add("8");  dataArray[1].add("12");  dataArray[2].add("5");
		dataArray[0].add("9");  dataArray[1].add("14");  dataArray[2].add("2");
		
		Mauchly mc = new Mauchly(dataArray);
		
		System.out.println("\nW:   " + mc.getW());
		System.out.println("Chi: " + mc.getChi());
		System.out.println("df:  " + mc.getDf());
		System.out.println("p:   " + mc.getP());
		System.out.println("GG Cor: " + mc.get_GG_Corr());
		System.out.println("dfn GG: " + mc.getDf_Num_GG());
		System.out.println("dfd GG: " + mc.getDf_Den_GG());
		System.out.println("HF Cor: " + mc.get_HF_Corr());
		System.out.println("dfn HF: " + mc.getDf_Num_HF());
		System.out.println("dfd HF: " + mc.getDf_Den_HF());
		System.out.println("LB Cor: " + mc.get_LB_Corr());
		System.out.println("dfn LB: " + mc.getDf_Num_LB());
		System.out.println("dfd LB: " + mc.getDf_Den_LB());
	}
}
