/*
 * Histogram of the numbers themselves, over the fixed range 1 to maxNumber. table[4] counts every
 * main-column number in all rows. The expected curve is flat at the average count, and the actual
 * curve counts the first offset rows. Each value is then sorted into rising or falling by
 * comparing the two curves.
 */
package app.primes;

import app.lottery.model.DataSet;
import primes.core.util.ArrayStats;

import java.util.ArrayList;

public class DirectHistogram extends HistogramBase {

	@Override
	public int valueAt(int index, int col) {
		return series[index].getNumbers()[col];
	}
	
	public DirectHistogram(DataSet dataSet)
	{
		super(dataSet);
	}
	
	/**
	 * The range is fixed at 1..dataSet.maxNumber and the bounds equal it, so outOfRangeValues
	 * always stays empty.
	 */
	@Override
	public void compute(int offset)
	{
		minValue = 1;
		maxValue = dataSet.maxNumber;
		lowerBound = minValue;
		upperBound = maxValue;
		table = new double[5][maxValue-minValue+1]; //0 - values, 1 - expected values, 2 - actual values, 3 - first row values, 4 - normalized x
		
		risingIndices = new ArrayList<Integer>();
		fallingIndices = new ArrayList<Integer>();
		outOfRangeValues = new ArrayList<Integer>();

		risingValues = new ArrayList<Double>();
		fallingValues = new ArrayList<Double>();
		
		final int rows = series.length;
		final int cols = (dataSet.columns-dataSet.bonus);
		
		for (int i=0; i<rows; i++)
		{
			for (int j=0; j<cols; j++)
			{
				int value = valueAt(i, j);
				// Every number must lie between 1 and maxNumber, because it is used as an index
				// after subtracting 1.
				table[4][value-minValue]++;
			}
		}
		
		for (int i=0; i<table[0].length; i++)
			table[1][i] = ArrayStats.average(table[4]);
		
		ArrayStats.normalize(table[1]); //normalize
		ArrayStats.normalize(table[4]); //normalize
		
		for (int i=0; i<cols; i++)
			table[3][valueAt(0, i)-minValue]++;
		
		// table[2] counts only the first offset rows. An offset of 0 leaves that row all zero
		// before it goes to normalize.
		for (int i=0; i<offset; i++)
			for (int j=0; j<cols; j++)
			{
				int value = valueAt(i, j);
				table[2][value-minValue]++;
			}
		
		ArrayStats.normalize(table[2]);
		
		for (int i=0; i<table[0].length; i++)
		{
			table[0][i] = minValue + i;
		}
		
		{
			for (int i=0; i<table[0].length; i++)
			{
				
				if (!(i+minValue < lowerBound || i+minValue > upperBound))
				{
					// A value is rising when its actual share is at least its expected share, and
					// the difference is stored at the same position in the matching list.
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
	
	
}
