/*
 * Builds one list row per draw: an optional clickable date, then each number as a text view tinted
 * from the record's colors array. Two pieces of adapter state drive the highlighting:
 * selectedPosition, set by a date tap, and markedNumber, set by a number tap. Each tap calls
 * notifyDataSetChanged, so every visible row is rebuilt against the new state.
 */
package app.lottery.catalog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import app.lottery.model.NumberSet;

/**
 * Rows of draws: the date, then each number coloured by NumberSet.colors (1 red, 2 blue, 3
 * magenta for a number repeated in the next draw). A tap on a date selects that draw; a tap on a
 * number marks the draws that hold it.
 */
public class ResultsAdapter extends BaseAdapter {

	public static final int BLUE = 0xFF62B2FF;

	public Activity activity;
	public List<NumberSet> records;
	public boolean showDates;
	public boolean showHits;
	public int selectedPosition = -1;
	public int markedNumber = 0;
	public SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

	public ResultsAdapter(Activity activity, List<NumberSet> records, boolean showDates,
			boolean showHits) {
		this.activity = activity;
		this.records = records;
		this.showDates = showDates;
		this.showHits = showHits;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		NumberSet record = records.get(position);
		// A fresh row is built on every call and convertView is not reused, so no old views or
		// listeners carry over.
		LinearLayout row = new LinearLayout(activity);
		row.setPadding(8, 8, 8, 8);
		boolean marked = false;
		if (showDates) {
			TextView date = newText(format.format(record.drawDate), Color.WHITE);
			date.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedPosition = position;
					notifyDataSetChanged();
				}
			});
			row.addView(date);
		}
		int[] numbers = record.getNumbers();
		for (int i = 0; i < numbers.length; i++) {
			final int number = numbers[i];
			int color = Color.WHITE;
			if (record.colors != null) {
				// colors is read at the same index as numbers; a code other than 1, 2 or 3 leaves
				// the number white.
				switch (record.colors[i]) {
				case 1:
					color = Color.RED;
					break;
				case 2:
					color = BLUE;
					break;
				case 3:
					color = Color.MAGENTA;
					break;
				}
			}
			TextView tv = newText("" + number, color);
			// Any row that holds the marked number shows it in bold on dark grey; with the default
			// of 0, nothing is marked unless a draw holds 0.
			if (number == markedNumber) {
				tv.setTypeface(Typeface.DEFAULT_BOLD);
				tv.setBackgroundColor(Color.DKGRAY);
				marked = true;
			}
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					markedNumber = number;
					notifyDataSetChanged();
				}
			});
			row.addView(tv);
		}
		row.setSelected(position == selectedPosition);
		// Selection wins over marking: a selected row that also holds the marked number shows only
		// the selection colour.
		if (position == selectedPosition) {
			row.setBackgroundColor(0xFF505000);
		} else if (marked) {
			row.setBackgroundColor(0xFF303030);
		}
		return row;
	}

	private TextView newText(String text, int color) {
		TextView tv = new TextView(activity);
		tv.setText(text);
		tv.setTextColor(color);
		tv.setPadding(6, 4, 6, 4);
		return tv;
	}
}
