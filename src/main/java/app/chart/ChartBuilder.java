/*
 * Gives the chart builders their shared renderer setup. createRenderer makes a SeriesData with
 * fixed text sizes and one SeriesStyle per color, and configureRenderer then writes titles, axis
 * ranges and colors into it; subclasses call them in that order and then apply their own settings.
 */
package app.chart;

import graph.engine.renderer.SeriesData;
import graph.engine.renderer.SeriesStyle;

public abstract class ChartBuilder
{
    /**
     * Series styles are added in the same order as chartColors, so style i pairs with series i; an
     * empty array gives a renderer with no series styles.
     */
    public SeriesData createRenderer(final int[] chartColors)
    {
        SeriesData renderer = new SeriesData();

        renderer.titleTextSize = 16.0f;
        renderer.axisTitleTextSize = 20.0f;
        renderer.labelsTextSize = 15.0f;
        renderer.legendTextSize = 15.0f;

        for (int color : chartColors)
        {
            SeriesStyle r = new SeriesStyle();
            r.color = color;

            renderer.renderers.add(r);
        }
        return renderer;
    }

    /**
     * Axis limits are set for scale 0 only, and only the first y title is written.
     */
    public void configureRenderer(SeriesData renderer, String title, String xTitle,
                                     String yTitle, double xmin, double xmax, double ymin,
                                     double ymax, int axesColor, int labelsColor)
    {
        renderer.title = title;
        renderer.xTitle = xTitle;
        renderer.yTitles[0] = yTitle;
        renderer.setXAxisMin(xmin, 0);
        renderer.setXAxisMax(xmax, 0);
        renderer.setYAxisMin(ymin, 0);
        renderer.setYAxisMax(ymax, 0);
        renderer.axisColor = axesColor;
        renderer.labelsColor = labelsColor;
    }
}
