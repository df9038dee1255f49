package app.lottery.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.chart.ChartData;
import app.primes.HistogramBase;

/**
 * Reads and writes the lottery data files and turns a histogram into chart data.
 */
public class FileUtils {

	public static String readFile(String path) throws IOException {
		InputStream in = new FileInputStream(path);
		try {
			return new String(readAll(in), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	public static void writeFile(String text, String path) throws IOException {
		OutputStream out = new FileOutputStream(path);
		try {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		} finally {
			out.close();
		}
	}

	/** The sample data of a catalog entry, by its R.raw id. */
	public static InputStream resolveFile(Context context, int rawId) {
		return context.getResources().openRawResource(rawId);
	}

	/**
	 * Copies the data into the working directory under fileName and returns the file's path.
	 */
	public static String readLottery(InputStream in, String fileName, Context context)
			throws IOException {
		try {
			File file = new File(context.getExternalFilesDir("db"), fileName);
			writeFile(new String(readAll(in), StandardCharsets.UTF_8), file.getPath());
			return file.getPath();
		} finally {
			in.close();
		}
	}

	/**
	 * Computes the histogram over the given count of recent games, at most half of the history so
	 * that the values it compares against cover them, and fills the chart data: table rows, red (falling, largest gap first), blue (rising,
	 * largest gap first) and out-of-range numbers, and a threshold whose sign says whether red
	 * or blue numbers lead.
	 */
	public static ChartData computeChartData(HistogramBase histogram, String title, int recent) {
		recent = Math.min(recent, histogram.series.length / 2);
		histogram.compute(recent);
		ChartData data = new ChartData();
		data.title = title;
		data.subtitle = title + ": " + recent + " recent games";
		data.values = histogram.table;
		data.positiveIndexes = histogram.sortByValue(histogram.fallingIndices, histogram.fallingValues);
		data.negativeIndexes = histogram.sortByValue(histogram.risingIndices, histogram.risingValues);
		data.neutralIndexes = new ArrayList<Integer>(histogram.outOfRangeValues);
		double[] x = histogram.table[0];
		data.sampleCount = (int) x[0];
		data.windowSize = (int) x[x.length - 1];
		int red = data.positiveIndexes.size();
		int blue = data.negativeIndexes.size();
		data.threshold = red + blue == 0 ? 0 : (red - blue) / (double) (red + blue);
		return data;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
