/*
 * Builds a chart of how many draws back each number last appeared. computeOffsets stores, for each
 * number, minus the row of its first occurrence (yValues) and of its second occurrence (xValues).
 * setChartData runs it on the full record list and keeps those results as deltas and sums, then
 * reruns it on shorter histories to average thresholds, and appendHighLowNotes lists the numbers
 * within them. buildIntent must follow setChartData and plots each number's pair (sums, deltas).
 */
package app.chart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.widget.Toast;

import app.lottery.catalog.LotteryHomeScreen;
import app.lottery.model.NumberSet;
import graph.engine.chart.ChartOptions;
import graph.engine.model.SeriesBuilder;
import graph.engine.model.SeriesCollection;
import graph.engine.renderer.SeriesData;
import graph.engine.renderer.SeriesStyle;
import support.chart.FileUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Builds the temperature range chart from the draw history.
 */
public class TemperatureChartBuilder extends ChartBuilder
{
    public double[] xValues;
	public double[] yValues;
	/**
	 * Only positions startIndex up to seriesLength-1 of each draw are searched; setChartData sets
	 * startIndex to 0 and seriesLength to the non-bonus column count.
	 */
	public int seriesLength;
	public int startIndex;
	public int dayCount;
	public int limit;

	public double[] deltas;
	public double[] sums;
	/**
	 * Starts at 0 and is only lowered, so it is the oldest second-occurrence row as a value of 0
	 * or below.
	 */
	public int minDays=0;
	public int heightLimit = 0;
	public int lowThreshold = -100;
	public int highThreshold = 0;
	public String summaryText = "";
	public String notes = "";

	/**
	 * Needs setChartData first, since xValues sets the point count and sums and deltas supply the
	 * points.
	 */
	public Intent buildIntent(Context context)
	{

        SeriesCollection seriesCollection = new SeriesCollection();
		SeriesBuilder builder = new SeriesBuilder("");
		for (int i = 0, N=xValues.length; i < N; i++)
		{
			builder.add(sums[i], deltas[i]);
		}
		seriesCollection.add(builder.build());
        SeriesData renderer = createRenderer(new int[]
		{ Color.LTGRAY });
        
		// The x range shows the first third of the numbers. The y range runs from half of minDays,
		// truncated, to 1: a minDays of -9 gives -4.
		configureRenderer(renderer, "Use Numbers with Temperature: "
				+ summaryText, "Numbers" + notes, "Temperature", 0,
				dayCount / 3, (int) (.5 * minDays), 1, Color.GRAY,
				Color.LTGRAY);
		renderer.barSpacing = .5;
		renderer.labelsTextSize = 24.0f;
		renderer.barWidth = 0.05f;
		// Panning may reach one row past minDays and up to 2.
		renderer.xBounds = new double[] { 0, dayCount + 1,
				minDays-1, 2 };
		renderer.yBounds = new double[] { 0, dayCount + 1,
				minDays-1, 2 };
		renderer.showGrid = true;
		renderer.xLabelsColor = Color.BLACK;
		renderer.yLabelsColor = Color.BLACK;
		renderer.showXLabels = true;
		renderer.showYLabels = true;

        renderer.axisTitleTextSize = renderer.titleTextSize = LotteryHomeScreen.textSize;
		for (int i = 1; i < dayCount + 1; i++)
		{
			renderer.addXLabel(i, i + "");
		}
		renderer.addYLabel(0, 0 + "", 0);
		renderer.addYLabel(minDays, minDays + "", 0);
		renderer.margins = new int[] { 50, 60, 10, 10 };
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		SeriesStyle r = renderer.getSeriesAt(0);
		r.displayChartValues = true;

		r.chartValuesFormat = new DecimalFormat("##.#");
		r.chartValuesTextSize = LotteryHomeScreen.textSize;
		r.chartValuesSpacing = 10;

		r.displayBoundingPoints = true;
		r.upperValue = 0;
		r.upperColor = Color.RED;
		// Integer division truncates toward zero: -9 / 2 gives -4.
		r.lowerValue = minDays / 2;
		r.lowerColor = Color.BLUE;
		r.showChartValuesSign = false;

		Toast.makeText(context,
                "Each bar represents a time, in days,\n"
                        + "between number occurrance.", Toast.LENGTH_LONG).show();

		return (FileUtils.getIntent(context, seriesCollection, renderer,
                ChartOptions.Theme.DEFAULT, "Temperature"));
	}

