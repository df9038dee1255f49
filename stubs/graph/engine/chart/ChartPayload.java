// Stand-in for the outside chart renderer library, which is not served: the data, styles and types sent to the chart activity.
package graph.engine.chart;

import graph.engine.model.SeriesCollection;
import graph.engine.renderer.SeriesData;

import java.io.Serializable;

public class ChartPayload implements Serializable
{
	private final SeriesCollection dataset;
	private final SeriesData renderer;
	private final String[] types;

	public ChartPayload(SeriesCollection dataset, SeriesData renderer, String[] types)
	{
		this.dataset = dataset;
		this.renderer = renderer;
		this.types = types;
	}

	public SeriesCollection getDataset()
	{
		return dataset;
	}

	public SeriesData getRenderer()
	{
		return renderer;
	}

	public String[] getTypes()
	{
		return types;
	}
}
