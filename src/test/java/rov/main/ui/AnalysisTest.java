/*
 * Tests the analysis side of the main screen on generated and catalog data: actions that need
 * data, the summary shown in the menu, the prediction popup, the settings saved for each lottery,
 * help popups, and the charts sent to GraphicalActivity. Helpers write a known history, press
 * buttons in the filter set's popup, take the chart payload from the next started intent and read
 * x, y and bar values out of its series. The worked numbers come from the history built in
 * history() and from the 24 recent games the analysis uses by default.
 */
package rov.main.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.chart.ChartData;
import app.lottery.catalog.LotteryCatalog;
import app.lottery.catalog.LotteryHomeScreen;
import app.lottery.model.DataSet;
import app.lottery.ui.list.ListItem;
import graph.engine.chart.ChartPayload;
import graph.engine.model.RangeSeries;
import graph.engine.model.XYSeries;
import org.achartengine.GraphicalActivity;
import primes.core.util.ArrayStats;
import rov.main.AppTestBase;
import rov.main.R;
import rov.main.dialog.ImportDialog;
import rov.main.dialog.ViewResultsDialog;

public class AnalysisTest extends AppTestBase {

	/**
	 * 200 draws (no padding), one a day back from 12/31/2019: row i is (1 + i%3, 4 if i%4 == 0
	 * else 5, 8 if i%8 == 0 else 9), except rows 0 and 100, whose last number is 6. Row 0, the
	 * last draw, is (1, 4, 6).
	 */
	private File history() throws Exception {
		// Dates are written month/day/year, like the other data files in these tests.
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
		Calendar day = Calendar.getInstance();
		day.set(2019, Calendar.DECEMBER, 31);
		StringBuilder text = new StringBuilder();
		// The day steps back once per row, so row 0 is the newest draw and row 199 the oldest.
		for (int i = 0; i < 200; i++, day.add(Calendar.DAY_OF_YEAR, -1)) {
			// Rows 0 and 100 end in 6, the other 24 multiples of 8 end in 8, and the remaining 174
			// rows end in 9.
			int last = i % 100 == 0 ? 6 : i % 8 == 0 ? 8 : 9;
			text.append(format.format(day.getTime())).append(',').append(1 + i % 3).append(',')
					.append(i % 4 == 0 ? 4 : 5).append(',').append(last).append('\n');
		}
		// The name Pick_3_10_0 follows the pattern of Lotto_6_49_1, and it is also the prefix of
		// the saved settings keys.
		return writeData("Pick_3_10_0", text.toString());
	}

	private View popup() {
		// Views are looked up in whatever the filter set's popup holds at the moment of the call.
		return main.filterSet.popupWindow.getContentView();
	}

	private void click(int id) {
		popup().findViewById(id).performClick();
		// Idles so that work posted by the click runs before the next check.
		idle();
	}

