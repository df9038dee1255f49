/*
 * Base for histograms built from the main-column numbers of a DataSet's records. A subclass
 * supplies valueAt. compute must run before any result field is read, because it reallocates every
 * list and the table. compute derives a value range and bounds, fills table rows with labels,
 * expected values, actual counts over the first offset rows, first-row counts and overall counts,
 * and then splits each bin value into rising, falling or out of range. sortByValue can then order
 * a rising or falling pair by the size of the difference.
 */
package app.primes;

import lib.math.stat.functions.Statistics;
import app.lottery.model.DataSet;
import app.lottery.model.NumberSet;
import primes.core.util.ArrayStats;

import java.util.ArrayList;

public abstract class HistogramBase {
	
	public int[] values;
	public int minValue, maxValue;
	public double mean, stdDev, lowerBound, upperBound;
	public double[][] table;
	/**
	 * useRange makes the bounds minValue and maxValue. Otherwise the centre is the minimum when
	 * useMinimum is set, which is checked first, the maximum when useMaximum is set, and the
	 * average when neither is.
	 */
	public boolean useRange = false, useMinimum = false, useMaximum = false;
	public DataSet dataSet;
	public NumberSet[] series;
	public int sigma;
	
	public ArrayList<Integer> outOfRangeValues;
	public ArrayList<Integer> risingIndices, fallingIndices;
	public ArrayList<Double> fallingValues, risingValues;
	
	public abstract int valueAt(int index, int col);
	
	public HistogramBase(DataSet dataSet)
	{
		this.dataSet = dataSet;
		this.series = dataSet.getRecordArray();
		this.sigma = dataSet.sigma;
	}
	
	public HistogramBase(DataSet dataSet, boolean useRange, boolean useMinimum, boolean useMaximum)
	{
		this.dataSet = dataSet;
		this.series = dataSet.getRecordArray();
		this.useRange = useRange;
		this.useMaximum = useMaximum;
		this.useMinimum = useMinimum;
		this.sigma = dataSet.sigma;
	}
	
	/**
	 * Sorts both lists in place, largest value first. Each larger value found is moved to position
	 * i, the entries in between shift right, and the index list follows the same moves. The lists
	 * must have the same size, and the same indices list is returned.
	 */
	public final ArrayList<Integer> sortByValue(final ArrayList<Integer> indices, final ArrayList<Double> values)
	{
		for (int i=0; i<indices.size()-1; i++)
		{
			for (int j=i+1; j<indices.size(); j++)
			{
				if (values.get(i) < values.get(j))
				{
					values.add(i, values.get(j));
					values.remove(j+1);
					indices.add(i, indices.get(j));
					indices.remove(j+1);
					values.add(j, values.get(i+1));
					values.remove(i+1);
					indices.add(j, indices.get(i+1));
					indices.remove(i+1);
				}
			}
		}
		
		return indices;
	}
	
	public void compute(int offset)
	{		
		//convert from NumberSet[] to int[] for ease of statistics calculations
		values = new int[series.length-offset];
		// Reads rows 0 to series.length-offset-1 and passes offset as the col argument. At least
		// one row must remain, because values[0] is read next.
		for (int i=0; i<series.length-offset; i++)
		{
				values[i] = valueAt(i, offset);
		}
		
		minValue = values[0];
		maxValue = values[0];
		for (int i=1; i<values.length; i++)
		{
			if (minValue > values[i]) minValue = values[i];
			if (maxValue < values[i]) maxValue = values[i];
		}
		
		if (useRange)
		{
			lowerBound = minValue;
			upperBound = maxValue;
		}
		else
		{
			stdDev = ArrayStats.stdDev(values);
			if (useMinimum) mean = minValue;
			else if (!useMaximum)
			{
				double sum = 0;
				for (int value : values) sum += value;
				mean = sum/values.length;
			}
			else mean = maxValue;
			// Example: mean 10, stdDev 2, sigma 1 give bounds 7 and 13, then clipped to min
			// and max.
			lowerBound = (int) (mean-sigma*stdDev-1);
			upperBound = (int) (mean+sigma*stdDev+1);
			if (upperBound > maxValue) upperBound = maxValue;
			if (lowerBound < minValue) lowerBound = minValue;
		}
		
		// There is one column per integer from minValue to maxValue, so value v is stored at index
		// v-minValue.
		table = new double[5][maxValue-minValue+1]; //0 - values, 1 - expected values, 2 - actual values, 3 - first row values, 4 - normalized x
		
		risingIndices = new ArrayList<Integer>();
		fallingIndices = new ArrayList<Integer>();
		outOfRangeValues = new ArrayList<Integer>();

		risingValues = new ArrayList<Double>();
		fallingValues = new ArrayList<Double>();
		
		if (useRange)
		{
			
			for (int i=0; i<values.length; i++)
			{
				// The expectation is flat: every value gets the average count.
				table[4][values[i]-minValue]++;
			}
			
			double average = ArrayStats.average(table[4]);
			for (int i=0; i<table[0].length; i++)
			{
				table[1][i] = average;
			}
			
			ArrayStats.normalize(table[1]); //normalize
			
		}
		else
		{
			//expected values follow a normal distribution
			for (int i=0; i<table[0].length; i++)
			{
				// This is the normal density at each integer, using the computed mean and stdDev.
				// It is then passed to normalize with table[4].
				table[1][i] = Math.exp(-Statistics.square((minValue+i-mean)/stdDev)/2.0)/(Math.sqrt(2*Math.PI)*stdDev);
			}
			
			for (int i=0; i<values.length; i++)
			{
				table[4][valueAt(i, offset)-minValue]++;
			}

		}
		
		ArrayStats.normalize(table[4]);
		ArrayStats.normalize(table[1]);
		
		// table[3] marks the value of the first row, and table[2] counts the same column over the
		// first offset rows.
		table[3][valueAt(0, offset)-minValue]++;
		
		for (int i=0; i<offset; i++)
		{
			table[2][valueAt(i, offset)-minValue]+=1;
		}
		
		ArrayStats.normalize(table[2]);
		
		for (int i=0; i<table[0].length; i++)
		{
			table[0][i] = minValue + i;
		}

		for (int i=0; i<table[0].length; i++)
		{
			
			// A bin value within the bounds goes to rising when its actual share is at least its
			// expected share, otherwise to falling, and the difference is stored at the same
			// position in the matching list. Any other bin value goes to outOfRangeValues.
			if (!(i+minValue < lowerBound || i+minValue > upperBound))
			{
				if (table[2][i] < table[1][i])
				{
					fallingIndices.add(i+minValue);
					fallingValues.add(table[1][i]-table[2][i]);
				}
				else
				{
					risingIndices.add(i+minValue);
					risingValues.add(table[2][i]-table[1][i]);
				}
			}
			else
			{
				outOfRangeValues.add(i+minValue);
			}
			
		}
		
	}
	
	
	
}
