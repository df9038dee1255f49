// Stand-in for the outside chart library's helper, which is not served: fills chart defaults and builds the chart Intent.
package support.chart;

import android.content.Context;
import android.content.Intent;

import graph.engine.chart.ChartOptions;
import graph.engine.chart.ChartPayload;
import graph.engine.model.SeriesCollection;
import graph.engine.model.XYSeries;
import graph.engine.renderer.SeriesData;
import graph.engine.renderer.SeriesStyle;

import org.achartengine.GraphicalActivity;

import java.util.Arrays;

public class FileUtils
{
	/**
	 * Adds a default style for each series beyond the last style, and sets every axis limit
	 * left unset from the min/max of the data on that scale. A scale without data keeps its
	 * unset limits; a limit taken from data that would give an empty range is widened by 1.
	 */
	public static void applyDefaults(SeriesCollection dataset, SeriesData renderer)
	{
		while (renderer.renderers.size() < dataset.getSeriesCount())
		{
			renderer.renderers.add(new SeriesStyle());
		}

		for (int scale = 0; scale < renderer.getScaleCount(); scale++)
		{
			double minX = Double.POSITIVE_INFINITY;
			double maxX = Double.NEGATIVE_INFINITY;
			double minY = Double.POSITIVE_INFINITY;
			double maxY = Double.NEGATIVE_INFINITY;
			for (int i = 0; i < dataset.getSeriesCount(); i++)
			{
				XYSeries series = dataset.getSeriesAt(i);
				if (series.getScale() != scale)
					continue;
				for (int k = 0; k < series.getItemCount(); k++)
				{
					minX = Math.min(minX, series.getX(k));
					maxX = Math.max(maxX, series.getX(k));
					minY = Math.min(minY, series.getY(k));
					maxY = Math.max(maxY, series.getY(k));
				}
			}
			if (minX > maxX)
				continue;

			double[] x = fill(renderer.getXAxisMin(scale), renderer.getXAxisMax(scale), minX, maxX);
			renderer.setXAxisMin(x[0], scale);
			renderer.setXAxisMax(x[1], scale);
			double[] y = fill(renderer.getYAxisMin(scale), renderer.getYAxisMax(scale), minY, maxY);
			renderer.setYAxisMin(y[0], scale);
			renderer.setYAxisMax(y[1], scale);
		}
	}

	private static double[] fill(double min, double max, double dataMin, double dataMax)
	{
		boolean fillMin = Double.isNaN(min);
		boolean fillMax = Double.isNaN(max);
		if (fillMin)
			min = dataMin;
		if (fillMax)
			max = dataMax;
		if (min == max)
		{
			if (fillMin)
				min -= 1;
			if (fillMax)
				max += 1;
		}
		return new double[] { min, max };
	}

	/**
	 * Applies the defaults and returns an Intent for GraphicalActivity with the extras "chart"
	 * (every series drawn as "Bar") and "title". The theme is accepted but not used.
	 */
	public static Intent getIntent(Context context, SeriesCollection dataset, SeriesData renderer,
			ChartOptions.Theme theme, String title)
	{
		applyDefaults(dataset, renderer);
		String[] types = new String[dataset.getSeriesCount()];
		Arrays.fill(types, "Bar");

		Intent intent = new Intent(context, GraphicalActivity.class);
		intent.putExtra("chart", new ChartPayload(dataset, renderer, types));
		intent.putExtra("title", title);
		return intent;
	}
}
