package app.primes;

import primes.core.data.DataSet;

public class ColumnHistogram extends HistogramBase {
	
	public int column;

	@Override
	public int valueAt(int index, int col) {
		
		// col is ignored; the fixed column is always read.
		return series[index].getValues()[column];
	}
	
	public ColumnHistogram(final DataSet dataSet, final int column)
	{
		// A column index at or beyond the column count uses the plain min-max range. The first
		// column centres on the minimum, the last on the maximum.
		super(dataSet, column>=dataSet.columnEnd-dataSet.columnStart, column==0, column==dataSet.columnEnd-dataSet.columnStart-1);
		
		this.column = column;
		
		final int rows = dataSet.maxValue/(dataSet.columnEnd-dataSet.columnStart);
		
	}
	
}
