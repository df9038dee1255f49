package lottery.analyst.screen;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import app.lottery.catalog.LotteryHomeScreen;
import app.lottery.model.DataSet;
import app.lottery.model.NumberSet;
import rov.main.ui.MainActivity;

/**
 * A long press on a draw of the top bar shows the prediction made for it: the draw coloured by
 * the charts of the games before it.
 */
public class ResultLongClickListener implements AdapterView.OnItemLongClickListener {

	public final MainActivity activity;

	public ResultLongClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		NumberSet draw = (NumberSet) activity.historyAdapter.getItem(position);
		DataSet lottery = LotteryHomeScreen.currentLottery;
		ArrayList<NumberSet> all = lottery.records;
		lottery.setRecords(all.subList(all.indexOf(draw) + 1, all.size()));
		try {
			activity.filterSet.showPrediction(draw.getNumbers(), lottery, draw.drawDate);
		} finally {
			lottery.records = all;
		}
		return true;
	}
}
