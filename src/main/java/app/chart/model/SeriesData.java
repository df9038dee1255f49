package app.chart.model;

/**
 * The items of a series, each a box given by its left, right, top and bottom edges in values.
 * NaN marks an edge that is not set.
 */
public class SeriesData {
	
	public final int itemCount;
	public final double[] lefts, rights, tops, bottoms;
	
	/** {left, right, top, bottom} that a drag may not move an item past, or null for none. */
	public double[] dragLimits;
	/** Whether a drag moves items along x and along y. */
	public boolean dragX = true, dragY = true;
	/** {left, right, top, bottom} that scaling checks the first item against, or null for none. */
	public double[] scaleLimits;
	/** Whether scaling changes item widths and heights. */
	public boolean scaleX = true, scaleY = true;
	/** Scaling keeps items at least this wide and high (at most the scaleLimits span). */
	public double minWidth = 0, minHeight = 0;
	
	/** The arrays are copied; all must have the same length, the item count. */
	public SeriesData(double[] lefts, double[] rights, double[] tops, double[] bottoms)
	{
		itemCount = lefts.length;
		if (rights.length != itemCount || tops.length != itemCount || bottoms.length != itemCount)
			throw new IllegalArgumentException("edge arrays differ in length");
		this.lefts = lefts.clone();
		this.rights = rights.clone();
		this.tops = tops.clone();
		this.bottoms = bottoms.clone();
	}
	
	public boolean hasLeft(int i) { return !Double.isNaN(lefts[i]); }
	public boolean hasRight(int i) { return !Double.isNaN(rights[i]); }
	public boolean hasTop(int i) { return !Double.isNaN(tops[i]); }
	public boolean hasBottom(int i) { return !Double.isNaN(bottoms[i]); }
	
	public void setLeft(double value, int i) { lefts[i] = value; }
	public void setRight(double value, int i) { rights[i] = value; }
	public void setTop(double value, int i) { tops[i] = value; }
	public void setBottom(double value, int i) { bottoms[i] = value; }
	
}