	private ChartPayload chart(int action, String title) {
		main.filterSet.onActionSelected(action);
		Intent intent = nextStarted();
		// Every chart action is expected to start GraphicalActivity, with the title and the
		// ChartPayload as extras.
		assertEquals(GraphicalActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(title, intent.getStringExtra("title"));
		return (ChartPayload) intent.getSerializableExtra("chart");
	}

	private static double[] xs(XYSeries series) {
		double[] x = new double[series.getItemCount()];
		for (int k = 0; k < x.length; k++) {
			x[k] = series.getX(k);
		}
		return x;
	}

	private static double[] ys(XYSeries series) {
		double[] y = new double[series.getItemCount()];
		for (int k = 0; k < y.length; k++) {
			y[k] = series.getY(k);
		}
		return y;
	}

	/** Low and high of each given number's bar. */
	private static double[] bars(ChartPayload chart, int... numbers) {
		RangeSeries series = (RangeSeries) chart.getDataset().getSeriesAt(0);
		double[] bars = new double[numbers.length * 2];
		for (int k = 0; k < numbers.length; k++) {
			// Bars are indexed by number minus one; getLow is the bottom of a bar and getY its
			// top.
			bars[2 * k] = series.getLow(numbers[k] - 1);
			bars[2 * k + 1] = series.getY(numbers[k] - 1);
		}
		return bars;
	}

	private ListItem menuItem(int action) {
		for (ListItem item : main.circleAdapter.items) {
			if (item.getIcon_nbr() == action) {
				return item;
			}
		}
		// Fails the test when no menu item carries that action number.
		throw new AssertionError("no menu item " + action);
	}

	@Test
	public void analysisActionsAskForDataBeforeALoad() {
		start();
		// Actions that need loaded data: each must show the toast and start nothing, and no popup
		// is ever created.
		int[] actions = { 3, 4, 7, 8, 9, 10, 14, 15, 20, 33 };
		for (int action : actions) {
			main.filterSet.onActionSelected(action);
			assertEquals("Please Load/Import data file", ShadowToast.getTextOfLatestToast());
			assertNull(nextStarted());
		}
		assertEquals(actions.length, ShadowToast.shownToastCount());
		assertNull(main.filterSet.popupWindow);
	}

	@Test
	public void importedSampleShowsTheSummaryInTheMenu() {
		start();
		main.filterSet.launchAction(2);
		ImportDialog imp = launch(ImportDialog.class, nextStarted());
		List<DataSet> catalog = LotteryCatalog.loadLotteries();
		int index = 0;
		// Finds the sample by file name, not by a fixed index into the catalog.
		while (!catalog.get(index).fileName.equals("canada_lotto_649_7_49_1")) {
			index++;
		}
		imp.list.performItemClick(null, index, 0);
		// Coming back under request code 5 loads the imported file, as in the import test.
		main.onActivityResult(5, Activity.RESULT_CANCELED, null);
		idle();
		// Menu item 2 adds the filter and ball items, which needs loaded data.
		main.onMenuItemClick(new RoboMenuItem(2));

		assertEquals(11, LotteryHomeScreen.filterData.size());
		assertTrue(menuItem(1).getName()
				.startsWith("Canada Lotto 649\nColumns: 7, Bonus: 1, Max N: 49\nRecords: "));
		assertEquals("Analyzed History: 24 games\nDeviation: 2 x Sigma", menuItem(7).getName());
		assertEquals("Generate: Red Numbers", menuItem(7).getRedNbrs());
		assertEquals("Red Numbers", menuItem(3).getRedNbrs());
		assertTrue(menuItem(10).getName().matches(" P \\[(Red|Blue)\\]:\\d+%"));
		assertTrue(menuItem(13).getName().matches("Max Period: \\d+ games"));
		// Actions 10 to 13 map to filterNames[0..3], and actions from 20 map to Ball#0, Ball#1 and
		// so on, so 26 is Ball#6, the seventh column.
		for (int action : new int[] { 10, 11, 12, 13, 20, 26 }) {
			String red = "";
			String key = action < 20 ? LotteryHomeScreen.filterNames[action - 10]
					: "Ball#" + (action - 20);
			for (int n : LotteryHomeScreen.filterData.get(key).positiveIndexes) {
				red += " " + n;
			}
			// The menu's red numbers are the chart's positive indexes, each with a space before
			// it.
			assertEquals(red, menuItem(action).getRedNbrs());
			assertTrue(LotteryHomeScreen.summaryText.toString().contains("Filter: " + key + "\n"));
		}
		assertTrue(main.filterSet.popupWindow.isShowing());
	}

	@Test
	public void predictionPopupColoursTheLastDrawAndLeadsOn() throws Exception {
		start();
		LotteryHomeScreen.popupDisabled = true;
		load(history());

		// Against the draws before it: 1 is below its curve, 4 above, 6 out of range.
		Button[] balls = { popup().findViewById(R.id.n1), popup().findViewById(R.id.n2),
				popup().findViewById(R.id.n3) };
		assertEquals("This is the recent result of the Dec 31",
				((TextView) popup().findViewById(R.id.txt)).getText().toString());
		assertEquals("1 4 6", balls[0].getText() + " " + balls[1].getText() + " " + balls[2].getText());
		assertEquals(Color.RED, balls[0].getCurrentTextColor());
		assertEquals(0xFF62B2FF, balls[1].getCurrentTextColor());
		assertEquals(Color.WHITE, balls[2].getCurrentTextColor());
		// A draw of three numbers shows three balls, and the sixth ball view is hidden.
		assertEquals(View.GONE, popup().findViewById(R.id.n6).getVisibility());

		// Ball titles count from 1: the third ball opens the chart titled Ball#3, while its data
		// key is Ball#2.
		balls[2].performClick();
		assertEquals("Ball#3", nextStarted().getStringExtra("title"));
		// The help button swaps the numbers row for the red_numbers view, and a second press swaps
		// it back.
		click(R.id.help);
		assertEquals(View.VISIBLE, popup().findViewById(R.id.red_numbers).getVisibility());
		assertEquals(View.GONE, popup().findViewById(R.id.numbers).getVisibility());
		click(R.id.help);
		assertEquals(View.VISIBLE, popup().findViewById(R.id.numbers).getVisibility());
		click(R.id.history);
		assertEquals(ViewResultsDialog.class.getName(), nextStarted().getComponent().getClassName());
		// Settings shows the analysed period, 24 by default.
		click(R.id.settings);
		assertEquals("24", ((EditText) popup().findViewById(R.id.recentPeriod)).getText().toString());
	}

	@Test
	public void settingsAreCheckedSavedAndComeBackOnTheNextLoad() throws Exception {
		start();
		File file = history();
		load(file);
		main.filterSet.onActionSelected(7);
		EditText period = popup().findViewById(R.id.recentPeriod);
		assertTrue(((RadioButton) popup().findViewById(R.id.radioRed)).isChecked());
		assertTrue(((RadioButton) popup().findViewById(R.id.sigma2x)).isChecked());
		SharedPreferences prefs = main.getPreferences(Context.MODE_PRIVATE);

		// 7 and 90 are the accepted bounds; 6 and 91 are refused, and nothing is written to
		// preferences.
		for (String wrong : new String[] { "6", "91" }) {
			period.setText(wrong);
			click(R.id.save);
			assertEquals("Accepted Range: 7 - 90", ShadowToast.getTextOfLatestToast());
			assertTrue(prefs.getAll().isEmpty());
		}
		period.setText("7");
		((RadioButton) popup().findViewById(R.id.radioBlue)).setChecked(true);
		((RadioButton) popup().findViewById(R.id.sigma1x)).setChecked(true);
		((CheckBox) popup().findViewById(R.id.chkDisablePopup)).setChecked(true);
		click(R.id.save);
		// Settings are keyed by the data file's name, so each lottery keeps its own, while
		// disable_popup has one key for all lotteries.
		assertEquals("7", prefs.getString("Pick_3_10_0_recent", null));
		assertEquals("1", prefs.getString("Pick_3_10_0_sigma", null));
		assertEquals("Blue Numbers", prefs.getString("Pick_3_10_0_generate", null));
		assertTrue(prefs.getBoolean("disable_popup", false));
		// Saving runs the analysis again at once, so the first ball's subtitle already uses 7
		// games.
		assertEquals("Ball#1: 7 recent games", LotteryHomeScreen.filterData.get("Ball#0").subtitle);

		// Loading the same file again reads the saved settings back.
		load(file);
		assertEquals("Analyzed History: 7 games\nDeviation: 1 x Sigma", menuItem(7).getName());
		assertEquals("Generate: Blue Numbers", menuItem(7).getBlueNbrs());
		main.filterSet.onActionSelected(7);
		assertTrue(((RadioButton) popup().findViewById(R.id.radioBlue)).isChecked());
		assertTrue(((RadioButton) popup().findViewById(R.id.sigma1x)).isChecked());
	}

	@Test
	public void helpPopupsHonourTheDisableFlag() {
		start();
		// Without the flag, action 2 shows its help popup first instead of starting the import
		// dialog.
		main.filterSet.onActionSelected(2);
		assertNull(nextStarted());
		assertTrue(((TextView) popup().findViewById(R.id.txt)).getText().toString()
				.startsWith("Please select a lottery file to import"));
		((CheckBox) popup().findViewById(R.id.chkDisablePopup)).setChecked(true);
		// Closing with the box ticked saves disable_popup and then starts the import.
		click(R.id.close);
		assertEquals(ImportDialog.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(main.getPreferences(Context.MODE_PRIVATE).getBoolean("disable_popup", false));
		assertFalse(main.filterSet.popupWindow.isShowing());

		// With the flag saved, the same action starts the import at once and shows no popup.
		main.filterSet.onActionSelected(2);
		assertEquals(ImportDialog.class.getName(), nextStarted().getComponent().getClassName());
		assertFalse(main.filterSet.popupWindow.isShowing());
	}

	@Test
	public void filterChartShowsTheCountsOfTheDraws() throws Exception {
		start();
		load(history());
		// Action 13 opens this chart; the statistical series checked first is the even share, 100
		// over the 10 numbers.
		ChartPayload chart = chart(13, "Sum of Numbers Filter");
		// Series: Blue, Red, Last game, Statistical, Historical. 72 numbers in the 24 recent games.
		assertArrayEquals(new double[] { 10, 10, 10, 10, 10, 10, 10, 10, 10, 10 },
				ys(chart.getDataset().getSeriesAt(3)), 1e-9);
		assertArrayEquals(new double[] { 67 / 6.0, 67 / 6.0, 11, 50 / 6.0, 25, 2 / 6.0, 0, 4, 29, 0 },
				ys(chart.getDataset().getSeriesAt(4)), 1e-9);
		// Series 0 and 1 hold the blue and red numbers as x values; 6, out of range, is in
		// neither.
		assertArrayEquals(new double[] { 1, 2, 3, 5, 9 }, xs(chart.getDataset().getSeriesAt(0)), 0);
		assertArrayEquals(new double[] { 4, 7, 8, 10 }, xs(chart.getDataset().getSeriesAt(1)), 0);
		assertArrayEquals(new double[] { 1, 4, 6 }, xs(chart.getDataset().getSeriesAt(2)), 0);
		// In the 24 recent games, 72 numbers in all, 1 came 8 times, 4 six times and 6 once, each
		// count times 100 over 72.
		assertArrayEquals(new double[] { 800 / 72.0, 600 / 72.0, 100 / 72.0 },
				ys(chart.getDataset().getSeriesAt(2)), 1e-9);
	}

	@Test
	public void temperatureAndSpeedChartsShowWhenEachNumberCame() throws Exception {
		start();
		load(history());
		// Temperature: -(second row)..-(first row) of each number; 7 never came; 2 and 5 first
		// came in row 1.
		ChartPayload chart = chart(14, "Temperature");
		// Read in pairs: 6 came in row 0 and before that in row 100, so -100..0; 8 came in rows 8
		// and 16, so -16..-8; 7 never came and gets -1..-1.
		assertArrayEquals(new double[] { -3, 0, -5, -2, -4, 0, -100, 0, -1, -1, -16, -8, -4, -1, -2, -1 },
				bars(chart, 1, 3, 4, 6, 7, 8, 2, 5), 0);
		// Speed, step 10/3 = 3: from -(1+..+d)/3 - (1+..+c)/3 to -(1+..+d)/3 for the d-th draw
		// and c draws on to the next.
		chart = chart(15, "Speed Numbers");
		assertArrayEquals(new double[] { -7 / 3.0, -1 / 3.0, -3, -1, -4 / 3.0, -1, -11 / 3.0, -1 / 3.0,
				0, 0, -27, -15 }, bars(chart, 1, 2, 5, 4, 7, 8), 1e-9);
		// Fewer numbers than balls: the step is 1, not 3 / 4 = 0.
		load(writeData("Few_4_3_0", "03/01/2020,1,2,3,3\n02/01/2020,1,1,2,3\n"));
		assertArrayEquals(new double[] { -2, -1, -2, -1, -2, -1 }, bars(chart(15, "Speed Numbers"), 1, 2, 3), 0);
	}

	@Test
	public void arrayStatsWorkOnRealArrays() {
		// Population deviation: the mean is 5, the squared deviations add to 32, 32 over 8 is 4,
		// and its root is 2.
		assertEquals(2.0, ArrayStats.stdDev(new int[] { 2, 4, 4, 4, 5, 5, 7, 9 }), 1e-12);
		assertEquals(3.0, ArrayStats.average(new double[] { 1, 2, 3, 6 }), 1e-12);
		double[] values = { 1, 3, 0, 4 };
		// normalize turns the values in place into percents of their sum: 1 of 8 becomes 12.5.
		ArrayStats.normalize(values);
		assertArrayEquals(new double[] { 12.5, 37.5, 0, 50 }, values, 1e-12);
		double[] zeros = { 0, 0 };
		// A zero sum leaves every value at zero.
		ArrayStats.normalize(zeros);
		assertArrayEquals(new double[] { 0, 0 }, zeros, 0);
	}

	@Test
	public void lastBallHistogramSplitsRedBlueAndOutOfRange() throws Exception {
		start();
		load(history());
		// Menu item 2 builds the filter data read below.
		main.onMenuItemClick(new RoboMenuItem(2));
		// Last ball, centred on 9: 176 analysed values 6 (2), 8 (21), 9 (153) give bounds 7..9;
		// the 24 recent games hold 6 once, 8 twice and 9 21 times.
		ChartData data = LotteryHomeScreen.filterData.get("Ball#2");
		// Within the bounds 7..9, 9 and 7 are red and 8 is blue; 6, outside them, is neutral.
		assertEquals(List.of(9, 7), data.positiveIndexes);
		assertEquals(List.of(8), data.negativeIndexes);
		assertEquals(List.of(6), data.neutralIndexes);
		// sampleCount and windowSize hold the lowest and highest value, 6 and 9 here, as the two
		// filters below also show.
		assertEquals(6, data.sampleCount);
		assertEquals(9, data.windowSize);
		// Action 22 is the chart Ball#2, as 20 is Ball#0.
		assertEquals(" P [Red]:33%", menuItem(22).getName());
		assertEquals(" 9 7", menuItem(22).getRedNbrs());
		assertEquals(" 8", menuItem(22).getBlueNbrs());
		// Prime factors per draw run from 3 (1, 5, 9) to 6 (3, 4, 8).
		data = LotteryHomeScreen.filterData.get("Sum of Primes Kft. Filter");
		assertEquals(3, data.sampleCount);
		assertEquals(6, data.windowSize);
		// Primes per draw run from 0 (1, 4, 6: 1 is no prime) to 2 (2, 5, 8).
		data = LotteryHomeScreen.filterData.get("Primes Counter Filter");
		assertEquals(0, data.sampleCount);
		assertEquals(2, data.windowSize);
	}

	@Test
	public void temperatureChartLeavesTheBallChartsAsTheyWere() throws Exception {
		start();
		load(history());
		// Records the first ball's curve, series 3, before the temperature chart is built, and
		// that build must leave it unchanged.
		double[] curve = ys(chart(20, "Ball#1").getDataset().getSeriesAt(3));
		chart(14, "Temperature");
		assertArrayEquals(curve, ys(chart(20, "Ball#1").getDataset().getSeriesAt(3)), 1e-9);
	}

	@Test
	public void distanceCurveIsTheFourPointAverageBothWays() throws Exception {
		start();
		load(writeData("Same_3_10_0", "03/01/2020,1,2,3\n02/01/2020,1,2,3\n01/01/2020,1,2,3\n"));
		// Distances 1, 1 and 8 (wrapping round): counts 2, 0, 0, 0, 0, 0, 0, 1, 0, 0 averaged
		// forward over i..i+3 give .5 0 0 0 .25 .25 .25 1 0 0, and backward over i-3..i
		// .5 0 0 .125 .0625 .125 .1875 .4375 .375 .3125, in all 2.125.
		double[] expected = { .5, 0, 0, .125, .0625, .125, .1875, .4375, .375, .3125 };
		for (int i = 0; i < expected.length; i++) {
			// Each average becomes a percent of the total 2.125; .5 becomes about 23.53.
			expected[i] *= 100 / 2.125;
		}
		assertArrayEquals(expected,
				LotteryHomeScreen.filterData.get("Numbers Distance Filter").values[1], 1e-9);
		// A draw with a number twice: its gap of 0 is skipped, and every chart is made.
		load(writeData("Twice_3_10_0", "03/01/2020,2,2,5\n02/01/2020,1,2,3\n01/01/2020,1,2,3\n"));
		assertEquals(7, LotteryHomeScreen.filterData.size());
	}
}
