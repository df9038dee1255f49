package app.chart.adjust;

/**
 * Something that follows an element: DragAdjuster calls update at the end of a drag.
 */
public interface AdjustChild {
	public void update();
}
