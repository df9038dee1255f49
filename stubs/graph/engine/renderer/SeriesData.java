// Stand-in for the outside chart renderer library, which is not served: chart-wide settings, axis limits and the series styles.
package graph.engine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/**
 * Axis limits are kept per scale; a limit that was never set reads back as NaN.
 */
public class SeriesData implements Serializable
{
	public float titleTextSize = 12f;
	public float axisTitleTextSize = 12f;
	public float labelsTextSize = 10f;
	public float legendTextSize = 12f;
	public float pointSize = 3f;

	/** Style i goes with series i. */
	public List<SeriesStyle> renderers = new ArrayList<SeriesStyle>();

	public String title = "";
	public String xTitle = "";
	public String[] yTitles;

	public int axisColor = Color.LTGRAY;
	public int labelsColor = Color.LTGRAY;
	public int xLabelCount = 5;
	public int yLabelCount = 5;
	public int xLabelsColor = Color.LTGRAY;
	public int yLabelsColor = Color.LTGRAY;
	/** top, left, bottom, right, in pixels */
	public int[] margins = new int[] { 20, 30, 10, 20 };
	public boolean showXLabels = true;
	public boolean showYLabels = true;
	public boolean showGrid;
	public Paint.Align yLabelsAlign = Paint.Align.CENTER;
	public double[] xBounds;
	public double[] yBounds;
	public NumberFormat yLabelsFormat;
	public double barSpacing;
	public float barWidth;

	private final double[] minX;
	private final double[] maxX;
	private final double[] minY;
	private final double[] maxY;
	private final TreeMap<Double, String> xLabels = new TreeMap<Double, String>();
	private final List<TreeMap<Double, String>> yLabels = new ArrayList<TreeMap<Double, String>>();

	public SeriesData()
	{
		int scaleCount = 1;
		yTitles = new String[scaleCount];
		Arrays.fill(yTitles, "");
		minX = unset(scaleCount);
		maxX = unset(scaleCount);
		minY = unset(scaleCount);
		maxY = unset(scaleCount);
		for (int i = 0; i < scaleCount; i++)
			yLabels.add(new TreeMap<Double, String>());
	}

	private static double[] unset(int count)
	{
		double[] values = new double[count];
		Arrays.fill(values, Double.NaN);
		return values;
	}

	public int getScaleCount()
	{
		return minX.length;
	}

	public void setXAxisMin(double value, int scale)
	{
		minX[scale] = value;
	}

	public void setXAxisMax(double value, int scale)
	{
		maxX[scale] = value;
	}

	public void setYAxisMin(double value, int scale)
	{
		minY[scale] = value;
	}

	public void setYAxisMax(double value, int scale)
	{
		maxY[scale] = value;
	}

	public double getXAxisMin(int scale)
	{
		return minX[scale];
	}

	public double getXAxisMax(int scale)
	{
		return maxX[scale];
	}

	public double getYAxisMin(int scale)
	{
		return minY[scale];
	}

	public double getYAxisMax(int scale)
	{
		return maxY[scale];
	}

	public int getSeriesCount()
	{
		return renderers.size();
	}

	public SeriesStyle getSeriesAt(int index)
	{
		return renderers.get(index);
	}

	public void setYLabelsAlign(Paint.Align align)
	{
		yLabelsAlign = align;
	}

	public void addXLabel(double x, String text)
	{
		xLabels.put(x, text);
	}

	public void addYLabel(double y, String text, int scale)
	{
		yLabels.get(scale).put(y, text);
	}
}
