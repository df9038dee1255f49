/*
 * Counts how often each number was drawn in the analysed recent games, and lists every number from
 * 1 to maxNumber with its count and a colour. refresh reads LotteryHomeScreen.currentLottery,
 * fills the counts, colors and numbers that getView reads, and sorts them when asked; it must run
 * before the list shows anything.
 */
package lottery.analyst.screen;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.lottery.catalog.LotteryHomeScreen;
import app.lottery.model.DataSet;
import app.lottery.ui.list.ViewHolder;
import rov.main.R;
import rov.main.ui.StatByNumberActivity;

/**
 * Each number with how often it came in the analysed games: red below the expected count, blue
 * at or above it, white when it is in the last draw. Sorted as StatByNumberActivity.sortOrder
 * says: 1 least frequent first, 2 by number.
 */
public class NumberAdapter extends BaseAdapter {

	public final StatByNumberActivity activity;
	public ArrayList<Integer> numbers = new ArrayList<Integer>();
	public int[] counts = new int[0];
	public int[] colors = new int[0];
	public int games;

	public NumberAdapter(StatByNumberActivity activity) {
		this.activity = activity;
	}

	public void refresh() {
		DataSet lottery = LotteryHomeScreen.currentLottery;
		// Bonus balls are the last entries of each record, so only the first columns minus bonus
		// numbers are counted.
		int main = lottery.columns - lottery.bonus;
		games = Math.min(lottery.recentDays, lottery.records.size());
		// Indexed by the number itself, so index 0 goes unused and each drawn value must be at
		// most maxNumber.
		counts = new int[lottery.maxNumber + 1];
		for (int i = 0; i < games; i++) {
			int[] drawn = lottery.records.get(i).getNumbers();
			for (int j = 0; j < main; j++) {
				counts[drawn[j]]++;
			}
		}
		// Expected hits if every number were equally likely: 24 games of 6 from 49 give about
		// 2.94, so a number drawn twice is red and one drawn three times is blue.
		double expected = games * main / (double) lottery.maxNumber;
		colors = new int[lottery.maxNumber + 1];
		numbers = new ArrayList<Integer>();
		for (int n = 1; n <= lottery.maxNumber; n++) {
			numbers.add(n);
			colors[n] = counts[n] < expected ? Color.RED : 0xFF62B2FF;
		}
		// Needs at least one record; record 0 is the newest draw, and its main numbers turn white
		// over the red or blue.
		int[] last = lottery.records.get(0).getNumbers();
		for (int j = 0; j < main; j++) {
			colors[last[j]] = Color.WHITE;
		}
		if (StatByNumberActivity.sortOrder == 1) {
			// Ascending by count. The sort is stable, so equal counts keep number order, which is
			// also the order any other sortOrder leaves.
			Collections.sort(numbers, new Comparator<Integer>() {
				@Override
				public int compare(Integer n1, Integer n2) {
					return counts[n1] - counts[n2];
				}
			});
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return numbers.size();
	}

	@Override
	public Object getItem(int position) {
		return numbers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the number itself, not the position.
		return numbers.get(position);
	}

	@Override
	public View getView(int position, View conv, ViewGroup parent) {
		ViewHolder holder;
		if (conv == null) {
			conv = LayoutInflater.from(activity).inflate(R.layout.circle_list_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) conv.findViewById(R.id.icon);
			holder.nameView = (TextView) conv.findViewById(R.id.name);
			holder.descriptionView = (TextView) conv.findViewById(R.id.description);
			holder.redNumbersView = (TextView) conv.findViewById(R.id.red_numbers);
			holder.blueNumbersView = (TextView) conv.findViewById(R.id.blue_numbers);
			conv.setTag(holder);
		} else {
			holder = (ViewHolder) conv.getTag();
		}
		int n = numbers.get(position);
		// The white numbers of the last draw get the blue circle, since only red picks the red
		// one.
		holder.icon.setImageDrawable(activity.getResources().getDrawable(
				colors[n] == Color.RED ? R.drawable.circle_red : R.drawable.circle_blue));
		holder.nameView.setText("" + n);
		holder.nameView.setTextColor(colors[n]);
		holder.descriptionView.setText(counts[n] + " times in " + games + " games");
		holder.redNumbersView.setText("");
		holder.blueNumbersView.setText("");
		return conv;
	}
}
