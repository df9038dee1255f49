/*
 * PairsActivity shows one horizontal ball list per lottery column, with each label coloured from
 * that ball's filter text and the list scrolled to the start of its blue numbers. When a ball is
 * tapped, selectPair clears the marks in all later lists and, in the next list, marks the numbers
 * that never appeared together with the tapped one in recent games. listViews and adapters are
 * filled in column order, so index i in either list is ball i.
 */
package rov.main.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.lottery.ui.list.ListItem;
import app.lottery.model.DataSet;
import app.lottery.model.NumberSet;
import app.lottery.catalog.BallAdapter;
import app.lottery.catalog.LotteryHomeScreen;
import app.lottery.catalog.PairItemClickListener;

import java.util.ArrayList;
import java.util.List;

import rov.main.R;

public class PairsActivity extends Activity {
	public ArrayList<HorizontalListView> listViews = new ArrayList<>();
	public ArrayList<BallAdapter> adapters = new ArrayList<>();
	/**
	 * Nine view ids each, so at most nine columns can be shown; index i is used for ball column i.
	 */
	public int[] listIds = { R.id.hlv1, R.id.hlv2, R.id.hlv3, R.id.hlv4, R.id.hlv5, R.id.hlv6,
			R.id.hlv7, R.id.hlv8, R.id.hlv9 };
	public int[] ballIds = { R.id.ball1, R.id.ball2, R.id.ball3, R.id.ball4, R.id.ball5,
			R.id.ball6, R.id.ball7, R.id.ball8, R.id.ball9 };

	/**
	 * Clears the marks in every list after whichList, leaving out the last currentLottery.bonus
	 * lists, then marks pairs only in the list right after whichList. Example: with 6 adapters, no
	 * bonus and whichList 1, lists 2 to 5 are cleared and list 2 is marked.
	 */
	public void selectPair(int number, int whichList) {
		int nextWhich = whichList + 1;
		for (int i = nextWhich; i < adapters.size() - LotteryHomeScreen.currentLottery.bonus; i++) {
			BallAdapter adap = adapters.get(i);
			for (int j = 0; j < adap.getCount(); j++) {
				adap.getListItem(j).setItemSelected(false);
			}
			adap.notifyDataSetChanged();
		}
		BallAdapter adapter = adapters.get(nextWhich);
		highlightMatches(adapter, adapter.redNumbers, number);
		highlightMatches(adapter, adapter.blueNumbers, number);
		// notifyDataSetChanged makes the list redraw with the new marks.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logInfo("Pairs init...");
		setContentView(R.layout.pairs_activity);
		for (int i = 0; i < LotteryHomeScreen.currentLottery.columns; i++) {
			final TextView tv = (TextView) findViewById(ballIds[i]);
			tv.setText("Ball#" + (i + 1) + "   ");
			// Uses the zero-based "Ball#i" key that MainActivity.initFilters stores, while the
			// label shows i + 1.
			String[] ballInfo = LotteryHomeScreen.buildFilterText("Ball#" + i);
			if (ballInfo[0].indexOf("Red") > 0) {
				tv.setTextColor(Color.RED);
			} else {
				tv.setTextColor(Color.BLUE);
			}
			final HorizontalListView lv = (HorizontalListView) findViewById(listIds[i]);
			BallAdapter adapter = new BallAdapter(this, i);
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(new PairItemClickListener(this, adapter));
			listViews.add(lv);
			adapters.add(adapter);
			// The offset is converted from dp to pixels for the screen's density; for example, 4
			// red numbers give 240 dp, which is 480 px at density 2.0.
			if (ballInfo[0].indexOf("Blue") > 0) {
				// skip past the red numbers, 60dp per ball
				lv.scrollToOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						adapter.redCount * 60, getResources().getDisplayMetrics()));
			}
		}
		((Button) findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		logInfo("Pairs Activity Created");
	}

	// Marks the numbers of the list that never occurred in one game together with the given number
	public final void highlightMatches(BallAdapter adapter,
			ArrayList<Integer> numList, int number) {
		DataSet ls = LotteryHomeScreen.currentLottery;
		List<NumberSet> games = ls.records;
		// A candidate counts as paired when one game contains both numbers. If candidate equals number,
		// a single occurrence already adds 2, so that number always counts as paired wherever it
		// appears.
		for (Integer candidate : numList) {
			int allMatchCount = 0;
			// Only the first recentDays + 1 records are checked, fewer if the list is shorter, so
			// with recentDays 10 and 500 records, 11 games are scanned.
			for (int i = 0; i < Math.min(ls.recentDays + 1, games.size()); i++) {
				int[] setValues = games.get(i).getNumbers();
				int matchCount = 0;
				for (int j = 0; j < setValues.length; j++) {
					if (setValues[j] == number) {
						matchCount++;
					}
					if (setValues[j] == candidate) {
						matchCount++;
					}
				}
				// Example: number 7 and candidate 12 in the game {3, 7, 12, 20, 31, 44} give
				// matchCount 2, while a game holding only 7 gives 1 and does not count.
				if (matchCount == 2) {
					allMatchCount++;
				}
			}
			if (allMatchCount == 0) {
				for (int i = 0; i < adapter.getCount(); i++) {
					ListItem si = adapter.getListItem(i);
					// Items are matched by the text of their description, so this relies on each
					// item's description being exactly the number with nothing added.
					if (si.getDesc().equals("" + candidate)) {
						si.setItemSelected(true);
					}
				}
			}
		}
	}

	public void logInfo(String info) {
		Log.i("GM.Pairs", info);
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}
}
