// Stand-in for the outside chart renderer library, which is not served: a titled series of x/y points on one scale.
package graph.engine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XYSeries implements Serializable
{
	private final String title;
	private final int scale;
	private final List<Double> xs = new ArrayList<Double>();
	private final List<Double> ys = new ArrayList<Double>();

	public XYSeries(String title)
	{
		this(title, 0);
	}

	public XYSeries(String title, int scale)
	{
		this.title = title;
		this.scale = scale;
	}

	public void add(double x, double y)
	{
		xs.add(x);
		ys.add(y);
	}

	public int getScale()
	{
		return scale;
	}

	public int getItemCount()
	{
		return xs.size();
	}

	public double getX(int index)
	{
		return xs.get(index);
	}

	public double getY(int index)
	{
		return ys.get(index);
	}
}
