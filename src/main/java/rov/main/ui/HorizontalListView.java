/*
 * Shows an adapter's views in one horizontal row and keeps that row in step with the adapter.
 * setAdapter registers a data-set observer and fills the row, and every later change notice
 * refills it, reusing the child at the same index when the adapter hands it back. scrollToOffset
 * stores the offset and asks for a layout, and onLayout applies it once the parent has laid out
 * the row, then clears it.
 */
package rov.main.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * The adapter's items in one row that scrolls sideways. A tap or a long press on an item reaches
 * the listeners with the item's position.
 */
public class HorizontalListView extends HorizontalScrollView {

	public ListAdapter adapter;
	public AdapterView.OnItemClickListener clickListener;
	public AdapterView.OnItemLongClickListener longClickListener;
	public final LinearLayout row;
	/**
	 * -1 means no scroll is waiting; onLayout acts only on values of 0 or more, so a negative
	 * request is dropped.
	 */
	private int pendingOffset = -1;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillRow();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		addView(row);
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		// The new adapter must not be null, since it is registered and read at once.
		adapter.registerDataSetObserver(observer);
		fillRow();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		clickListener = listener;
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		longClickListener = listener;
	}

	/** Scrolls to the given pixel offset, once the row is laid out. */
	public void scrollToOffset(int offset) {
		pendingOffset = offset;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (pendingOffset >= 0) {
			scrollTo(pendingOffset, 0);
			pendingOffset = -1;
		}
	}

	private void fillRow() {
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View old = i < row.getChildCount() ? row.getChildAt(i) : null;
			// The current child at index i is offered for reuse; the old view is replaced at the
			// same index only when the adapter returns a different one.
			View item = adapter.getView(i, old, row);
			if (item != old) {
				if (old != null) {
					row.removeViewAt(i);
				}
				row.addView(item, i);
			}
			// Listeners are attached again on every fill and read the listener fields at click
			// time, so listeners set after the adapter still take effect.
			final int position = i;
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (clickListener != null) {
						// The AdapterView argument is always null here, so listeners must not rely
						// on it.
						clickListener.onItemClick(null, v, position, adapter.getItemId(position));
					}
				}
			});
			item.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					return longClickListener != null && longClickListener.onItemLongClick(null, v,
							position, adapter.getItemId(position));
				}
			});
		}
		// Removes children past the new count; a row of 5 after the adapter shrinks to 3 loses
		// indexes 3 and 4.
		while (row.getChildCount() > count) {
			row.removeViewAt(count);
		}
	}
}
