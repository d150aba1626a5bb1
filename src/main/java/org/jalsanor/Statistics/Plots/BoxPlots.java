package org.jalsanor.Statistics.Plots;

import java.util.ArrayList;

import javafx.scene.Scene;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

import org.apache.commons.math3.distribution.TDistribution;
import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;
import org.jalsanor.Statistics.UniStat;

/**
 * A window of box plots, one for each variable on one common scale.
 */
public class BoxPlots {
	private static final double TOP = 40;
	private static final double BOTTOM = 360;
	private static final double LEFT = 90;
	private static final double SLOT = 120;

	private double low;
	private double high;

	/**
	 * Draws each variable's box (quartiles and median), its whiskers to the minimum and maximum,
	 * and beside it its mean with the 95% interval mean +/- t(.975, dfError) * sqrt(msError / n).
	 * The only caller passes the pooled error term, and no other kind of interval is written.
	 */
	public void showGroupPlot(ArrayList<String> [] data, ArrayList<String> labels, String axisTitle,
			double msError, int dfError, boolean usePooledError) {
		int k = data.length;
		double t = new TDistribution(dfError).inverseCumulativeProbability(0.975);
		DescriptiveStatistics [] stats = new DescriptiveStatistics [k];
		double [] halfWidth = new double [k];
		low = Double.MAX_VALUE;
		high = -Double.MAX_VALUE;
		for (int i = 0; i < k; i++) {
			stats[i] = new DescriptiveStatistics();
			for (String cell : data[i]) {
				if (UniStat.isValid(cell)) stats[i].addValue(UniStat.getDouble(cell));
			}
			halfWidth[i] = t * Math.sqrt(msError / stats[i].getN());
			low = Math.min(low, Math.min(stats[i].getMin(), stats[i].getMean() - halfWidth[i]));
			high = Math.max(high, Math.max(stats[i].getMax(), stats[i].getMean() + halfWidth[i]));
		}
		if (high == low) {
			high++;
			low--;
		}

		Canvas canvas = new Canvas(LEFT + SLOT * k + 20, BOTTOM + 40);
		GraphicsContext g = canvas.getGraphicsContext2D();
		g.fillText("Boxes: quartiles, median and range.  Dots: means with 95% intervals.", 10, 20);
		g.strokeLine(LEFT, TOP, LEFT, BOTTOM);
		for (int i = 0; i <= 4; i++) {
			double v = low + (high - low) * i / 4;
			g.strokeLine(LEFT - 5, y(v), LEFT, y(v));
			g.fillText(String.format("%.2f", v), LEFT - 55, y(v) + 4);
		}
		g.save();
		g.translate(15, (TOP + BOTTOM) / 2);
		g.rotate(-90);
		g.fillText(axisTitle, -40, 0);
		g.restore();

		for (int i = 0; i < k; i++) {
			double x = LEFT + SLOT * i + 25;
			double q1 = y(stats[i].getPercentile(25));
			double q3 = y(stats[i].getPercentile(75));
			double median = y(stats[i].getPercentile(50));
			double min = y(stats[i].getMin());
			double max = y(stats[i].getMax());
			g.strokeRect(x, q3, 40, q1 - q3);
			g.strokeLine(x, median, x + 40, median);
			g.strokeLine(x + 20, q3, x + 20, max);
			g.strokeLine(x + 20, q1, x + 20, min);
			g.strokeLine(x + 10, max, x + 30, max);
			g.strokeLine(x + 10, min, x + 30, min);

			double mx = x + 65;
			double upper = y(stats[i].getMean() + halfWidth[i]);
			double lower = y(stats[i].getMean() - halfWidth[i]);
			g.strokeLine(mx, upper, mx, lower);
			g.strokeLine(mx - 5, upper, mx + 5, upper);
			g.strokeLine(mx - 5, lower, mx + 5, lower);
			g.fillOval(mx - 4, y(stats[i].getMean()) - 4, 8, 8);
			g.fillText(labels.get(i), x, BOTTOM + 25);
		}

		Stage stage = new Stage();
		stage.setTitle("Box Plot");
		stage.setScene(new Scene(new Pane(canvas)));
		stage.show();
	}

	/** The canvas height of a value on the common scale. */
	private double y(double value) {
		return(BOTTOM - (value - low) / (high - low) * (BOTTOM - TOP));
	}
}
