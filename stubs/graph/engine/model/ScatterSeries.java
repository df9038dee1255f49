// Stand-in for the outside chart renderer library, which is not served: a scatter series on a given scale.
package graph.engine.model;

public class ScatterSeries extends XYSeries
{
	public ScatterSeries(String title, int scale)
	{
		super(title, scale);
	}
}
