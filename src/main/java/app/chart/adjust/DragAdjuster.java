/*
 * Moves an element by a pointer drag from an old to a new screen position, then calls update on
 * each registered child. For a series, each item's screen delta is converted into value units, and
 * both edges on an axis are shifted by the same step, so the item keeps its size. A shift happens
 * only while the moved edges stay inside dragLimits, and the clamped flags record when a shift is
 * refused. Any other element must be a PositionedElement, and its coordinates are shifted by the
 * screen delta.
 */
package app.chart.adjust;

import app.chart.element.ChartElement;
import app.chart.element.PositionedElement;
import app.chart.element.SeriesElement;

import java.util.ArrayList;
import java.util.List;

public class DragAdjuster extends ChartAdjuster {

	
	
	/**
	 * These flags are set by each drag and read by the next drag's early-exit check.
	 */
	public boolean clampedX = false, clampedY = false;
	
	public void drag(float oldX, float oldY, float newX, float newY)
	{
		if (element instanceof SeriesElement)
		{
			//item movement
			SeriesElement sEl = (SeriesElement) element;
			int n = data.itemCount;
			double[] limit, r;
			boolean hasLimits = false;
			
			limit = data.dragLimits;
			hasLimits = limit != null && limit.length == 4;
			// The fit flags carry over between items: once one item fails a check, no later item
			// in the same call moves on that axis.
			boolean leftFits = true, rightFits = true, topFits = true, bottomFits = true;
			for (int i=0; i<n; i++)
			{
				
				double[] point = getPoint(i);
				double[] originalPoint = sEl.getOriginalPoint(i);
				// If the last drag clamped both axes and this item is flat on an axis, both now
				// and originally, the call returns at once: nothing moves and the children are not
				// updated.
				if (clampedX && clampedY && ((point[0] == point[1] && originalPoint[0] == originalPoint[1]) || (point[2] == point[3] && originalPoint[2] == originalPoint[3])))
					return;
				
				
				applyLimits(point, i);
				
				r = sEl.toValue(oldX, oldY, i);
				double ox = r[0], oy = r[1];
				r = sEl.toValue(newX, newY, i);
				double nx = r[0], ny = r[1];
				// The step is the old value minus the new value, with each converted for this item
				// by toValue.
				double xStep = ox-nx, yStep = oy-ny;
				// Width over height. An item flat on either axis has none and swaps steps 1:1.
				double ratio = point[1] == point[0] || point[3] == point[2] ? 1 : Math.abs((point[1]-point[0])/(point[3]-point[2]));
				if (sEl.isRotated(data))
				{
					
					// Swaps the steps across axes, scaled by the ratio. With a ratio of 2, xStep 1
					// and yStep 0.5, the new xStep is -1 and the new yStep is 0.5.
					double temp = -yStep*ratio;
					yStep = xStep/ratio;
					xStep = temp;
				}
				
				if (data.dragX)
				{
					if (limit != null)
					{
						if (leftFits) leftFits = limit[0] <= point[0]+xStep;
						if (rightFits) rightFits = limit[1] >= point[1]+xStep;
					}
					
					// If dragLimits is null or does not have four entries, the item moves without
					// any check.
					if (!hasLimits || (leftFits && rightFits))
					{
						clampedX = false;
						
						double left = point[0] + xStep;
						double right = point[1];
						data.setLeft(left, i);
						data.setRight(right+xStep, i);
						
					}
					else
					{
						clampedX = true;
					}
				}
				
				if (data.dragY)
				{
					if (limit != null)
					{
						if (topFits) topFits = limit[2] <= point[2]+yStep;
						if (bottomFits) bottomFits = limit[3] >= point[3]+yStep;
					}
					
					// The Y branch is gated on the same four-entry check.
					if (!hasLimits || (topFits && bottomFits))
					{
						clampedY = false;
						
						
						double top = point[2] + yStep;
						double bottom = point[3] + yStep;
						
						data.setTop(top, i);
						data.setBottom(bottom, i);
					}
					else
					{
						clampedY = true;
					}
				}
			}
			
		}
		else
		{
			PositionedElement pel = (PositionedElement) element;
			// The pixel delta is truncated, so a delta of 2.7 moves the element by 2.
			int x = pel.getX() + (int) (newX-oldX);
			int y = pel.getY() + (int) (newY-oldY);
			pel.setX(x);
			pel.setY(y);
		}
		updateChildren();
	}
	
	public List<AdjustChild> children = new ArrayList<>();
	/**
	 * Runs after every drag, including clamped ones, and holds this adjuster's lock while it
	 * iterates.
	 */
	public final synchronized void updateChildren()
	{
		for (AdjustChild child : children)
		{
			child.update();
		}
	}
	public DragAdjuster(ChartElement el) {
		super(el);
	}
	
	
}
