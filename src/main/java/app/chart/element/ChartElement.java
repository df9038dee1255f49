package app.chart.element;

/**
 * Something drawn on a chart that an adjuster can move or resize: a {@link SeriesElement} or a
 * {@link PositionedElement}.
 */
public abstract class ChartElement {
	
}
