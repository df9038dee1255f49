package app.lottery.views.list;

import android.view.View;
import android.widget.ListView;

/**
 * Places the rows of a list along a circle: the row at the list's middle stays in place and rows
 * further up or down move sideways. location picks the side of the circle's centre: -1 left, 1
 * right.
 */
public class CircleRenderer {

	public int location;

	public CircleRenderer(int location) {
		this.location = location;
	}

	public void updateView(View view, ListView list) {
		float radius = list.getHeight() / 2f;
		float dy = Math.min(Math.abs(view.getTop() + view.getHeight() / 2f - radius), radius);
		float shift = radius - (float) Math.sqrt(radius * radius - dy * dy);
		view.setTranslationX(location * shift);
	}
}
