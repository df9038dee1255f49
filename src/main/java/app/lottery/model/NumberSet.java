package app.lottery.model;

import java.util.Date;

/**
 * One draw: its date and numbers, main numbers first and bonus balls last.
 */
public class NumberSet {

	public DataSet dataSet;
	public Date drawDate;
	/** The first bonus ball's value, 0 when the lottery has none. */
	public int bonus;
	/** Per number: 0 plain, 1 red, 2 blue, 3 repeated in the next draw. */
	public int[] colors;
	public int[] hits;
	public int tripleScore;

	private final int[] numbers;

	public NumberSet(DataSet dataSet, Date drawDate, int[] numbers) {
		this.dataSet = dataSet;
		this.drawDate = drawDate;
		this.numbers = numbers.clone();
		this.bonus = dataSet.bonus > 0 ? numbers[numbers.length - dataSet.bonus] : 0;
	}

	public int[] getNumbers() {
		return numbers;
	}
}
