// Stand-in for the outside chart renderer library, which is not served: the shapes a point series can use.
package graph.engine.chart;

public enum PointShape
{
	CIRCLE, DIAMOND
}
