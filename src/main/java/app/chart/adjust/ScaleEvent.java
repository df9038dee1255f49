package app.chart.adjust;

/**
 * The object that ScaleAdjuster passes to each listener's onScaled after a scale.
 */
public class ScaleEvent {
	
	public ScaleEvent(boolean grow, float factor)
	{
	}
	
}
