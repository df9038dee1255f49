// Stand-in for the outside chart renderer library, which is not served: collects one range (low, high) per category and builds a RangeSeries.
package graph.engine.model;

import java.util.ArrayList;
import java.util.List;

public class SeriesBuilder
{
	private final String title;
	private final List<double[]> points = new ArrayList<double[]>();

	public SeriesBuilder(String title)
	{
		this.title = title;
	}

	public SeriesBuilder add(double low, double high)
	{
		points.add(new double[] { low, high });
		return this;
	}

	public RangeSeries build()
	{
		RangeSeries series = new RangeSeries(title);
		for (double[] point : points)
			series.addRange(point[0], point[1]);
		return series;
	}
}
