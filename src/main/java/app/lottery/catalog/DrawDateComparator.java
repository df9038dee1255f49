package app.lottery.catalog;

import java.util.Comparator;

import app.lottery.model.NumberSet;

/**
 * Newest draw first, so records.get(0) is the last draw.
 */
public class DrawDateComparator implements Comparator<NumberSet> {

	@Override
	public int compare(NumberSet set1, NumberSet set2) {
		return set2.drawDate.compareTo(set1.drawDate);
	}
}
