/*
 * Gives each point the prime count of the number set series[seriesIndex], from
 * PrimeFunctions.countPrimes; pointIndex does not change it.
 */
package app.primes;

import app.lottery.model.DataSet;

public class PrimeCountSequence extends HistogramBase
{

	public PrimeCountSequence(DataSet set)
	{
		super(set);
	}

	@Override
	public int valueAt(int seriesIndex,int pointIndex)
	{
		return PrimeFunctions.countPrimes(series[seriesIndex]);
	}

}
