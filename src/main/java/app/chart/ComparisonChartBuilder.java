/*
 * Turns ChartData into an Intent that opens a combined chart of five series. Row 0 of values gives
 * every x position. Rows 1 and 4 become two scatter series, and row 2 is split into a last-game
 * series flagged by row 3, a red series where it lies below row 1, and a blue series for the rest.
 * setChartData must run before createIntent, which reads data directly. Each later series is
 * inserted at index 0 of both the dataset and the renderer list, so the final order is blue, red,
 * last game, Statistical, Historical, matching the types array.
 */
package app.chart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;

import graph.engine.chart.ChartPayload;
import graph.engine.chart.PointShape;
import graph.engine.model.LabeledSeries;
import graph.engine.model.ScatterSeries;
import graph.engine.model.SeriesCollection;
import graph.engine.renderer.PointSeriesStyle;
import graph.engine.renderer.SeriesData;
import graph.engine.renderer.SeriesStyle;
import support.chart.FileUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalActivity;

/**
 * A chart built on historical data
 */
public class ComparisonChartBuilder extends ChartBuilder
{
	public ChartData data;

	public void setChartData(ChartData data)
	{
		this.data = data;
	}

	/**
	 * Builds a bubble chart
	 * 
	 * @return the Intent
	 */
	public Intent createIntent(Context context)
	{
		// Starting at 0 means negative values never lower maxY; if every plotted value is at most
		// 0, the y range collapses to 0 to 0.
		double maxY = 0.0d;
		String unit = data.unit;
		double[][] values = data.values;
		// drawCount comes from row 0, so rows 1 to 4 must be at least this long and values needs
		// at least five rows.
		int drawCount = values[0].length;
		String[] titles = new String[] { "Statistical", "Historical" };
		List<double[]> x = new ArrayList<double[]>();
		for (int i = 0; i < titles.length; i++)
		{
			x.add(values[0]);
		}
		List<double[]> values2 = new ArrayList<double[]>();
		values2.add(values[1]);
		values2.add(values[4]);

		int[] colors = new int[] { Color.GREEN, Color.rgb(200, 150, 0) };
		PointShape[] styles = new PointShape[] { PointShape.CIRCLE,
				PointShape.DIAMOND };

		// Built here instead of by createRenderer because each series needs a PointSeriesStyle
		// with its own point shape.
		SeriesData renderer = new SeriesData();
		renderer.titleTextSize = 16.0f;
		renderer.axisTitleTextSize = 20.0f;
		renderer.labelsTextSize = 15.0f;
		renderer.legendTextSize = 15.0f;
		renderer.pointSize = 5f;

		renderer.margins = new int[] { 20, 30, 15, 20 };
		for (int i = 0; i < colors.length; i++)
		{
			PointSeriesStyle r = new PointSeriesStyle();
			r.color = colors[i];
			r.pointShape = styles[i];
			renderer.renderers.add(r);
		}

		// This 5.5 replaces the 5 set above, and each series style then gets its own size of 5
		// with filled points. The cast holds because only PointSeriesStyle objects have been added
		// so far.
		renderer.pointSize = 5.5f;
		for (int length = renderer.getSeriesCount(), i = 0; i < length; i++)
		{
			PointSeriesStyle r = (PointSeriesStyle) renderer.getSeriesAt(i);
			r.pointSize = 5f;
			r.fillPoints = true;
		}

		// Determine min/max values
		for (int i = 0; i < drawCount; i++)
			if (values[1][i] > maxY)
				maxY = values[1][i];
		// With the loops just above and below, this finds the largest value in rows 1, 2 and 4,
		// the rows drawn on y; row 3 only flags the last game.
		for (int i = 0; i < drawCount; i++)
			if (values[2][i] > maxY)
				maxY = values[2][i];
		for (int i = 0; i < drawCount; i++)
			if (values[4][i] > maxY)
				maxY = values[4][i];

		// X is padded by one unit on each side of the first and last x, and y gets 25% headroom: a
		// maxY of 8 gives 0 to 10. The unit is used as the title of both axes.
		configureRenderer(renderer, data.subtitle, unit, unit, values[0][0] - 1,
				values[0][drawCount - 1] + 1, 0, maxY * 1.25, Color.LTGRAY,
				Color.LTGRAY);
		// The last x value, truncated, becomes the x label count: a last x of 40.0 gives 40
		// labels.
		renderer.xLabelCount = (int) values[0][values[0].length - 1];
		renderer.yLabelCount = 10;

		renderer.showXLabels = true;
		renderer.showYLabels = true;
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		// These margins replace the ones set before the style loop.
		renderer.margins = new int[] { 30, 60, 10, 10 };
		// The bounds limit panning to the padded x range and to 0 to maxY, without the 25%
		// headroom.
		renderer.xBounds = new double[] { values[0][0] - 1,
				values[0][values[0].length - 1] + 1, 0, maxY, };
		renderer.yBounds = new double[] { values[0][0] - 1,
				values[0][values[0].length - 1] + 1, 0, maxY, };

		renderer.labelsTextSize = 24.0f;
		renderer.yLabelsFormat = new DecimalFormat("##");
		renderer.showGrid = true;
		renderer.xLabelsColor = Color.BLACK;
		renderer.yLabelsColor = Color.BLACK;

		SeriesCollection dataSet = new SeriesCollection();
		for (int i = 0; i < titles.length; i++)
		{
			ScatterSeries series = new ScatterSeries(titles[i], 0);
			double[] xScatter = x.get(i);
			double[] yScatter = values2.get(i);
			for (int k = 0; k < xScatter.length; k++)
				series.add(xScatter[k], yScatter[k]);
			dataSet.add(series);
		}

		LabeledSeries series = new LabeledSeries("Last game");
		int lastGameIndex = -1;
		for (int k = 0; k < drawCount; k++)
		{
			// A row 3 value above 0.01 marks the last game. lastGameIndex keeps the last such index,
			// and red and blue skip it; with no mark it stays -1 and they skip none.
			if (values[3][k] > 0.01)
			{
				// Every flagged index is plotted here, but only the last one is excluded from red
				// and blue.
				series.add(values[0][k], values[2][k], 1);
				lastGameIndex = k;
			}
		}
		SeriesStyle r = new PointSeriesStyle();
		r.color = Color.LTGRAY;
		// Inserted at index 0 of both lists at once, so each series stays paired with its style.
		dataSet.add(0, series);
		renderer.renderers.add(0, r);

		// High probability elements
		double t2 = 1.0;
		series = new LabeledSeries("High P (Red)");
		for (int j = 0; j < drawCount; j++)
		{
			// With t2 at 1.0 this is a plain comparison. Every index except lastGameIndex goes to
			// exactly one of red or blue, because the blue test is the negation of this one.
			if (values[2][j] < values[1][j] * t2)
				if (lastGameIndex != j)
					series.add(values[0][j], values[2][j], 1);
		}
		r = new PointSeriesStyle();
		r.color = Color.argb(150, 250, 0, 0);
		dataSet.add(0, series);
		renderer.renderers.add(0, r);

		series = new LabeledSeries("Low P (BLue)");
		for (int j = 0; j < drawCount; j++)
		{
			if (values[2][j] >= values[1][j] * t2)
				if (lastGameIndex != j)
					series.add(values[0][j], values[2][j], 1);
		}
		r = new PointSeriesStyle();
		r.color = Color.argb(150, 0, 210, 250);
		dataSet.add(0, series);
		renderer.renderers.add(0, r);
		
		renderer.barSpacing = .5;
		// Entry i gives the chart type of dataset series i: the three inserted series are bubbles,
		// Statistical is a line and Historical is a cubic line.
		String[] types = new String[] { "Bubble", "Bubble", "Bubble", "Line",
				"Cubic" };

		// The dataset holds five series at this point, so this check keeps the types array tied to
		// the series count if series are added or removed above.
		if (dataSet.getSeriesCount() != types.length)
		{
			throw new IllegalArgumentException(
					"Datasets, renderers and types should be not null and the datasets series count should be equal to the types length");
		}

		FileUtils.applyDefaults(dataSet, renderer);

		Intent intent = new Intent(context, GraphicalActivity.class);
		// Dataset, renderer and types travel together under the "chart" extra, and the activity
		// title comes from data.title.
		intent.putExtra("chart", new ChartPayload(dataSet,renderer, types));
		intent.putExtra("title", data.title);

		return intent;
	}
}
