/*
 * Checks that a ScaleAdjuster with factor 0.5 shrinks a series item about its centre and tells its
 * listeners once.
 */
package app.chart.adjust;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.chart.element.SeriesElement;
import app.chart.model.SeriesData;

import org.junit.Test;

public class ScaleAdjusterTest {
	
	@Test
	public void shrinkHalvesItemSizeAboutCentreAndNotifiesListener()
	{
		SeriesData data = new SeriesData(new double[]{0}, new double[]{10}, new double[]{0}, new double[]{4});
		ScaleAdjuster adjuster = new ScaleAdjuster(new SeriesElement(data, 0, 0, 1, 1, false), false, 0.5f);
		int[] scaled = {0};
		adjuster.listeners.add(new AdjustListener()
		{
			public void onChanged() {}
			// Only onScaled is counted and onChanged is left empty, so the assert checks the scale
			// notice alone.
			public void onScaled(ScaleEvent event) { scaled[0]++; }
		});
		
		adjuster.scale(0);
		
		// Width 10 -> 5 and height 4 -> 2, centre (5, 2) kept.
		assertArrayEquals(new double[]{2.5, 7.5, 1, 3}, adjuster.getPoint(0), 1e-9);
		assertEquals(1, scaled[0]);
	}
	
}
