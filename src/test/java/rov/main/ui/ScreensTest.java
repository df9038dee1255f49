/*
 * Robolectric checks of the lottery analysis screens: draw history, stat by number, pairs, triples
 * and the generator popup. Each test first loads a history, either a catalog sample through the
 * import dialog or the 30-draw CSV built by ownData. It then selects a home-screen action and
 * reads the launched screen's adapters, views, colours and toasts. Expected values are recomputed
 * from the static state on LotteryHomeScreen (currentLottery.records, filterData, primesFilterOn),
 * which every screen reads, so each test loads its history before opening a screen. The results
 * screen analyses on its own thread, so those tests poll with awaitAnalysis before asserting.
 */
package rov.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import app.chart.ChartData;
import app.lottery.catalog.BallAdapter;
import app.lottery.catalog.LotteryCatalog;
import app.lottery.catalog.LotteryHomeScreen;
import app.lottery.catalog.RangeSeekBar;
import app.lottery.catalog.TriplesListAdapter;
import app.lottery.model.DataSet;
import app.lottery.model.NumberSet;
import app.lottery.views.list.TripleItem;
import rov.main.AppTestBase;
import rov.main.R;
import rov.main.dialog.ImportDialog;
import rov.main.dialog.ViewResultsDialog;

public class ScreensTest extends AppTestBase {

	/**
	 * Text colour for blue numbers; with WHITE, RED and MAGENTA it maps the colour codes 0 to 3 in
	 * the draw-history test.
	 */
	static final int BLUE = 0xFF62B2FF;

	/**
	 * Finds the catalog position whose fileName equals token and clicks that position in the
	 * import list; with no match the loop runs past the end of the list and get throws.
	 */
	void sample(String token) {
		start();
		List<DataSet> all = LotteryCatalog.loadLotteries();
		int index = 0;
		while (!all.get(index).fileName.equals(token)) {
			index++;
		}
		main.filterSet.launchAction(2);
		ImportDialog imp = launch(ImportDialog.class, nextStarted());
		imp.list.performItemClick(null, index, 0);
		main.onActivityResult(5, Activity.RESULT_CANCELED, null);
		idle();
	}

	/** 30 draws of a 5 + 1 bonus lottery, newest first: five by hand, then generated ones. */
	void ownData() throws Exception {
		start();
		// Five fixed draws open the history, newest first, from 11/28 back to 11/24.
		StringBuilder sb = new StringBuilder("11/28/2026,5,12,23,34,45,7\n11/27/2026,3,5,13,24,35,7\n"
				+ "11/26/2026,4,14,25,36,46,3\n11/25/2026,6,16,26,37,47,16\n11/24/2026,2,18,27,38,48,2\n");
		for (int k = 5; k < 30; k++) {
			// Each generated row keeps its main numbers in the bands 1-9, 10-19, 20-29, 30-39 and
			// 40-49, so they stay ascending and distinct, with a bonus of 1 to 9; the day counts
			// down from 11/23 to 11/01, then 10/28 and 10/27. Since 3*k%10 is (3*k)%10, k = 5
			// gives "11/23/2026,6,15,25,35,45,1" and k = 29 gives "10/27/2026,3,17,23,31,49,7".
			sb.append(String.format("%02d/%02d/2026,%d,%d,%d,%d,%d,%d%n", 11 - k / 28, 28 - k % 28, 1 + k % 9,
					10 + 3 * k % 10, 20 + 7 * k % 10, 30 + 9 * k % 10, 40 + k % 10, 1 + (k % 9 + 4) % 9));
		}
		load(writeData("Lotto_6_49_1", sb.toString()));
	}

	<T extends Activity> T open(int action, Class<T> type) {
		LotteryHomeScreen.popupDisabled = true;
		main.filterSet.onActionSelected(action);
		return launch(type, nextStarted());
	}

	/** Waits for the analysis thread's last toast and its refresh. */
	void awaitAnalysis(ViewResultsDialog vr) throws Exception {
		// Polls every 50 ms for up to 400 rounds (about 20 s) until the analysis thread is parked
		// in WAITING and the latest toast is the efficiency one; on timeout the loop just ends and
		// the assertions that follow fail instead.
		for (int i = 0; i < 400 && !(vr.analyticsThread.getState() == Thread.State.WAITING
				&& ShadowToast.getTextOfLatestToast().startsWith("Filters")); i++) {
			Thread.sleep(50);
		}
		idle();
	}

