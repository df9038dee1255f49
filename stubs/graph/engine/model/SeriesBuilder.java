// Stand-in for the outside chart renderer library, which is not served: collects points and builds an XYSeries.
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

	public SeriesBuilder add(double x, double y)
	{
		points.add(new double[] { x, y });
		return this;
	}

	public XYSeries build()
	{
		XYSeries series = new XYSeries(title);
		for (double[] point : points)
			series.add(point[0], point[1]);
		return series;
	}
}
