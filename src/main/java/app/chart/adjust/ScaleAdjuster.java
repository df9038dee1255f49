/*
 * Resizes an element about its centre and then notifies listeners with a ScaleEvent. For a series,
 * each item's width and height are divided or multiplied by factor, depending on grow. They are
 * then raised to a minimum size, and only the selected axes are written back. The overflow flags
 * come from the first item checked against scaleLimits, and every item in the call uses them. Any
 * other element must be a PositionedElement, and only its stroke width is changed.
 */
package app.chart.adjust;

import app.chart.element.ChartElement;
import app.chart.element.PositionedElement;
import app.chart.element.SeriesElement;
import app.chart.model.StrokeStyle;

import java.util.ArrayList;
import java.util.List;

public class ScaleAdjuster extends ChartAdjuster {
	

	public boolean grow;
	public float factor;
	/**
	 * An axis overflows when either edge of the first item touches or passes its limit.
	 */
	public boolean overflowX = false;
	public boolean overflowY = false;

	public List<AdjustListener> listeners = new ArrayList<>();
	
	
	/**
	 * axes picks what is scaled: 0 both, 1 width only, 2 height only. Other values leave the size
	 * unchanged.
	 */
	public void scale(int axes) {
		if (element instanceof SeriesElement)
		{

			
			int n = data.itemCount;
			//item size
			for (int i=0; i<n; i++)
			{

				
				double[] point = getPoint(i);
				applyLimits(point, i);
				
				// The limits are read in the order left, right, top, bottom.
				double[] l = data.scaleLimits;
				
				double cX = (point[0]+point[1])/2.0;
				double cY = (point[2]+point[3])/2.0;
				double iW = point[1]-point[0];
				double iH = point[3]-point[2];
				double iL = cX-iW/2.0;
				double iR = cX+iW/2.0;
				double iT = cY-iH/2.0;
				double iB = cY+iH/2.0;
				
				if (i == 0)
				{
					overflowX = l != null && (iL <= l[0] || iR >= l[1]);
					overflowY = l != null && (iT <= l[2] || iB >= l[3]);
				}
				
				double f = factor;
				
				if (grow)
				{
					// In grow mode, an overflowing axis still takes a factor of 1 or more. With
					// factor 0.5, a width of 10 becomes 20 unless overflowX is set; with factor 2
					// it becomes 5 in either case.
					if (data.scaleX && (axes==1||axes==0)) { if (!overflowX || !(f<1)) iW/=f; }
					if (data.scaleY && (axes == 2 || axes==0)) { if (!overflowY || !(f<1)) iH/=f; }
				}
				else
				{
					// In shrink mode, an overflowing axis is not scaled at all. A width of 10 with
					// factor 0.5 becomes 5.
					if (data.scaleX && !overflowX && (axes==1||axes==0)) iW*=f;
					if (data.scaleY && !overflowY && (axes == 2 || axes==0)) iH*=f;
				}
				
				double minW, minH;
				if (l != null)
				{
					// The minimum is capped at the limit span. A minWidth of 10 with limits from 0
					// to 6 gives a minimum of 6, so a width of 4 is raised to 6.
					minW = Math.min(data.minWidth, l[1]-l[0]);
					minH = Math.min(data.minHeight, l[3]-l[2]);
				}
				else
				{
					minW = data.minWidth;
					minH = data.minHeight;
				}
				
				iW = Math.max(iW, minW);
				iH = Math.max(iH, minH);
				
				// The new edges keep the old centre. A centre of 5 and a width of 6 give left 2
				// and right 8.
				if (data.scaleX && (axes==1||axes==0))
				{
					iL = cX-iW/2.0;
					iR = cX+iW/2.0;
					
					data.setLeft(iL, i);
					data.setRight(iR, i);
				}
				if (data.scaleY && (axes==2||axes==0))
				{
					iT = cY-iH/2.0;
					iB = cY+iH/2.0;
					
					data.setTop(iT, i);
					data.setBottom(iB, i);
				}
				
				
				
			}
			
		}
		else {
			PositionedElement el = (PositionedElement) element;
			StrokeStyle style = el.getStyle();
			// The width on the style returned by getStyle is set here. A width of 2 with factor
			// 1.5 becomes 3 when grow is true and about 1.33 otherwise.
			style.width = grow?(style.width*factor):(style.width/factor);
		}
		
		// This runs even when no size changed.
		notifyScaled(new ScaleEvent(grow, factor));
	}
	
	public ScaleAdjuster(ChartElement el, boolean grow, float factor) {
		super(el);
		this.grow = grow;
		this.factor = factor;
		
	}
	
	public synchronized void notifyChanged()
	{
		for (AdjustListener listener : listeners)
		{
			listener.onChanged();
		}
	}
	
	/**
	 * Listeners are called in list order while this adjuster's lock is held.
	 */
	public final synchronized void notifyScaled(ScaleEvent e)
	{
		for (AdjustListener listener : listeners)
		{
			listener.onScaled(e);
		}
	}

	
	
}
