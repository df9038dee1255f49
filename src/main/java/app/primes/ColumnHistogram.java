/*
 * Histogram of one fixed column in each record. valueAt ignores its col argument and always reads
 * that column.
 */
package app.primes;

import app.lottery.model.DataSet;

public class ColumnHistogram extends HistogramBase {
	
	public int column;

	@Override
	public int valueAt(int index, int col) {
		
		return series[index].getNumbers()[column];
	}
	
	public ColumnHistogram(final DataSet dataSet, final int column)
	{
		// Bonus columns use the min..max range. The first main column centres on its minimum and
		// the last main column on its maximum. With 7 columns and 1 bonus column, column 6 is a
		// range column, column 0 uses the minimum and column 5 uses the maximum.
		super(dataSet, column>=(dataSet.columns-dataSet.bonus), column==0, column==(dataSet.columns-dataSet.bonus)-1);
		
		this.column = column;
		
		final int rows = dataSet.maxNumber/((dataSet.columns-dataSet.bonus));
		
	}
	
}
