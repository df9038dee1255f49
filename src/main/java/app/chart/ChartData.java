/*
 * Carries the values and labels for one chart: ComparisonChartBuilder reads the rows of values,
 * the unit, the title and the subtitle from it. It implements Serializable.
 */
package app.chart;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Container for statistical data.
 *
 */
public class ChartData implements Serializable
{
	/** the values for each chart-element */
	public double[][] values;
	public double threshold;
	public int sampleCount;
	public int windowSize;

	public int gapSize;
	public String title = "";
	public String subtitle = "";
	public String unit = "N";
	public ArrayList<Integer> neutralIndexes;
	public ArrayList<Integer> positiveIndexes;
	public ArrayList<Integer> negativeIndexes;
}
