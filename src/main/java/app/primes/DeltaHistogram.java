/*
 * Histogram of gaps between adjacent numbers within each record. compute counts every gap over a
 * fixed range from 1 to maxNumber. The expected curve is the overall counts after a moving-average
 * smoothing, and the actual curve counts the first offset rows. Bin values within the bounds are
 * then split into rising and falling by comparing the two curves.
 */
package app.primes;

import app.lottery.model.DataSet;
import primes.core.util.ArrayStats;

import java.util.ArrayList;

public class DeltaHistogram extends HistogramBase {

	/**
	 * Returns the gap to the next number. For the last main column it wraps around: with maxNumber
	 * 49, a first number of 3 and a last number of 45, the gap is 49-45+3 = 7.
	 */
	@Override
	public int valueAt(int index, int col) {
		int[] s = series[index].getNumbers();
		//the gap after the last column wraps around to the first one
		if (col == (dataSet.columns-dataSet.bonus)-1) return (dataSet.maxNumber-s[col]+s[0]);
		else return s[col+1]-s[col];
	}
	
	public DeltaHistogram(DataSet dataSet)
	{
		super(dataSet);
	}
	
	@Override
	public void compute(int offset)
	{
		final int cols = (dataSet.columns-dataSet.bonus);
		// Values are flattened row by row, with one gap per main column for each of the first
		// series.length-offset rows.
		values = new int[(series.length-offset)*cols];
		
		{
			int k=0;
			for (int i=0; i<series.length-offset; i++)
				for (int j=0; j<cols; j++)
				{
					values[k] = valueAt(i, j);
					k++;
				}
		}
		
		minValue = 1;
		{
			maxValue = dataSet.maxNumber;
		}
			
		stdDev = ArrayStats.stdDev(values);
		// The range starts at 1. stdDev 2.5 and sigma 2 give upperBound 7.
		mean = minValue;
		lowerBound = mean;
		upperBound = (int) (mean+sigma*stdDev+1);
		
		// There is one column per value from 1 to maxNumber, so gap v lives at index v-1.
		table = new double[5][dataSet.maxNumber]; //0 - values, 1 - expected values, 2 - actual values, 3 - first row values, 4 - normalized x
		
		risingIndices = new ArrayList<Integer>();
		fallingIndices = new ArrayList<Integer>();
		outOfRangeValues = new ArrayList<Integer>();

		risingValues = new ArrayList<Double>();
		fallingValues = new ArrayList<Double>();
		
		{
			for (int i=0; i<values.length; i++)
			{
				// Gaps below 1 are skipped.
				if (values[i]-minValue >= 0)
				{
					table[4][values[i]-minValue]++;
					table[1][values[i]-minValue]++;
				}
			}
			
			{
				//four-point moving average, forward and then backward
				double[] col = table[1];
				// In the forward pass, each slot averages itself and the next three slots, which
				// are still unsmoothed. In the backward pass, each slot from index 3 upward
				// averages itself and the three before it, as the forward pass left them. So the
				// first three slots get only the forward average and the last three only the
				// backward one.
				for (int i=0; i<col.length-3; i++)
				{
					col[i] = (col[i] + col[i+1] + col[i+2] + col[i+3]) / 4.0;
				}
				for (int i=col.length-1; i>=3; i--)
				{
					col[i] = (col[i] + col[i-1] + col[i-2] + col[i-3]) / 4.0;
				}
			}
			
			ArrayStats.normalize(table[1]); //normalize
			ArrayStats.normalize(table[4]); //normalize
		}
		
		{
			// table[3] counts the gaps of the first row, and table[2] counts every gap in the
			// first offset rows.
			for (int i=0; i<cols; i++)
				if (valueAt(0, i)-minValue >= 0)
					table[3][valueAt(0, i)-minValue]++;
			
			for (int i=0; i<offset; i++)
				for (int j=0; j<cols; j++)
				{
					int value = valueAt(i, j);
					if (value-minValue >= 0)
						table[2][value-minValue]++;
				}
			
			ArrayStats.normalize(table[2]);
		}
		{
			for (int i=0; i<table[0].length; i++)
			{
				table[0][i] = minValue + i;
			}
		
			for (int i=0; i<table[0].length; i++)
			{
				int value = minValue+i;
				// The lower bound is 1, so only gaps above upperBound go to outOfRangeValues.
				if (!(value < lowerBound || value > upperBound))
				{
					if (table[2][i] < table[1][i])
					{
						fallingIndices.add(value);
						fallingValues.add(table[1][i]-table[2][i]);
					}
					else
					{
						risingIndices.add(value);
						risingValues.add(table[2][i]-table[1][i]);
					}
				}
				else
				{
					outOfRangeValues.add(minValue+i);
				}
			}
		}
	
	}
	
}
