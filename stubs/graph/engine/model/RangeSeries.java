// Stand-in for the outside chart renderer library, which is not served: one range bar per category, at x = 1, 2, ...
package graph.engine.model;

import java.util.ArrayList;
import java.util.List;

public class RangeSeries extends XYSeries
{
	private final List<Double> lows = new ArrayList<Double>();

	public RangeSeries(String title)
	{
		super(title);
	}

	/** Adds the next category's bar, from low up to high (y). */
	public void addRange(double low, double high)
	{
		lows.add(Math.min(low, high));
		add(getItemCount() + 1, Math.max(low, high));
	}

	public double getLow(int index)
	{
		return lows.get(index);
	}
}
