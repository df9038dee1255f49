package app.lottery.views.list;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The child views of a triples row, kept in the row's tag.
 */
public class ItemViewHolder {
	public ImageView ball1, ball2, ball3;
	public TextView nbr1, nbr2, nbr3;
	public TextView description;
}
