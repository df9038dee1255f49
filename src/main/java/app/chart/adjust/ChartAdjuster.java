/*
 * Base for adjusters that edit one chart element. For a SeriesElement it shares that element's
 * SeriesData, so edits to items go straight into the series. For any other element, data stays
 * null. Subclasses read each item with getPoint and fill its unset sides with applyLimits before
 * they change it.
 */
package app.chart.adjust;

import app.chart.element.ChartElement;
import app.chart.element.SeriesElement;
import app.chart.model.SeriesData;

public abstract class ChartAdjuster {
	
	
	public ChartElement element;
	public SeriesData data;
	
	/**
	 * Returns a new array in the order left, right, top, bottom, which is the same order the limit
	 * arrays use.
	 */
	public double[] getPoint(int i)
	{
		return new double[]{data.lefts[i],data.rights[i],data.tops[i],data.bottoms[i]};
	}
	
	/**
	 * Only sides that the data reports as unset are filled, and each one is written to both the
	 * point and the data. A null limit entry leaves both unchanged.
	 */
	public void applyLimits(double[] point, int i)
	{
		if (element instanceof SeriesElement)
		{
			SeriesElement sEl = (SeriesElement) element;
			double[] limit = sEl.limits.get(i);
			if (limit != null)
			{
				if (!data.hasLeft(i)) { point[0] = limit[0]; data.setLeft(point[0], i); }
				if (!data.hasRight(i)) {  point[1] = limit[1]; data.setRight(point[1], i); }
				if (!data.hasTop(i)) {  point[2] = limit[2]; data.setTop(point[2] ,i); }
				if (!data.hasBottom(i)) {  point[3] = limit[3]; data.setBottom(point[3], i); }
			}
		}
	}
	
	public ChartAdjuster(ChartElement el)
	{
		element = el;
		if (el instanceof SeriesElement)
		{
			SeriesElement sEl = (SeriesElement) el;
			data = sEl.data;
		}
	}
	
	
}
