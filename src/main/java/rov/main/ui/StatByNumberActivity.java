/*
 * StatByNumberActivity shows per-number statistics for the current lottery in a circular list
 * backed by NumberAdapter. Tapping the sortBy view opens a two-item popup. A choice sets the
 * static sortOrder (1 for frequency, 2 for number), updates the label, shows a colour or order
 * hint and asks the adapter to refresh.
 */
package rov.main.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import app.lottery.catalog.LotteryHomeScreen;
import lottery.analyst.screen.NumberAdapter;

import rov.main.R;
import rov.main.circle.view.CircleListView;

public class StatByNumberActivity extends Activity implements View.OnClickListener,
		PopupMenu.OnMenuItemClickListener {
	public CircleListView circleList;
	public NumberAdapter numberAdapter;
	public PopupMenu sortMenu;
	/**
	 * Static and reset to 2 in every onCreate, so each opening starts sorted by number whatever
	 * was chosen last time.
	 */
	public static int sortOrder = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.numbers_stat_menu);
		circleList = (CircleListView) findViewById(R.id.circle_list);
		numberAdapter = new NumberAdapter(this);
		circleList.setAdapter(numberAdapter);
		circleList.setCircleLocation(1);

		sortMenu = new PopupMenu(this, findViewById(R.id.sortBy));
		sortMenu.getMenu().add(0, 1, 0, "Sort By\nFrequency");
		sortMenu.getMenu().add(0, 2, 0, "Sort By\nNumber");
		sortMenu.setOnMenuItemClickListener(this);
		findViewById(R.id.sortBy).setOnClickListener(this);
		// The game count in this message comes from currentLottery, so the screen needs a loaded
		// lottery.
		showToast("Stat by Number based on the last "
				+ LotteryHomeScreen.currentLottery.recentDays + " games.");
		showToast("Click on 'Sort By' to change the sort order of numbers");
		// Set before the first refresh, so the first list is already in number order.
		sortOrder = 2;
		refreshList();
	}

	public void refreshList() {
		numberAdapter.refresh();
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onClick(View v) {
		sortMenu.show();
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		TextView tv = (TextView) findViewById(R.id.sortBy);
		switch (item.getItemId()) {
		case 1:
			tv.setText("Sorted By\nFrequency");
			showToast("The less frequently occurring number on the top\n"
					+ "The most frequently occurring number at the bottom.");
			sortOrder = 1;
			break;
		case 2:
			tv.setText("Sorted By\nNumber");
			showToast("Red color - less frequently occurring numbers.\n"
					+ "Blue color - most frequently occurring numbers.\n"
					+ " White color - numbers from the last game.");
			sortOrder = 2;
			break;
		}
		// Runs for any item, so an unknown id refreshes without changing the order.
		refreshList();
		return false;
	}
}
