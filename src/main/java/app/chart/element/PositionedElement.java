package app.chart.element;

import app.chart.model.StrokeStyle;

/**
 * An element placed at a screen position in pixels and drawn with a stroke.
 */
public class PositionedElement extends ChartElement {
	
	private int x, y;
	private final StrokeStyle style;
	
	public PositionedElement(int x, int y, StrokeStyle style)
	{
		this.x = x;
		this.y = y;
		this.style = style;
	}
	
	public int getX()
	{
		return x;
	}
	
	public void setX(int x)
	{
		this.x = x;
	}
	
	public int getY()
	{
		return y;
	}
	
	public void setY(int y)
	{
		this.y = y;
	}
	
	/** The style itself, not a copy: changing it changes how the element is drawn. */
	public StrokeStyle getStyle()
	{
		return style;
	}
	
}
