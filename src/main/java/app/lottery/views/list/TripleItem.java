package app.lottery.views.list;

import android.graphics.drawable.Drawable;

/**
 * One triple of numbers in the triples list.
 */
public class TripleItem {
	public long id;
	public Drawable ball1, ball2, ball3;
	public String Item1, Item2, Item3;
	public String description;
}
