/*
 * Feeds a list of recent draws from the current lottery, each row a text view with a short date
 * and the draw's numbers. The list stays empty until refresh loads it from
 * LotteryHomeScreen.currentLottery, and refresh must be called again to pick up changes.
 */
package lottery.analyst.screen;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.lottery.catalog.LotteryHomeScreen;
import app.lottery.model.DataSet;
import app.lottery.model.NumberSet;
import rov.main.ui.MainActivity;

/**
 * The recent draws of the loaded lottery for the top bar, newest first: the analysed games, each
 * once (padding repeats older draws as the same objects).
 */
public class HistoryAdapter extends BaseAdapter {

	public final MainActivity activity;
	public List<NumberSet> draws = new ArrayList<NumberSet>();
	public final SimpleDateFormat format = new SimpleDateFormat("MMM dd", Locale.US);

	public HistoryAdapter(MainActivity activity) {
		this.activity = activity;
	}

	public void refresh() {
		DataSet lottery = LotteryHomeScreen.currentLottery;
		// Only the analysed window is shown: with recentDays 24 and 30 records, the first 24 are
		// scanned, and fewer when the history is shorter.
		int count = Math.min(lottery.recentDays, lottery.records.size());
		draws = new ArrayList<NumberSet>();
		for (NumberSet draw : lottery.records.subList(0, count)) {
			// NumberSet does not override equals, so contains compares identities and drops only
			// repeated padding objects, not separate draws with equal numbers.
			if (!draws.contains(draw)) {
				draws.add(draw);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return draws.size();
	}

	@Override
	public Object getItem(int position) {
		return draws.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled TextView is reused; any other view is replaced.
		TextView tv = convertView instanceof TextView ? (TextView) convertView
				: new TextView(activity);
		NumberSet draw = draws.get(position);
		StringBuilder sb = new StringBuilder(format.format(draw.drawDate)).append('\n');
		for (int n : draw.getNumbers()) {
			sb.append(' ').append(n);
		}
		tv.setText(sb.toString());
		tv.setTextColor(Color.WHITE);
		tv.setPadding(16, 8, 16, 8);
		return tv;
	}
}
