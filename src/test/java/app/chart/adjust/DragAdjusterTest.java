package app.chart.adjust;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.chart.element.PositionedElement;
import app.chart.element.SeriesElement;
import app.chart.model.SeriesData;
import app.chart.model.StrokeStyle;

import org.junit.Test;

public class DragAdjusterTest {
	
	@Test
	public void dragMovesSeriesItemsAndPositionedElementAndUpdatesChildren()
	{
		// 2 pixels per value: the drag (10,10) -> (16,14) is 3 values in x and 2 in y.
		SeriesData data = new SeriesData(new double[]{0}, new double[]{10}, new double[]{0}, new double[]{4});
		DragAdjuster series = new DragAdjuster(new SeriesElement(data, 0, 0, 2, 2, false));
		PositionedElement label = new PositionedElement(5, 5, new StrokeStyle(1));
		DragAdjuster positioned = new DragAdjuster(label);
		int[] updates = {0};
		series.children.add(() -> updates[0]++);
		positioned.children.add(() -> updates[0]++);
		
		series.drag(10, 10, 16, 14);
		positioned.drag(10, 10, 16.7f, 14);
		
		// Series steps are old value minus new value; the size is kept.
		assertArrayEquals(new double[]{-3, 7, -2, 2}, series.getPoint(0), 1e-9);
		// Pixel steps truncate: 6.7 moves by 6.
		assertEquals(11, label.getX());
		assertEquals(9, label.getY());
		assertEquals(2, updates[0]);
	}
	
	@Test
	public void rotatedFlatItemSwapsStepsOneToOne()
	{
		// Top equals bottom: no aspect ratio, so the 3,2 value steps swap as they are.
		SeriesData data = new SeriesData(new double[]{0}, new double[]{10}, new double[]{2}, new double[]{2});
		DragAdjuster series = new DragAdjuster(new SeriesElement(data, 0, 0, 2, 2, true));
		series.drag(10, 10, 16, 14);
		assertArrayEquals(new double[]{2, 12, -1, -1}, series.getPoint(0), 1e-9);
	}
	
}
