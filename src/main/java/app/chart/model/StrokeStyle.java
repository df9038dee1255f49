package app.chart.model;

public class StrokeStyle {
	
	/** Stroke width in pixels. */
	public float width;
	
	public StrokeStyle(float width)
	{
		this.width = width;
	}
	
}
