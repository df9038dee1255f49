package app.primes;

import app.lottery.model.NumberSet;

public class PrimeFunctions
{

	/**
	 * Slot 0 holds 1; countPrimeFactors skips it and reuses slot 0 for its total.
	 */
	public static final int[] primes = { 1, 2, 3, 5, 7, 11, 13, 17, 19, 23, 29, 31,
			37, 41, 43, 47, 53, 59, 61, 67, 71, 73, 79, 83, 89, 97 };

	public static int countPrimes(final NumberSet numbers)
	{
		int[] s = numbers.getNumbers();
		int count = 0;
		int l = s.length;
		for (int i = 0; i < l; i++)
		{
			int n = s[i];
			// Trial division up to floor(sqrt(n)), so 49 tests 2 to 7. 2 and 3 skip the loop and
			// are counted; 1 is no prime.
			int limit = (int) Math.sqrt(n);
			boolean prime = n > 1;
			for (int f = 2; f <= limit; f++)
			{
				if (n % f == 0)
				{
					prime = false;
					break;
				}
			}
			if (prime)
			{
				count++;
			}
		}
		return count;
	}

	/**
	 * Count all occurrences of all prime factors in a set of numbers
	 * 
	 * @param numbers
	 *            A set of numbers
	 * @return Count of prime factors
	 */
	public static int countPrimeFactors(final NumberSet numbers)
	{
		int[] s = numbers.getNumbers();
		int l = numbers.getNumbers().length;
		int primeIndex;
		int[] countItems = new int[primes.length];
		for (int i = 0; i < l; i++)
		{
			int n = 1;
			int number = s[i];
			// Every prime divides zero, so the while loop below would never end.
			if (number == 0)
				continue;
			for (primeIndex = 1; primeIndex < countItems.length; primeIndex++)
			{
				int factor = primes[primeIndex];
				while (number % factor == 0)
				{
					countItems[primeIndex]++;
					number /= primes[primeIndex];
					factor = primes[primeIndex];
				}
			}
			// countItems accumulates over all numbers, so the total is rebuilt each pass: 12 and
			// 18 give 3 + 3 = 6.
			countItems[0] = 0;

			while (n < countItems.length)
			{
				countItems[0] += countItems[n];
				n++;
			}
		}
		return countItems[0];
	}
}