	static String text(View v) {
		return ((TextView) v).getText().toString().trim();
	}

	static int color(View v) {
		return ((TextView) v).getCurrentTextColor();
	}

	/**
	 * Splits the trimmed text on runs of whitespace and drops empty pieces, so "7 3" gives [7, 3]
	 * and an empty view gives an empty list.
	 */
	static List<Integer> numbers(View v) {
		return Arrays.stream(text(v).split("\\s+")).filter(s -> !s.isEmpty()).map(Integer::valueOf)
				.collect(Collectors.toList());
	}

	/**
	 * 0 stands for no background; a background that is not a ColorDrawable throws
	 * ClassCastException.
	 */
	static int background(View v) {
		return v.getBackground() == null ? 0 : ((ColorDrawable) v.getBackground()).getColor();
	}

	/**
	 * A null convertView makes getView build a fresh row on every call, so after a click the row
	 * must be fetched again to see its new highlight.
	 */
	static LinearLayout row(ViewResultsDialog vr, int i) {
		return (LinearLayout) vr.resultsAdapter.getView(i, null, vr.resultsList);
	}

	/**
	 * Down time and event time are both now, y is fixed at 30 and no meta keys are held; the bar
	 * laid out below is 60 high, so 30 is its middle.
	 */
	static void touch(View v, int action, float x) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 30, 0));
	}

	@Test
	public void drawHistoryColoursSelectsAndMarks() throws Exception {
		sample("france_loto_6_49_1");
		ViewResultsDialog vr = open(4, ViewResultsDialog.class);
		awaitAnalysis(vr);
		// The adapter lists 100 draws, while colours and hits are checked for the first 24
		// records.
		assertEquals(100, vr.resultsAdapter.getCount());
		assertEquals(-1, vr.resultsAdapter.getSelectedPosition());
		// code maps colour index 0 to 3 to white, red, BLUE and magenta; hits sums each filter's
		// hits and seen counts each index.
		int[] code = { Color.WHITE, Color.RED, BLUE, Color.MAGENTA }, hits = new int[4], seen = new int[4];
		int wins = 0;
		// Cell 0 of a row holds the date and cells 1 to 6 the six numbers, bonus last.
		for (int i = 0; i < 24; i++) {
			NumberSet r = LotteryHomeScreen.currentLottery.records.get(i);
			LinearLayout row = row(vr, i);
			int red = 0;
			for (int j = 0; j < 6; j++) {
				assertEquals("" + r.getNumbers()[j], text(row.getChildAt(j + 1)));
				assertEquals(code[r.colors[j]], color(row.getChildAt(j + 1)));
				red += r.colors[j] == 1 ? 1 : 0;
				seen[r.colors[j]]++;
			}
			// A game counts as a win when at least 4 of its six numbers are red.
			wins += red >= 4 ? 1 : 0;
			for (int f = 0; f < 4; f++) {
				hits[f] += r.hits[f];
			}
		}
		// Every colour index appears somewhere in the 24 games, so all four mappings are
		// exercised.
		assertTrue(Arrays.stream(seen).allMatch(n -> n > 0));
		assertTrue(ShadowToast.showedToast("In the past 24 games,\nat least 4 Red numbers\nwere predicted " + wins + " times"));
		String efficiency = "Filters Efficiency";
		// Percentages use integer division: 17 hits give 1700 / 24 = 70%.
		for (int f = 0; f < 4; f++) {
			efficiency += "\nFLT" + (f + 1) + ": " + hits[f] * 100 / 24 + "%";
		}
		assertEquals(efficiency, ShadowToast.getTextOfLatestToast());
		// The primes filter must be on exactly when FLT1 reaches 65%: 16 hits give 66% and on, 15
		// give 62% and off.
		assertEquals(hits[0] * 100 / 24 >= 65, LotteryHomeScreen.primesFilterOn);
		LinearLayout row0 = row(vr, 0), row1 = row(vr, 1);
		// 7 10 17 42 44 | 28, then 2 13 14 17 38 | 13: 17 is repeated in the next draw
		assertEquals("11/28/2026", text(row0.getChildAt(0)));
		assertEquals(Color.MAGENTA, color(row0.getChildAt(3)));
		// Row 1 is selected by its date cell, then cell 3 of row 0 (17) is tapped; the selection
		// stays at 1, row 0 gets its own dark shade with the tapped cell in DKGRAY, and row 2
		// keeps no background.
		row1.getChildAt(0).performClick();
		row0.getChildAt(3).performClick();
		assertEquals(1, vr.resultsAdapter.getSelectedPosition());
		assertEquals(0xFF505000, background(row(vr, 1)));
		row0 = row(vr, 0);
		assertEquals(0xFF303030, background(row0));
		assertEquals(Color.DKGRAY, background(row0.getChildAt(3)));
		assertEquals(0, background(row(vr, 2)));
	}

	@Test
	public void repeatsMatchMainNumbersAnywhereAndBonusOnlyWithBonus() throws Exception {
		ownData();
		LotteryHomeScreen.popupDisabled = true;
		main.filterSet.onActionSelected(4);
		// Built with a controller instead of launch so that the test can destroy the screen
		// afterwards.
		ActivityController<ViewResultsDialog> screen = Robolectric.buildActivity(ViewResultsDialog.class, nextStarted()).setup();
		ViewResultsDialog vr = screen.get();
		awaitAnalysis(vr);
		int[] c0 = LotteryHomeScreen.currentLottery.records.get(0).colors;
		int[] c1 = LotteryHomeScreen.currentLottery.records.get(1).colors;
		// 5 12 23 34 45 | 7, then 3 5 13 24 35 | 7, then 4 14 25 36 46 | 3
		for (int j = 0; j < 6; j++) {
			// In draw 0, main 5 recurs among draw 1's main numbers and bonus 7 as its bonus, so
			// only positions 0 and 5 take colour 3; draw 1's main 3 equals only draw 2's bonus,
			// which does not count, so no position of draw 1 does.
			assertEquals(j == 0 || j == 5, c0[j] == 3);
			assertTrue(c1[j] != 3);
		}
		// Closing the screen ends the analysis thread.
		screen.destroy();
		// join waits at most 5 s; isAlive being false proves the thread finished within that time.
		vr.analyticsThread.join(5000);
		assertFalse(vr.analyticsThread.isAlive());
	}

	@Test
	public void statByNumberCountsColoursAndSorts() {
		sample("france_loto_6_49_1");
		StatByNumberActivity s = open(8, StatByNumberActivity.class);
		List<NumberSet> d = LotteryHomeScreen.currentLottery.records;
		// Index n counts how often n came among the first five numbers of the first 24 records;
		// index 0 stays unused.
		int[] count = new int[50];
		for (int i = 0; i < 24; i++) {
			for (int j = 0; j < 5; j++) {
				count[d.get(i).getNumbers()[j]]++;
			}
		}
		assertEquals(49, s.numberAdapter.getCount());
		for (int n = 1; n <= 49; n++) {
			View v = s.numberAdapter.getView(n - 1, null, s.circleList);
			assertEquals("" + n, text(v.findViewById(R.id.name)));
			assertEquals(count[n] + " times in 24 games", text(v.findViewById(R.id.description)));
			// The expected count per number is 24 * 5 / 49.0 ≈ 2.45, so 0 to 2 draws show red and
			// 3 or more BLUE; the five main numbers of draw 0 show white instead.
			int colour = count[n] < 24 * 5 / 49.0 ? Color.RED : BLUE;
			assertEquals(n == 7 || n == 10 || n == 17 || n == 42 || n == 44 ? Color.WHITE : colour,
					color(v.findViewById(R.id.name)));
		}
		// Menu item 1 sorts by frequency, so counts must be non-decreasing down the list.
		s.findViewById(R.id.sortBy).performClick();
		s.onMenuItemClick(s.sortMenu.getMenu().findItem(1));
		assertEquals("Sorted By\nFrequency", ((TextView) s.findViewById(R.id.sortBy)).getText().toString());
		for (int i = 1; i < 49; i++) {
			assertTrue(count[(Integer) s.numberAdapter.getItem(i - 1)] <= count[(Integer) s.numberAdapter.getItem(i)]);
		}
	}

	@Test
	public void pairsMarkNumbersNeverDrawnWithThePick() {
		sample("france_loto_6_49_1");
		// Action 7 opens the settings popup, whose save stores the recent period on
		// currentLottery.
		main.filterSet.onActionSelected(7);
		View settings = main.filterSet.popupWindow.getContentView();
		((EditText) settings.findViewById(R.id.recentPeriod)).setText("90");
		settings.findViewById(R.id.save).performClick();
		assertEquals(90, LotteryHomeScreen.currentLottery.recentDays);
		PairsActivity p = open(9, PairsActivity.class);
		// One strip per ball: five main balls and the bonus.
		assertEquals(6, p.listViews.size());
		BallAdapter a0 = p.adapters.get(0), a1 = p.adapters.get(1);
		LinearLayout row0 = p.listViews.get(0).row, row1 = p.listViews.get(1).row;
		// Strip 0 lists its red numbers before its blue ones, so its first child is the first red
		// number.
		assertEquals(a0.redNumbers.size() + a0.blueNumbers.size(), row0.getChildCount());
		assertEquals("" + a0.redNumbers.get(0), text(row0.getChildAt(0).findViewById(R.id.nbr)));

		row0.getChildAt(0).performClick();
		int x = a0.redNumbers.get(0);
		assertEquals(Color.YELLOW, color(row0.getChildAt(0).findViewById(R.id.nbr)));
		assertEquals("Found paired numbers for\n# " + x + " in Ball# 2", ShadowToast.getTextOfLatestToast());
		int marked = 0;
		for (int i = 0; i < a1.getCount(); i++) {
			int y = Integer.parseInt(a1.getListItem(i).getDesc());
			boolean shared = false;
			// a game pairs them when x and y occur twice in all (so x, y, y as main and bonus do not)
			for (int g = 0; g <= 90; g++) {
				// Records 0 through 90 are scanned, one more than recentDays; x and y share a game
				// when together they occur exactly twice in it.
				int[] game = LotteryHomeScreen.currentLottery.records.get(g).getNumbers();
				shared |= IntStream.of(game).filter(n -> n == x).count() + IntStream.of(game).filter(n -> n == y).count() == 2;
			}
			boolean mark = a1.getListItem(i).isSelected();
			// A number on strip 1 is marked, and shown yellow, only when it never shared a game
			// with x.
			assertEquals("" + y, !shared, mark);
			assertEquals(mark ? Color.YELLOW : Color.WHITE, color(row1.getChildAt(i).findViewById(R.id.nbr)));
			marked += mark ? 1 : 0;
		}
		assertTrue(marked > 0);
	}

	static int at(PairsActivity p, int b, int n) {
		int i = 0;
		while (!p.adapters.get(b).getListItem(i).getDesc().equals("" + n)) {
			i++;
		}
		return i;
	}

	static boolean marked(PairsActivity p, int b, int n) {
		return p.adapters.get(b).getListItem(at(p, b, n)).isSelected();
	}

	static int marks(PairsActivity p, int b) {
		int count = 0;
		for (int i = 0; i < p.adapters.get(b).getCount(); i++) {
			count += p.adapters.get(b).getListItem(i).isSelected() ? 1 : 0;
		}
		return count;
	}

	@Test
	public void pairsNewPickClearsLaterStripsAndLastMainBallLooksUpNothing() throws Exception {
		ownData();
		PairsActivity p = open(9, PairsActivity.class);
		// Picks on strips 0 and 1 fill marks on strip 2.
		p.listViews.get(0).row.getChildAt(0).performClick();
		p.listViews.get(1).row.getChildAt(0).performClick();
		assertTrue(marks(p, 2) > 0);
		// A new pick on strip 0 replaces the old one there and clears the marks of the later
		// strips.
		p.listViews.get(0).row.getChildAt(1).performClick();
		assertEquals(1, marks(p, 0));
		assertEquals(0, marks(p, 2));
		int toasts = ShadowToast.shownToastCount();
		// Strip 4, the last main ball, takes the pick but marks nothing on the bonus strip and
		// shows no toast.
		p.listViews.get(4).row.getChildAt(0).performClick();
		assertEquals(1, marks(p, 4));
		assertEquals(0, marks(p, 5));
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void pairsOfAShortHistoryReadOnlyItsGames() throws Exception {
		start();
		// 9 draws, padded to 24 records: as many as the analysed games
		load(writeData("Short_6_49_1", "11/28/2026,5,12,23,34,45,7\n11/27/2026,3,5,13,24,35,7\n"
				+ "11/26/2026,4,14,25,36,46,3\n11/25/2026,6,16,26,37,47,16\n11/24/2026,2,18,27,38,48,2\n"
				+ "11/23/2026,1,8,19,30,41,5\n11/22/2026,7,9,20,31,42,6\n11/21/2026,10,11,21,32,43,8\n"
				+ "11/20/2026,15,17,22,33,44,9\n"));
		assertEquals(24, LotteryHomeScreen.currentLottery.records.size());
		PairsActivity p = open(9, PairsActivity.class);
		// With only nine real draws most numbers never met the pick, so strip 1 must get marks.
		p.listViews.get(0).row.getChildAt(0).performClick();
		assertTrue(marks(p, 1) > 0);
	}

	/** Every listed triple is of the given numbers, and drawn never or at least once. */
	static void assertTriples(TriplesListAdapter a, List<Integer> numbers, boolean never) {
		// An empty list fails here; Item1 to Item3 are strings, parsed before the containment
		// check.
		assertTrue(a.getCount() > 0);
		for (int i = 0; i < a.getCount(); i++) {
			TripleItem item = (TripleItem) a.getItem(i);
			assertEquals(never, item.description.equals("0 times"));
			assertTrue(numbers.containsAll(List.of(Integer.valueOf(item.Item1), Integer.valueOf(item.Item2),
					Integer.valueOf(item.Item3))));
		}
	}

	@Test
	public void triplesFrequentNeverOccurredAndPicked() {
		sample("france_loto_6_49_1");
		// Action 33 opens the triples screen, which first lists triples of the sum filter's
		// negativeIndexes, each drawn at least once.
		TriplesActivity t = open(33, TriplesActivity.class);
		TriplesListAdapter a = t.tripleAdapter;
		ChartData sum = LotteryHomeScreen.filterData.get("Sum of Numbers Filter");
		assertTriples(a, sum.negativeIndexes, false);
		assertEquals(((TripleItem) a.getItem(0)).Item1, text(a.getView(0, null, t.circleList).findViewById(R.id.nbr1)));
		// Menu item 2 switches to triples of the positiveIndexes that were never drawn.
		t.onMenuItemClick(t.sortMenu.getMenu().findItem(2));
		assertTriples(a, sum.positiveIndexes, true);

		// Menu item 3 opens the number picker; numberViews.get(n - 1) is number n.
		t.onMenuItemClick(t.sortMenu.getMenu().findItem(3));
		assertTrue(t.pickerWindow.isShowing());
		View picker = t.pickerWindow.getContentView();
		for (int n = 1; n <= 11; n++) {
			t.numberViews.get(n - 1).performClick();
		}
		// Eleven picks are refused with a toast; ten are accepted further down.
		picker.findViewById(R.id.show).performClick();
		assertEquals("Please select less then 10 numbers", ShadowToast.getTextOfLatestToast());
		// After clear, 1 and 2 are picked and 2 is tapped again; with two numbers show is refused,
		// and the final count of 120 shows that 2 is still picked.
		picker.findViewById(R.id.clear).performClick();
		t.numberViews.get(0).performClick();
		t.numberViews.get(1).performClick();
		t.numberViews.get(1).performClick();
		picker.findViewById(R.id.show).performClick();
		assertEquals("Please select at least 3 numbers", ShadowToast.getTextOfLatestToast());
		for (int n = 3; n <= 10; n++) {
			t.numberViews.get(n - 1).performClick();
		}
		picker.findViewById(R.id.show).performClick();
		assertFalse(t.pickerWindow.isShowing());
		// Numbers 1 to 10 give C(10, 3) = 10 * 9 * 8 / 6 = 120 triples, drawn or not.
		assertEquals(120, a.getCount());
	}

	@Test
	public void triplesCountEveryDrawOnceWhateverItsPadding() throws Exception {
		ownData();
		TriplesActivity t = open(33, TriplesActivity.class);
		t.onMenuItemClick(t.sortMenu.getMenu().findItem(3));
		// 3 17 23 come together only in the oldest draw, which padding repeats four times
		for (int n : new int[] { 3, 17, 23 }) {
			// These are draw k = 29 of ownData; however often padding repeats it, it must count
			// once.
			t.numberViews.get(n - 1).performClick();
		}
		t.pickerWindow.getContentView().findViewById(R.id.show).performClick();
		assertEquals(1, t.tripleAdapter.getCount());
		assertEquals("1 times", ((TripleItem) t.tripleAdapter.getItem(0)).description);
	}

	@Test
	public void generatorRowsColourRangePickerAndButtons() {
		sample("france_loto_6_49_1");
		LotteryHomeScreen home = main.filterSet;
		// Action 3 opens the generator popup; n1 and n2 show the candidates of balls 0 and 1.
		home.onActionSelected(3);
		assertTrue(home.popupWindow.isShowing());
		View pop = home.popupWindow.getContentView();
		ChartData ball0 = LotteryHomeScreen.filterData.get("Ball#0");
		ChartData ball1 = LotteryHomeScreen.filterData.get("Ball#1");
		TextView n1 = pop.findViewById(R.id.n1), n2 = pop.findViewById(R.id.n2);
		// Ball 0 starts with its positiveIndexes in red; btn1 switches n1 to negativeIndexes in
		// BLUE.
		assertEquals(ball0.positiveIndexes, numbers(n1));
		assertEquals(Color.RED, n1.getCurrentTextColor());
		assertEquals(View.GONE, pop.findViewById(R.id.l7).getVisibility());
		pop.findViewById(R.id.btn1).performClick();
		assertEquals(ball0.negativeIndexes, numbers(n1));
		assertEquals(BLUE, n1.getCurrentTextColor());

		// Tapping n2 opens a picker in which ball 1's positiveIndexes are yellow.
		n2.performClick();
		assertTrue(home.pickerWindow.isShowing());
		HashSet<Integer> yellow = new HashSet<Integer>();
		for (TextView tv : home.pickerViews) {
			if (tv.getCurrentTextColor() == Color.YELLOW) {
				yellow.add(Integer.parseInt(text(tv)));
			}
		}
		assertEquals(new HashSet<Integer>(ball1.positiveIndexes), yellow);
		View picker = home.pickerWindow.getContentView();
		// clear keeps the picker open; pickerViews.get(i) is number i + 1, so the picks are 7 then
		// 3, kept in tap order, and save closes the picker and shows them in white.
		picker.findViewById(R.id.clear).performClick();
		assertTrue(home.pickerWindow.isShowing());
		home.pickerViews.get(6).performClick();
		home.pickerViews.get(2).performClick();
		picker.findViewById(R.id.save).performClick();
		assertNull(home.pickerWindow);
		assertEquals("7 3", text(n2));
		assertEquals(Color.WHITE, n2.getCurrentTextColor());
		// Close discards the new pick of 10 and leaves n2 as it was.
		n2.performClick();
		home.pickerViews.get(9).performClick();
		home.pickerWindow.getContentView().findViewById(R.id.close).performClick();
		assertNull(home.pickerWindow);
		assertEquals("7 3", text(n2));

		LinearLayout range = pop.findViewById(R.id.range);
		RangeSeekBar<?> bar = (RangeSeekBar<?>) range.getChildAt(range.getChildCount() - 1);
		// A bar without a size yet is laid out at 400 x 60 so that touches at its middle land on
		// it.
		if (bar.getWidth() == 0) {
			bar.layout(0, 0, 400, 60);
		}
		// A press and release at the horizontal middle sets the band described below; that turns
		// off filter 0's checkbox and the primes filter.
		touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f);
		touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f);
		assertFalse(((CheckBox) pop.findViewById(R.id.checkBoxFlt0)).isChecked());
		assertFalse(LotteryHomeScreen.primesFilterOn);
		// -100..0 keeps the numbers drawn no more often than expected: the red ones that were
		// drawn (an undrawn one may miss the band's lower edge, 0, by a rounding), no blue ones
		for (int n : ball0.positiveIndexes) {
			// A red number missing from n1 passes only when values[2] at its offset from
			// sampleCount is 0.
			assertTrue("" + n, ball0.values[2][n - ball0.sampleCount] == 0 || numbers(n1).contains(n));
		}
		assertTrue(Collections.disjoint(numbers(n1), ball0.negativeIndexes));
		assertEquals(Color.WHITE, n1.getCurrentTextColor());

		// Generate only shows the free-version toast; settings switches the popup to the layout
		// holding recentPeriod.
		pop.findViewById(R.id.generate).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("This functionality is disabled in this FREE version."));
		pop.findViewById(R.id.settings).performClick();
		assertTrue(home.popupWindow.getContentView().findViewById(R.id.recentPeriod) != null);
	}
}
