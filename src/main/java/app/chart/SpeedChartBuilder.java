/*
 * Computes a bar chart of number timing from LotteryHomeScreen.currentLottery. setChartData
 * derives seriesCount, pointCount and stepSize, and runs computeOffsets on the full record list to
 * get, for each number, a weighted offset to its first draw (deltas) and to its second draw
 * (sums). computeHistogram then reruns computeOffsets on shorter histories to average thresholds,
 * and appendHighLowNotes lists the numbers that fall inside them. buildIntent must run after
 * setChartData and plots each number's pair (sums, deltas).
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

public class SpeedChartBuilder extends ChartBuilder
{
	/**
	 * These keep the arrays from the full-history run in setChartData. computeOffsets allocates
	 * new deltas and sums on each call, so the runs in computeHistogram do not change them.
	 */
	public double[] xValues;
	public double[] yValues;
	public int lowThreshold;
    public int highThreshold;
    /**
     * setChartData only lowers minSpeed and raises maxSpeed, so the plotted range keeps at least 0
     * to 5.
     */
    public double maxSpeed=5;
	public double minSpeed=0;
	public int heightLimit = 0;
	public String notes = "";
	public String bestSpeedNotes = "";
	public int pointCount;
    public int[] histogram;
	public int seriesCount;
	public double stepSize;
    public double[] deltas;
    public double[] sums;

    /**
     * Point i has x = sums[i] and y = deltas[i] through the xValues and yValues aliases;
     * pointCount must not exceed their length.
     */
    public Intent buildIntent(Context context)
	{
		SeriesCollection seriesCollection = new SeriesCollection();
		SeriesBuilder builder = new SeriesBuilder("");
		for (int i = 0; i < pointCount; i++)
		{
			builder.add(xValues[i], yValues[i]);
		}
		seriesCollection.add(builder.build());

		SeriesData renderer = createRenderer(new int[]
		{ Color.LTGRAY });
		
		// The x range shows the first third of the numbers: a pointCount of 45 gives 0 to 15 by
		// integer division. The y limits are truncated speeds, and the Hi/Lo lists from
		// appendHighLowNotes become part of the x-axis title.
		configureRenderer(renderer, "Use Numbers with Speed: "
				+ bestSpeedNotes, "Numbers" + notes, "Speed", 0,
				pointCount / 3, (int) minSpeed, (int) maxSpeed,
				Color.GRAY, Color.LTGRAY);
		renderer.barSpacing = .5;
		renderer.labelsTextSize = 24.0f;
		renderer.barWidth = 0.05f;
		// Panning may cover every number plus one, and one speed unit beyond each y limit.
		renderer.xBounds = new double[] { 0, pointCount + 1, minSpeed-1, maxSpeed+1,
		};
		renderer.yBounds = new double[] { 0, pointCount + 1, minSpeed-1, maxSpeed+1,
		};
		renderer.showGrid = true;
		renderer.xLabelsColor = Color.BLACK;
		renderer.yLabelsColor = Color.BLACK;
		renderer.showXLabels = true;
		renderer.showYLabels = true;

        renderer.axisTitleTextSize = renderer.titleTextSize = LotteryHomeScreen.textSize;
		for (int i = 1; i < pointCount + 1; i++)
		{
			renderer.addXLabel(i, i + "");
		}
		// Only the two extreme speeds get y labels.
		renderer.addYLabel(maxSpeed, maxSpeed + "", 0);
		renderer.addYLabel(minSpeed, minSpeed + "", 0);
		renderer.margins = new int[] { 50, 60, 10, 10 };
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		SeriesStyle r = renderer.getSeriesAt(0);
		r.displayChartValues = true;

		r.chartValuesTextSize = LotteryHomeScreen.textSize;
		r.chartValuesSpacing = 10;

		r.displayBoundingPoints = true;
		// The marks sit at half of each extreme: maxSpeed 5 and minSpeed -4 give 2.5 and -2.0.
		r.upperValue = maxSpeed/2;
		r.upperColor = Color.RED;
		r.lowerValue = minSpeed/2;
		r.lowerColor = Color.DKGRAY;
		r.showChartValuesSign = false;
		r.chartValuesFormat = new DecimalFormat("##.#");

		Toast.makeText(context,
                "Each bar represents Numbers Speed",
                Toast.LENGTH_LONG).show();

		return (FileUtils.getIntent(context, seriesCollection, renderer,
                ChartOptions.Theme.DEFAULT, "Speed Numbers"));
	}

	/**
	 * Averages offsets over past draws. Each pass takes the records after the first driver
	 * entries, computes offsets on them, and measures the balls of the draw just before them.
	 * Counted results fill histogram and set highThreshold, lowThreshold and heightLimit. Needs
	 * seriesCount, pointCount and stepSize from setChartData.
	 */
	public final void computeHistogram()
	{
		ArrayList<NumberSet> items = LotteryHomeScreen.currentLottery.records;
		double limit = 0;
        double sumDeltas=0;
        double sumSums=0;
        double sumHeights=0;
        int count=0;
        // Compute distances
        // Compute the actual distance
        for (int i = 0; i < (pointCount / seriesCount) * 3; i++)
        {
            // Adds (i+1)/stepSize for i from 0 to L-1, where L is three times
            // pointCount/seriesCount. For 45 numbers and 6 balls, L is 21 and stepSize is 7, so
            // limit is 231/7 = 33.
            limit += (i+1)/(stepSize);
        }

        histogram = new int[(pointCount / seriesCount) * 3];

        ArrayList<NumberSet> subData = new ArrayList<>();
        // The bound is the smaller of 100 and half the record count, and driver stays below it;
        // with fewer than 4 records there is no pass and count stays 0.
        for (int driver=1;driver<Math.min(100,items.size()/2); driver++)
        {

            for (int h = driver; h < items.size(); h++)
                subData.add(items.get(h));
            computeOffsets(subData);
            // subData is reused, so it must be emptied before the next pass fills it.
            subData.clear();

            // Extract distances of each ball in the latest result
            int[] row = items.get(driver - 1).getNumbers();
            for (int j = 0; j < seriesCount; j++)
            {
                int i = row[j];
                // Extract distance only within the height limit.
                double distance =(-sums[i - 1]+deltas[i-1]);
                if (distance < limit && deltas[i-1] > -limit )
                {
                    // A distance below 1 is dropped: with stepSize 7, a gap of 3 gives 6/7 and
                    // mindex -1, while a gap of 4 gives 10/7 and bin 0.
                    int mindex = (int)distance - 1;
                    if (mindex>=0 && mindex<histogram.length)
                    {
                        sumHeights+=distance;
                        histogram[mindex] += 1;
                        sumSums+= sums[i-1];
                        sumDeltas+=deltas[i-1];
                        count++;
                    }
                }
            }

        }
        if (count>0) {
            // The casts truncate toward zero: an average delta of -3.6 gives -3, then -2.
            highThreshold = (int)(sumDeltas/count) + 1;
            lowThreshold = (int)(sumSums/count) - 1;
            heightLimit = (int)(sumHeights/count);
            bestSpeedNotes = "" + highThreshold +" to "+lowThreshold+", bar Height < "+ heightLimit;
        }
	}

    /**
     * For each number i from 1 to pointCount, scans values in list order. If i's first draw is at
     * index d, deltas[i-1] is minus the sum of (h+1)/stepSize for h from 0 to d. If its next draw
     * comes c draws later, sums[i-1] is deltas[i-1] minus the same sum for h from 0 to c-1. With
     * stepSize 4, d = 2 and c = 2: deltas is -1.5 and sums is -2.25. A number not found keeps 0 in
     * both.
     */
    public final void computeOffsets(ArrayList<NumberSet> values)
	{
	    // Fresh arrays on every call, so earlier references keep their values.
	    deltas = new double[pointCount];
        sums = new double[pointCount];
		boolean found=false;
		int driver=0, counter=0;
		for (int i=1; i<pointCount+1; i++)
		{
			found=false;
            driver=0;
            while (found==false && driver < values.size())
			{
				int[] row = values.get(driver).getNumbers();
				for (int j=0;j<seriesCount; j++)
				{
					if (i==row[j])
					{
						found=true;
						break;
					}
					else found=false;
				}
				driver++;
				if (found)
				{
					// driver is already one past the hit index, so a hit at index 2 subtracts 1/s,
					// 2/s and 3/s.
					for (int h=0; h<driver; h++)
					{
                        deltas[i-1]-=(h+1)/(stepSize);
                    }
					counter=0;
                    found=false;
					while (found==false && driver < values.size())
					{

						row = values.get(driver).getNumbers();
						for (int j=0;j<seriesCount; j++)
						{
							if (i==row[j])
							{
								found=true;
								break;
							}
							else found=false;
						}

						driver++;
						counter++;
						if (found)
						{
                            // sums starts from deltas, so it is cumulative, and deltas minus sums
                            // is the weight of the second gap alone.
                            sums[i-1] = deltas[i-1];
                            for (int h=0; h<counter; h++)
							{
                                sums[i-1]-=(h+1)/(stepSize);
							}
						}
					}
				}
			}
            
		}
	}

    /**
     * Reads everything from LotteryHomeScreen.currentLottery and must run before buildIntent. Any
     * exception, such as seriesCount 0 at the division below, is logged and leaves the fields
     * partly set.
     */
    public void setChartData(ChartData data)
	{
		try
		{
            ArrayList<NumberSet> values = LotteryHomeScreen.currentLottery.records;

			seriesCount = LotteryHomeScreen.currentLottery.columns
					- LotteryHomeScreen.currentLottery.bonus;

			pointCount =  LotteryHomeScreen.currentLottery.maxNumber;
            // Integer division happens before widening: 45 draws over 10 give 4.0, not 4.5. It is
            // at least 1, so fewer numbers than balls do not divide by 0 below.
            stepSize = Math.max(1, pointCount / seriesCount);
			// The full record list gives the plotted values; xValues and yValues keep these
			// arrays.
			computeOffsets(values);
			xValues = sums;
			yValues = deltas;
			// Widens the speed range to the first-draw offsets (yValues), the values plotted on y.
			for (int i = 0; i < xValues.length; i++)
			{
				if (yValues[i] < minSpeed)
					minSpeed = yValues[i];
				if (yValues[i] > maxSpeed)
					maxSpeed = yValues[i];
			}

			// computeHistogram sets the thresholds that appendHighLowNotes reads, so the order
			// matters. After it, deltas and sums hold the last pass's arrays, or the full-history
			// ones if there was no pass.
			computeHistogram();
			appendHighLowNotes();

		}
		catch (Exception e)
		{
			Log.e("AcceleratorChart", "setChartData: ", e);
		}

	}

	public final void appendHighLowNotes()
	{
		// Add high and low notes in the comment
		String highNotes = "";
		String loNotes = "";
		for (int k = 0; k < pointCount; k++)
		{
            // The same gap weight that computeHistogram bins, here taken from the full-history
            // values.
            double heightOfBar = -xValues[k] + yValues[k];
			if (heightOfBar <= heightLimit)
			{
				// Hi needs deltas at most highThreshold and Lo needs deltas above it, so a number
				// can appear in one list at most.
				if (xValues[k] >= lowThreshold && yValues[k] <= highThreshold)
					highNotes += ", " + (k + 1);
				if (yValues[k] > highThreshold)
					loNotes += ", " + (k + 1);
			}
		}
		// Each entry starts with ", ", so substring(1) leaves one leading space: ", 7, 12" becomes
		// " 7, 12". notes is appended to, not reset, so repeated calls add more lines.
		if (highNotes.length() > 2)
			notes = notes + "\nHi: " + highNotes.substring(1);
		if (loNotes.length() > 2)
			notes = notes + "\nLo: " + loNotes.substring(1);
	}
}
