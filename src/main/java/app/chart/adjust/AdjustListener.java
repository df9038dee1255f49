/*
 * Callbacks that a ScaleAdjuster calls on the listeners registered with it.
 */
package app.chart.adjust;

public interface AdjustListener {
	public void onChanged();
	public void onScaled(ScaleEvent event);
}
