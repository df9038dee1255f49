package app.lottery.ui.list;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The child views of a list row, kept in the row's tag.
 */
public class ViewHolder {
	public ImageView icon;
	public TextView nameView;
	public TextView descriptionView;
	public TextView redNumbersView;
	public TextView blueNumbersView;
}
