package app.lottery.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One lottery: its catalog description, the analysis settings and the draw records, newest
 * first.
 */
public class DataSet implements Cloneable {

	public String name;
	public String region = "";
	/** Balls per draw, bonus balls included. */
	public int columns;
	public int maxNumber;
	/** Bonus balls per draw, the last ones of each record. */
	public int bonus;
	/** The raw resource token; an imported file is saved under it. */
	public String fileName = "";
	/** The R.raw id of the sample data. */
	public int lotteryId;
	public String state;
	public String[] sources;
	public String sortKey;

	/** Analysed history, in games. */
	public int recentDays = 24;
	public int sigma = 2;
	public String generateMode;

	public ArrayList<NumberSet> records = new ArrayList<NumberSet>();

	public int[][][] tripleCounts;
	public int drawIndex;

	public DataSet() {
	}

	public DataSet(String name, String region, int columns, int maxNumber, int bonus,
			String fileName, int lotteryId, String state, String... sources) {
		this.name = name;
		this.region = region;
		this.columns = columns;
		this.maxNumber = maxNumber;
		this.bonus = bonus;
		this.fileName = fileName;
		this.lotteryId = lotteryId;
		this.state = state;
		this.sources = sources;
		this.sortKey = fileName;
	}

	public void setRecords(NumberSet[] records) {
		setRecords(Arrays.asList(records));
	}

	public void setRecords(List<NumberSet> records) {
		this.records = new ArrayList<NumberSet>(records);
	}

	public NumberSet[] getRecordArray() {
		return records.toArray(new NumberSet[records.size()]);
	}

	/**
	 * The records in the file format parseRecords reads, one draw a line. Records repeated to pad
	 * a short history are the same objects, and are written once.
	 */
	public String toData() {
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
		Map<NumberSet, Boolean> written = new IdentityHashMap<NumberSet, Boolean>();
		StringBuilder sb = new StringBuilder();
		for (NumberSet record : records) {
			if (written.put(record, Boolean.TRUE) != null) {
				continue;
			}
			sb.append(format.format(record.drawDate));
			for (int n : record.getNumbers()) {
				sb.append(',').append(n);
			}
			sb.append('\n');
		}
		return sb.toString();
	}

	@Override
	public DataSet clone() {
		try {
			DataSet copy = (DataSet) super.clone();
			copy.records = new ArrayList<NumberSet>(records);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public String toString() {
		return name;
	}
}
