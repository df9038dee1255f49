// Stand-in for the outside chart renderer library, which is not served: chart options (the theme only).
package graph.engine.chart;

public class ChartOptions
{
	public enum Theme
	{
		DEFAULT
	}
}
