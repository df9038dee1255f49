// Stand-in for the outside chart renderer library, which is not served: a series style with a point shape.
package graph.engine.renderer;

import graph.engine.chart.PointShape;

public class PointSeriesStyle extends SeriesStyle
{
	public PointShape pointShape = PointShape.CIRCLE;
	/** Point radius in pixels; 0 or less means use the chart's pointSize. */
	public float pointSize;
	public boolean fillPoints;
}
