// Stand-in for the outside chart renderer library, which is not served: how one series is drawn.
package graph.engine.renderer;

import android.graphics.Color;

import java.io.Serializable;
import java.text.NumberFormat;

public class SeriesStyle implements Serializable
{
	/** Colour of a series that has no style of its own. */
	public static final int DEFAULT_COLOR = Color.BLUE;

	public int color = DEFAULT_COLOR;
	public boolean displayChartValues;
	public boolean displayBoundingPoints;
	public boolean showChartValuesSign = true;
	public NumberFormat chartValuesFormat;
	public float chartValuesTextSize = 10f;
	public float chartValuesSpacing;
	public double upperValue;
	public double lowerValue;
	public int upperColor = DEFAULT_COLOR;
	public int lowerColor = DEFAULT_COLOR;
}
