package lottery.analyst.screen;

import android.view.View;
import android.widget.AdapterView;

import rov.main.ui.MainActivity;

/**
 * A tap on the circular menu highlights the row, brings it to the middle and runs its action.
 */
public class CircleClickListener implements AdapterView.OnItemClickListener {

	public final MainActivity activity;

	public CircleClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.circleAdapter.selectedPosition = position;
		activity.circleAdapter.notifyDataSetChanged();
		activity.circleList.smoothScrollToCenter(view);
		activity.onCircleClick(position);
	}
}