    /**
     * Reads from LotteryHomeScreen.currentLottery. Any exception, such as no non-bonus columns at
     * the division below, is logged and leaves the fields partly set.
     */
    public void setChartData(ChartData data)
	{
		try
		{
            ArrayList<NumberSet> values = LotteryHomeScreen.currentLottery.records;

			seriesLength = LotteryHomeScreen.currentLottery.columns
					- LotteryHomeScreen.currentLottery.bonus;
			startIndex = 0;

			dayCount =  LotteryHomeScreen.currentLottery.maxNumber;
			// Three times the numbers per ball: 45 numbers and 6 balls give 7 * 3 = 21.
			limit = (dayCount / (LotteryHomeScreen.currentLottery.columns
					- LotteryHomeScreen.currentLottery.bonus)) * 3;
			double[] histogramHeights = new double[limit];

			computeOffsets(values);
			// computeOffsets allocates new arrays on each call, so sums and deltas keep these
			// full-history results while the passes below replace xValues and yValues.
			sums = xValues;
			deltas = yValues;

			for (int i = 0; i < dayCount; i++)
			{
				if (sums[i] < minDays)
					minDays = (int) sums[i];
			}

			double sumYValues = 0;
			double sumXValues = 0;
			double sumHeights = 0;
			int count = 0;
            // Each pass takes the records after the first driver entries and measures the draw
            // just before them; with fewer than 4 records there is no pass and the thresholds keep
            // their defaults.
            for (int driver=1; driver<Math.min(100,values.size()/2); driver++)
            {
                ArrayList<NumberSet> s = new ArrayList<NumberSet>();
                for (int h = driver; h < values.size(); h++)
                    s.add(values.get(h));
                computeOffsets(s);

                // Extract distances of each ball in the latest result
                int[] row = values.get(driver - 1).getNumbers();
                for (int i = startIndex; i < seriesLength; i++)
                {
                    // Extract distance only within the height limit.

                    double distance = (-xValues[row[i] - 1] + yValues[row[i] - 1]);
                    // yValues minus xValues is the number of rows between a number's first two
                    // occurrences: rows 2 and 5 give -2 - (-5) = 3. A first occurrence must also
                    // lie fewer than limit rows back.
                    if ( distance< limit && yValues[row[i] - 1] > -limit )
                    {
                        // A gap of 1 lands in bin 0; a number seen only once gives a distance of 1
                        // or less, so rows 0 and 1 reach bin 0 and later rows are dropped.
                        int mindex = (int)distance - 1;
                        if (mindex>=0 && mindex<histogramHeights.length)
                        {
                            histogramHeights[mindex] += 1;
                            sumHeights += distance;
                            sumXValues += xValues[row[i]-1];
                            sumYValues += yValues[row[i]-1];
                            count++;
                        }
                    }
                }

            }
            if (count>0) {
                // Averages of the first and second occurrence rows, with casts truncating toward
                // zero: -3.4 gives -3, then -2.
                highThreshold = (int)(sumYValues/count) + 1;
                lowThreshold = (int)(sumXValues/count) - 1;
                heightLimit = (int)(sumHeights / count);
                summaryText = "" + highThreshold + " to " + lowThreshold + ", bar Height < " + heightLimit;
            }
            appendHighLowNotes();

		}
		catch (Exception e)
		{
			Log.e("TemperatureChart", "setChartData: ", e);
		}

	}

	/**
	 * Add high and low notes in the comments.
	 */
	public final void appendHighLowNotes()
	{
		String highNotes = "";
		String loNotes = "";
		for (int k = 0; k < dayCount; k++)
		{
			// deltas minus sums is the full-history gap between a number's first two occurrences.
			double heightOfBar = -sums[k] + deltas[k];
			if (heightOfBar <= heightLimit)
			{
				// Hi needs deltas at most highThreshold and Lo needs deltas above it, so a number
				// appears in one list at most.
				if (sums[k] >= lowThreshold && deltas[k] <= highThreshold)
				{
					highNotes += ", " + (k + 1);
				}
				if (deltas[k] > highThreshold)
					loNotes += ", " + (k + 1);
			}
		}
		if (highNotes.length() > 2)
			notes = notes + "\nHi: " + highNotes.substring(1);
		if (loNotes.length() > 2)
			notes = notes + "\nLo: " + loNotes.substring(1);
	}
	/**
	 * Records, for each number, the draw positions of its first two
	 * occurrences in the given draws.
	 * @param items
	 */
	public final void computeOffsets(ArrayList<NumberSet> items)
	{
		// Fresh arrays on every call, so arrays saved from an earlier call keep their values.
		xValues = new double[dayCount];
		yValues = new double[dayCount];

		for (int i = 1; i < dayCount+1 ; i++)
		{
			int rightDriver = 0;
			int leftDriver = 0;
			// driver runs 1, 0, -1 and so on, so a hit in row r stores 1 - r, which the -1 below
			// turns into -r. A number with no hit gets -1. A driver of 0 is a hit too, so the
			// flags tell whether each one is set.
			int driver = 1;
			boolean leftFound = false, rightFound = false;

			for (NumberSet row : items)
			{
				int[] numbers = row.getNumbers();
                for (int j = startIndex; j < seriesLength; j++)
				{
					if (!leftFound && i == numbers[j])
					{
						leftDriver = driver;
						leftFound = true;
						break;
					}

					// The left hit breaks out of its row, so this can only match in a later row
					// and records the second occurrence.
					if (leftFound && i == numbers[j])
					{
						rightDriver = driver;
						rightFound = true;
						break;
					}
				}
				if (leftFound && rightFound)
					break;
				driver--;

			}

            // A number found in rows 2 and 5 stores x = -5 and y = -2.
            xValues[i - 1] = rightDriver - 1;
            yValues[i - 1] = leftDriver - 1;
		}
	}

}
