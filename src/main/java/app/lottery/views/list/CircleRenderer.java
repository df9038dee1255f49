package app.lottery.views.list;

import android.view.View;
import android.widget.ListView;

/**
 * Places the rows of a list along an arc of a circle whose centre lies on the side that location
 * picks: -1 left, so the middle row stands furthest right; 1 right, so the rows further up or
 * down move right. Rows move by at most a quarter of the list's width.
 */
public class CircleRenderer {

	public int location;

	public CircleRenderer(int location) {
		this.location = location;
	}

	public void updateView(View view, ListView list) {
		float radius = list.getHeight() / 2f;
		if (radius <= 0) {
			return;
		}
		float dy = Math.min(Math.abs(view.getTop() + view.getHeight() / 2f - radius), radius) / radius;
		float edge = 1 - (float) Math.sqrt(1 - dy * dy);
		view.setTranslationX(list.getWidth() / 4f * (location < 0 ? 1 - edge : edge));
	}
}
