package app.chart.element;

import app.chart.model.SeriesData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draws the items of a {@link SeriesData}. A screen point (x, y) in pixels maps to the values
 * ((x-originX)/pixelsPerUnitX, (y-originY)/pixelsPerUnitY), the same for every item.
 */
public class SeriesElement extends ChartElement {
	
	public final SeriesData data;
	/**
	 * One entry per item: {left, right, top, bottom} used for edges the data lacks, or null for
	 * none. Starts as itemCount nulls.
	 */
	public final List<double[]> limits;
	
	private final double originX, originY, pixelsPerUnitX, pixelsPerUnitY;
	private final boolean rotated;
	private final double[] originalLefts, originalRights, originalTops, originalBottoms;
	
	public SeriesElement(SeriesData data, double originX, double originY, double pixelsPerUnitX, double pixelsPerUnitY, boolean rotated)
	{
		this.data = data;
		this.originX = originX;
		this.originY = originY;
		this.pixelsPerUnitX = pixelsPerUnitX;
		this.pixelsPerUnitY = pixelsPerUnitY;
		this.rotated = rotated;
		limits = new ArrayList<>(Arrays.asList(new double[data.itemCount][]));
		originalLefts = data.lefts.clone();
		originalRights = data.rights.clone();
		originalTops = data.tops.clone();
		originalBottoms = data.bottoms.clone();
	}
	
	/** The item's edges {left, right, top, bottom} as they were when this element was made. */
	public double[] getOriginalPoint(int i)
	{
		return new double[]{originalLefts[i], originalRights[i], originalTops[i], originalBottoms[i]};
	}
	
	/** The values {x, y} under the screen point (x, y); every item shares the same mapping. */
	public double[] toValue(double x, double y, int i)
	{
		return new double[]{(x-originX)/pixelsPerUnitX, (y-originY)/pixelsPerUnitY};
	}
	
	/** Whether the items are drawn rotated by a quarter turn; set when the element is made. */
	public boolean isRotated(SeriesData data)
	{
		return rotated;
	}
	
}
