// Stand-in for the outside chart library's activity, which is not served: shows the chart sent in the Intent.
package org.achartengine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import graph.engine.chart.ChartPayload;
import graph.engine.model.RangeSeries;
import graph.engine.model.SeriesCollection;
import graph.engine.model.XYSeries;
import graph.engine.renderer.PointSeriesStyle;
import graph.engine.renderer.SeriesData;
import graph.engine.renderer.SeriesStyle;

/**
 * Reads the extras "chart" (a ChartPayload) and "title", and shows the chart's titles above a view
 * that draws the axes and the points of every series.
 */
public class GraphicalActivity extends Activity
{
	public ChartPayload payload;
	public String chartTitle;
	public LinearLayout layout;
	public TextView titleView;
	public ChartView chartView;

	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		payload = (ChartPayload) getIntent().getSerializableExtra("chart");
		chartTitle = getIntent().getStringExtra("title");
		if (chartTitle == null)
			chartTitle = "";
		setTitle(chartTitle);

		layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		titleView = new TextView(this);
		titleView.setText(chartTitle);
		// The renderer's own title and x-axis title carry the builder's notes.
		if (payload != null && payload.getRenderer() != null && payload.getRenderer().title != null)
			titleView.setText(payload.getRenderer().title + "\n" + payload.getRenderer().xTitle);
		layout.addView(titleView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		chartView = new ChartView(this, payload);
		layout.addView(chartView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		setContentView(layout);
	}

	/**
	 * Draws on black the two axes in the renderer's axis colour and each point as a small
	 * filled circle in its series' style colour, within the x/y limits of scale 0; a range series
	 * draws a bar from each item's low to its high, cut at the limits. Points outside the limits,
	 * or all points when the limits are unset or empty, are not drawn.
	 */
	public static class ChartView extends View
	{
		public static final int BACKGROUND_COLOR = Color.BLACK;

		public final ChartPayload payload;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		public ChartView(Context context, ChartPayload payload)
		{
			super(context);
			this.payload = payload;
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			canvas.drawColor(BACKGROUND_COLOR);
			if (payload == null || payload.getRenderer() == null || payload.getDataset() == null)
				return;

			SeriesData renderer = payload.getRenderer();
			SeriesCollection dataset = payload.getDataset();
			int[] margins = renderer.margins;
			if (margins == null || margins.length < 4)
				margins = new int[4];
			float left = margins[1];
			float top = margins[0];
			float right = getWidth() - margins[3];
			float bottom = getHeight() - margins[2];
			if (right <= left || bottom <= top)
				return;

			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(renderer.axisColor);
			canvas.drawLine(left, top, left, bottom, paint);
			canvas.drawLine(left, bottom, right, bottom, paint);

			double minX = renderer.getXAxisMin(0);
			double maxX = renderer.getXAxisMax(0);
			double minY = renderer.getYAxisMin(0);
			double maxY = renderer.getYAxisMax(0);
			// NaN limits fail these comparisons too.
			if (!(maxX > minX) || !(maxY > minY))
				return;

			paint.setStyle(Paint.Style.FILL);
			for (int i = 0; i < dataset.getSeriesCount(); i++)
			{
				SeriesStyle style = i < renderer.getSeriesCount() ? renderer.getSeriesAt(i) : null;
				paint.setColor(style != null ? style.color : SeriesStyle.DEFAULT_COLOR);
				float radius = renderer.pointSize;
				if (style instanceof PointSeriesStyle && ((PointSeriesStyle) style).pointSize > 0)
					radius = ((PointSeriesStyle) style).pointSize;
				if (radius <= 0)
					radius = 3f;

				XYSeries series = dataset.getSeriesAt(i);
				for (int k = 0; k < series.getItemCount(); k++)
				{
					double x = series.getX(k);
					double y = series.getY(k);
					double low = series instanceof RangeSeries ? ((RangeSeries) series).getLow(k) : y;
					if (!(x >= minX && x <= maxX && y >= minY && low <= maxY))
						continue;
					float px = (float) (left + (x - minX) / (maxX - minX) * (right - left));
					float py = (float) (bottom - (Math.min(y, maxY) - minY) / (maxY - minY) * (bottom - top));
					if (series instanceof RangeSeries)
					{
						float pyLow = (float) (bottom - (Math.max(low, minY) - minY) / (maxY - minY) * (bottom - top));
						canvas.drawRect(px - radius, py, px + radius, Math.max(pyLow, py + 1), paint);
					}
					else
						canvas.drawCircle(px, py, radius, paint);
				}
			}
		}
	}
}
