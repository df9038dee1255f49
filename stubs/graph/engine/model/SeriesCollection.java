// Stand-in for the outside chart renderer library, which is not served: the ordered series of one chart.
package graph.engine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SeriesCollection implements Serializable
{
	private final List<XYSeries> series = new ArrayList<XYSeries>();

	public void add(XYSeries s)
	{
		series.add(s);
	}

	public void add(int index, XYSeries s)
	{
		series.add(index, s);
	}

	public int getSeriesCount()
	{
		return series.size();
	}

	public XYSeries getSeriesAt(int index)
	{
		return series.get(index);
	}
}
