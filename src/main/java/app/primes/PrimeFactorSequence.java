package app.primes;

import app.lottery.model.DataSet;

/**
 * Graph the number of prime factors per draw
 * 
 *
 */
public class PrimeFactorSequence extends HistogramBase
{

	public PrimeFactorSequence(DataSet set)
	{
		super(set);
	}


	@Override
	public int valueAt(int seriesIndex,int pointIndex)
	{
		// The value depends only on the series; pointIndex does not affect it.
		return PrimeFunctions.countPrimeFactors(series[seriesIndex]);
	}

}
