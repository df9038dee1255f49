/*
 * TriplesActivity lists number triples in a circular list fed by TriplesListAdapter, in one of
 * three modes kept in the static sortMode: most frequent, never occurred or user-selected numbers.
 * Modes 1 and 2 refresh the list as soon as they are picked. Mode 3 opens a draggable popup grid
 * where the user taps numbers, and the list is refreshed only when a selection of 3 to 10 numbers
 * is confirmed. getSelectedNumbers exposes that selection.
 */
package rov.main.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import app.lottery.model.DataSet;
import app.lottery.catalog.LotteryHomeScreen;
import app.lottery.catalog.TriplesListAdapter;

import java.util.ArrayList;

import rov.main.R;
import rov.main.circle.view.CircleListView;

public class TriplesActivity extends Activity implements View.OnClickListener,
		PopupMenu.OnMenuItemClickListener {
	public CircleListView circleList;
	public TriplesListAdapter tripleAdapter;
	public PopupMenu sortMenu;
	public static int sortMode = 1;
	public PopupWindow pickerWindow;
	/**
	 * popupX/popupY hold the picker window's screen position; touchStartX/Y hold where the finger
	 * first touched inside it during a drag.
	 */
	public int touchStartX, touchStartY, popupX = 200, popupY = 600;

	public ArrayList<TextView> numberViews = new ArrayList<>();
	public ArrayList<Integer> selectedNumbers = new ArrayList<>();

	/**
	 * Builds a draggable grid of all numbers. Each tap adds its number to selectedNumbers once.
	 */
	public void showPicker() {
		// Only one picker is open at a time; a new call closes the old window and starts over with
		// no numbers selected.
		if (pickerWindow != null)
			pickerWindow.dismiss();
		View popView = LayoutInflater.from(this).inflate(
				R.layout.popup_pick_triples, null);
		pickerWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		TableLayout table = (TableLayout) popView.findViewById(R.id.table);
		DataSet ls = LotteryHomeScreen.currentLottery;
		// The grid has floor(sqrt(maxNumber)) columns and two extra rows, which always holds every
		// number because maxNumber is less than (colCount + 1)². Example: maxNumber 49 gives 7
		// columns and 9 rows; numbers 1 to 49 fill 7 rows and the last 2 rows stay empty.
		int colCount = (int) Math.sqrt(ls.maxNumber);
		int cellNum = 1;
		numberViews = new ArrayList<>();
		selectedNumbers = new ArrayList<>();
		for (int r = 0; r < colCount + 2; r++) {
			TableRow eachRow = new TableRow(this);
			for (int c = 0; c < colCount; c++) {
				if (cellNum > ls.maxNumber)
					break;
				TextView tv = new TextView(this);
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView tv = (TextView) v;
						// The label has padding spaces, so it is trimmed before parsing; tapping a
						// number again turns it red but adds no duplicate.
						int num = Integer
								.parseInt(tv.getText().toString().trim());
						if (!selectedNumbers.contains(num))
							selectedNumbers.add(num);
						tv.setTextColor(Color.RED);
					}
				});
				tv.setClickable(true);
				tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
				tv.setText(" " + cellNum + " ");
				tv.setTextColor(Color.LTGRAY);
				eachRow.addView(tv);
				cellNum++;
				numberViews.add(tv);
			}
			table.addView(eachRow, new TableLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		// lets the user drag the picker around
		popView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// The touch point inside the view is saved on ACTION_DOWN, so each move keeps
					// that point under the finger and the window does not jump.
					touchStartX = (int) event.getX();
					touchStartY = (int) event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					popupX = (int) event.getRawX() - touchStartX;
					popupY = (int) event.getRawY() - touchStartY;
					// Passing -1 for width and height keeps the window's current size.
					pickerWindow.update(popupX, popupY, -1, -1, true);
					break;
				}
				return true;
			}
		});

		Button show = (Button) popView.findViewById(R.id.show);
		show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int selSize = selectedNumbers.size();
				// Fewer than 3 or more than 10 numbers keeps the picker open with a toast; 3 to 10
				// closes it and reloads the triples.
				if (selSize < 3) {
					showToast("Please select at least 3 numbers");
				} else if (selSize <= 10) {
					pickerWindow.dismiss();
					refreshTriples();
				} else {
					showToast("Please select less then 10 numbers");
				}
			}
		});
		Button clear = (Button) popView.findViewById(R.id.clear);
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (TextView tv : numberViews) {
					tv.setTextColor(Color.LTGRAY);
				}
				// Replaces the list with a new empty one instead of clearing it, so a list
				// returned earlier by getSelectedNumbers keeps its old contents.
				selectedNumbers = new ArrayList<>();
			}
		});
		// Anchored below the circle list first, then moved to a fixed screen position.
		pickerWindow.showAsDropDown(findViewById(R.id.circle_list), 0, 0);
		popupX = 60;
		popupY = 350;
		pickerWindow.update(popupX, popupY, -1, -1, true);
	}

	public ArrayList<Integer> getSelectedNumbers() {
		// Returns the live list, not a copy, and it changes with later taps.
		return selectedNumbers;
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	public void refreshTriples() {
		tripleAdapter.loadTriples();
	}

	@Override
	public void onClick(View v) {
		sortMenu.show();
	}

	/**
	 * sortMode is reset to 1 before the first load, so every opening starts with the most frequent
	 * triples.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.triples_activity);
		circleList = (CircleListView) findViewById(R.id.circle_list);
		tripleAdapter = new TriplesListAdapter(this);
		circleList.setAdapter(tripleAdapter);
		circleList.setCircleLocation(-1);
		sortMenu = new PopupMenu(this, findViewById(R.id.triplesSortBy));
		sortMenu.getMenu().add(0, 1, 0, "Most\nfrequent\nTriples");
		sortMenu.getMenu().add(0, 2, 0, "Never\noccurred\nTriples");
		sortMenu.getMenu().add(0, 3, 0, "Select\nNumbers");
		sortMenu.setOnMenuItemClickListener(this);
		findViewById(R.id.triplesSortBy).setOnClickListener(this);
		showToast("Click on the planet center to change sorting");
		sortMode = 1;
		refreshTriples();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes a picker that is still open so it does not outlive the activity.
		if (pickerWindow != null)
			pickerWindow.dismiss();
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		TextView tv = (TextView) findViewById(R.id.triplesSortBy);
		// This hint is shown for every choice, including the picker.
		showToast("Red color - for never occurred triples.\n"
				+ "Blue color - for most frequently occurred triples.");
		switch (item.getItemId()) {
		case 1:
			tv.setText("Most\nfrequent\nTriples");
			sortMode = 1;
			break;
		case 2:
			tv.setText("Never\noccurred\nTriples");
			sortMode = 2;
			break;
		case 3:
			// the list is refreshed once the picker's selection is confirmed
			try {
				// If showPicker throws, the error is swallowed and the label and sortMode stay as
				// they were.
				showPicker();
				tv.setText("Select\nNumbers");
				sortMode = 3;
			} catch (Throwable t) {
			}
			return false;
		default:
			return false;
		}
		refreshTriples();
		return false;
	}
}
