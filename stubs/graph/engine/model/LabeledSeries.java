// Stand-in for the outside chart renderer library, which is not served: an x/y series with a value for each point.
package graph.engine.model;

import java.util.ArrayList;
import java.util.List;

public class LabeledSeries extends XYSeries
{
	private final List<Double> values = new ArrayList<Double>();

	public LabeledSeries(String title)
	{
		super(title);
	}

	public void add(double x, double y, double value)
	{
		super.add(x, y);
		values.add(value);
	}
}
