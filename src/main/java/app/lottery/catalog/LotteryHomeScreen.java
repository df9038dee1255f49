/*
 * Runs the main screen of a lottery statistics app: it loads a draw-history text file into the
 * static currentLottery, cleans and pads its records, rebuilds a summary table and text from
 * per-filter chart data, and shows draggable popups for generating numbers, help, settings, the
 * latest result and picking numbers. Loading starts by setting selectedFilePath, usually from a
 * file-dialog result in onActivityResult; loadLottery then parses the records and calls
 * refreshSummary, which clears state with resetState and asks the activity to rebuild filterData
 * before reading it. Menu ids reach onActionSelected, which guards the actions that need data, and
 * help-wrapped actions finish in launchAction. The static fields are shared across instances,
 * popupWindow holds one popup at a time, and every popup shares popupX and popupY.
 */
package app.lottery.catalog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import app.chart.ChartData;
import app.chart.ComparisonChartBuilder;
import app.chart.SpeedChartBuilder;
import app.chart.TemperatureChartBuilder;
import app.lottery.model.DataSet;
import app.lottery.model.NumberSet;
import app.primes.ColumnHistogram;
import app.lottery.util.FileUtils;
import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;
import rov.main.R;
import rov.main.dialog.FileDialog;
import rov.main.dialog.ImportDialog;
import rov.main.dialog.ViewResultsDialog;
import rov.main.ui.MainActivity;
import rov.main.ui.PairsActivity;
import rov.main.ui.StatByNumberActivity;
import rov.main.ui.TriplesActivity;

/**
 * Holds the screen logic for one MainActivity; the constructor needs that activity for display
 * size and preferences, and every popup is inflated from it.
 */
public class LotteryHomeScreen {

	/**
	 * The loaded lottery, null until loadLottery runs; most methods here use it without a null
	 * check, so onActionSelected refuses data-dependent actions while it or filterData is null.
	 */
	public static DataSet currentLottery;
	/**
	 * Copied into selectedFilePath when the import result (request code 5) arrives, whatever the
	 * result code.
	 */
	public static String pendingPath = "";
	public static String pendingName;
	/**
	 * Full path of the file to load or delete; the part after the last separator is the file name
	 * used as the lottery key.
	 */
	public static String selectedFilePath;

	/**
	 * The four filter keys, the same strings used to look up filterData in onActionSelected and
	 * refreshSummary.
	 */
	public static final String[] filterNames = new String[] { "Primes Counter Filter",
			"Sum of Primes Kft. Filter", "Numbers Distance Filter",
			"Sum of Numbers Filter" };

	public static Hashtable<String, ArrayList<Integer>> filterNumbers;
	/**
	 * Chart data keyed by the filter names above and by "Ball#k" for ball index k; resetState sets
	 * it to null, and refreshSummary reads it only if it is non-null after the activity's
	 * initFilters call.
	 */
	public static Hashtable<String, ChartData> filterData;

	/**
	 * Display height in pixels, read once by the constructor to pick textSize and the starting
	 * popupY.
	 */
	public static int screenHeight;
	/**
	 * Shared screen position of every popup; each drag listener writes it, so the next popup opens
	 * where the last one was dropped.
	 */
	public int popupX = 200;
	public int popupY = 600;
	/**
	 * The single slot for the generator, help, settings and prediction popups; each show method
	 * dismisses the current one before replacing it.
	 */
	public PopupWindow popupWindow = null;
	/**
	 * Number picker window, kept apart from popupWindow; it is null when no picker is open, and
	 * actions 3 and 7 plus the generator's Settings button do nothing while it is open.
	 */
	public PopupWindow pickerWindow = null;
	public ImageView distributionChart;
	public TextView redNumbersView;
	public TextView blueNumbersView;
	/**
	 * True while the prediction popup shows the numbers, false while it shows help text;
	 * showPrediction resets it to true.
	 */
	public boolean predictionExpanded = true;
	public MainActivity activity;
	/**
	 * Touch point inside the popup at ACTION_DOWN, subtracted from the raw finger coordinates on
	 * ACTION_MOVE so the grabbed point stays under the finger.
	 */
	public int touchStartX, touchStartY;

	/**
	 * Cycled in order by openVideo, with videoIndex as the position of the next one to open.
	 */
	public static String[] videoIds = new String[] { "pZLegFMDUS0",
			"bxRGydWBTPQ", "-R-lFtojuKs", "H4l3jDIZLC0", "cVmPBRYDyj4",
			"TF612M-QX7w" };
	public static int videoIndex = 0;
	public static String[] sectionNames = new String[] { "Generator, basic features",
			"Settings and Analytics",
			"Generator, Settings, Red and Blue values",
			"Introduction", "Statistics ",
			"Statistics 2" };

	/**
	 * Plain-text summary built by refreshSummary and buildFilterText; resetState replaces it with
	 * an empty buffer.
	 */
	public static StringBuffer summaryText = new StringBuffer();
	/**
	 * Summary cells, 3 rows by 40 columns. buildFilterText results go to row 0 (threshold text),
	 * row 1 (Red list) and row 2 (Blue list). The column selects the section: 1 for the lottery, 3
	 * and 7 for settings, 10 to 13 for filters and 20 to 28 for balls.
	 */
	public static String[][] summaryTable = new String[3][40];

	public static int defaultRecordLimit = 25000;
	/**
	 * Reset to defaultRecordLimit by every resetState.
	 */
	public static int recordLimit = defaultRecordLimit;

	/**
	 * Filter switches shown as the generator's checkboxes; resetState turns them all on and moving
	 * the range slider turns them all off.
	 */
	public static boolean primesFilterOn = true;
	public static boolean sumPrimesFilterOn = true;
	public static boolean distanceFilterOn = true;
	public static boolean sumNumbersFilterOn = true;

	/**
	 * 12 by default; the constructor raises it to 24 above 1000 pixels of height and to 36 above
	 * 1500.
	 */
	public static float textSize = 12.0f;
	public static int startMode = 1;
	public static boolean popupDisabled = false;

	public static String errorMessage = "";
	public static int defaultStep = 3;
	public static int maxRecords = 5000;
	public static StringBuffer logBuffer = new StringBuffer();

	/**
	 * Bound to the nine number buttons of the prediction popup each time showPrediction runs.
	 */
	public Button predictionButton1;
	public Button predictionButton2;
	public Button predictionButton3;
	public Button predictionButton4;
	public Button predictionButton5;
	public Button predictionButton6;
	public Button predictionButton7;
	public Button predictionButton8;
	public Button predictionButton9;

	/**
	 * One result view per ball slot 0 to 8, rebound to the open generator popup's views by
	 * showBallNumbers and showRangeNumbers.
	 */
	public TextView[] resultViews = new TextView[9];
	/**
	 * For each ball slot, Color.RED lists positive indexes and 0xFF62B2FF lists negative ones;
	 * showBallNumbers reads it and each row's ball button flips it.
	 */
	public int[] ballColors = new int[9];

	/**
	 * Number cells of the open picker, recolored by its Clear and Close buttons.
	 */
	public ArrayList<TextView> pickerViews = new ArrayList<TextView>();
	/**
	 * Numbers highlighted in the picker, in the order they were chosen; rebuilt each time a picker
	 * opens.
	 */
	public ArrayList<Integer> selectedNumbers = new ArrayList<Integer>();

	/********** Actions *******************************************/
	public static void saveSettings(LotteryHomeScreen screen) {
		screen.activity
				.getPreferences(Context.MODE_PRIVATE)
				.edit()
				.putString(currentLottery.name + "_recent",
						"" + currentLottery.recentDays).commit();
		screen.activity.getPreferences(Context.MODE_PRIVATE).edit()
				.putString(currentLottery.name + "_sigma", "" + currentLottery.sigma)
				.commit();
		screen.activity.getPreferences(Context.MODE_PRIVATE).edit()
				.putString(currentLottery.name + "_generate", "" + currentLottery.generateMode)
				.commit();
		screen.activity.getPreferences(Context.MODE_PRIVATE).edit()
				.putBoolean("disable_popup", popupDisabled)
				.commit();
	}

	/**
	 * Starts the screen behind an action once its help popup is closed, or directly when popups
	 * are disabled. Import uses request code 5 instead of its action id, and onActivityResult
	 * handles that code before its result-code check. Actions 4 and 19 pass their id as the
	 * request code so the result switch matches. Ids with no case do nothing.
	 */
	public final void launchAction(int actionId) {
		switch (actionId) {
		case 2:
			Intent importIntent = new Intent(activity, ImportDialog.class);
			activity.startActivityForResult(importIntent, 5);
			break;

		case 4:
			Intent historyIntent = new Intent(activity, ViewResultsDialog.class);
			activity.startActivityForResult(historyIntent, actionId);
			break;

		case 9:
			// Opened without a result, so onActivityResult is not involved.
			activity.startActivity(new Intent(activity, PairsActivity.class));
			break;

		case 19:
			Intent deleteIntent = new Intent(activity, FileDialog.class);
			// The dialog starts in the app's external "db" folder, where the data files live.
			deleteIntent.putExtra("START_PATH", activity
					.getExternalFilesDir("db").getPath());
			deleteIntent.putExtra("TITLE", "Select file to Delete");
			activity.startActivityForResult(deleteIntent, actionId);
			break;
		}
	}

	/**
	 * Routes dialog results back here. It is synchronized, so two results cannot run loadLottery
	 * or refreshSummary at once on this instance. Any exception is logged with the request code
	 * and not rethrown.
	 */
	public synchronized void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		try {
			// The import result is handled before the RESULT_OK check, so a cancelled import still
			// loads whatever pendingPath holds.
			if (requestCode == 5) {
				// Import
				selectedFilePath = pendingPath;
				loadLottery();

			} else {

				if (Activity.RESULT_OK != resultCode) {
					return;
				}

				switch (requestCode) {

				// Request code 1 comes from openFileDialog via action 1; the dialog returns the
				// chosen path in RESULT_FILE.
				case 1:
					selectedFilePath = data.getStringExtra("RESULT_FILE");
					loadLottery();
					break;

				// Returning from the history screen only rebuilds the summary.
				case 4:
					refreshSummary();
					break;

				case 19:
					selectedFilePath = data.getStringExtra("RESULT_FILE");
					deleteFile();
					break;
				}
			}

		} catch (Exception e) {
			this.activity.logError("Activity on Result: " + requestCode + "\n", e);
		}
	}

	/**
	 * Reads the chosen file, finds or builds the matching DataSet, loads its saved settings,
	 * parses and validates the records, pads short histories, drops records above maxNumber and
	 * rebuilds the summary. Errors inside the parse block are logged, and loading continues with
	 * whatever currentLottery holds.
	 */
	public final void loadLottery() throws IOException {
		boolean dailyUpdateAllowed;

		String text = FileUtils.readFile(selectedFilePath);
		String name = selectedFilePath
				.substring(selectedFilePath.lastIndexOf(File.separator) + 1);

		// create current Lottery
		ArrayList<DataSet> lotteries = LotteryCatalog
				.loadLotteries();
		currentLottery = null;
		// If several catalog entries share the file name, the last one wins because the loop does
		// not stop at a match.
		for (DataSet lottery : lotteries) {
			if (lottery.fileName.equals(name)) {
				currentLottery = lottery;
			}
		}

		try {

			// Unknown files must be named like "Game_6_49_1". The three trailing underscore fields
			// are read right to left as bonus, maxNumber and columns, giving bonus 1, maxNumber 49
			// and columns 6. The last field must be digits only; any other text, or fewer than
			// three underscores, throws, and the catch below logs it.
			if (currentLottery == null) {
				currentLottery = new DataSet();
				currentLottery.name = name;
				String t;
				t = name.substring(name.lastIndexOf("_") + 1);
				name = name.substring(0, name.lastIndexOf("_"));
				currentLottery.bonus = Integer.parseInt(t);
				t = name.substring(name.lastIndexOf("_") + 1);
				name = name.substring(0, name.lastIndexOf("_"));
				currentLottery.maxNumber = Integer.parseInt(t);
				t = name.substring(name.lastIndexOf("_") + 1);
				name = name.substring(0, name.lastIndexOf("_"));
				currentLottery.columns = Integer.parseInt(t);
			}

			// Settings come from preferences keyed by currentLottery.name, so the name must
			// already be set.
			loadSettings();
			// parseRecords needs columns and bonus already set, because it uses them to accept and
			// sort each record.
			currentLottery.setRecords( parseRecords(text, currentLottery));
			validateLottery(currentLottery);

			// Pad data sets with few records by repeating older records
			if (currentLottery.records.size() < 200) {
				activity.logInfo(currentLottery.name + ": has < 200 records");
				List<NumberSet> ls = currentLottery.records;
				int size = ls.size();
				int l = 3 * size / 4;
				for (int i = l; i < size; i++) {
					ls.add(ls.get(i));
				}
				l = size / 2;
				for (int i = l; i < size; i++) {
					ls.add(ls.get(i));
				}
				l = size / 4;
				for (int i = l; i < size; i++) {
					ls.add(ls.get(i));
				}
			}

		} catch (Exception e) {
			this.activity.logError("Error: Parse File: ", e);
		}

		// Checks if the file belongs to a known lottery
		dailyUpdateAllowed = false;
		for (DataSet lottery : LotteryCatalog.loadLotteries()) {
			if (currentLottery.fileName.equals(lottery.fileName)) {
				dailyUpdateAllowed = true;
				break;
			}
		}
		MainActivity.initialized = dailyUpdateAllowed; 
		this.activity.showToast("Lottery auto-update is not allowed in the Free version.");

		// Remove older records which have numbers > current Max Number
		List<NumberSet> ls = currentLottery.records;
		List<NumberSet> remove = new ArrayList<NumberSet>();
		for (NumberSet record : ls) {
			int[] ns = record.getNumbers();
			for (int i = 0; i < ns.length; i++) {
				if (ns[i] > currentLottery.maxNumber) {
					remove.add(record);
					break;
				}
			}
		}
		ls.removeAll(remove);

		// Runs even when parsing failed above, so the summary reflects whatever records remain.
		refreshSummary();
	}

	/**
	 * Deletes the file at selectedFilePath, which onActivityResult sets from the delete dialog's
	 * RESULT_FILE, and reports the bare file name.
	 */
	public final void deleteFile() {
		String name = selectedFilePath
				.substring(selectedFilePath.lastIndexOf(File.separator) + 1);
		File file = new File(selectedFilePath);
		file.delete();
		activity.showToast(name + " - deleted");
	}

	/**
	 * Fills recentDays, sigma and generateMode from the keys saveSettings writes. When a key is
	 * absent, the defaults are 24 games, sigma 2 and "Red Numbers".
	 */
	public final void loadSettings() {
		String recent = activity.getPreferences(Context.MODE_PRIVATE)
				.getString(currentLottery.name + "_recent", "24");
		currentLottery.recentDays = Integer.parseInt(recent);
		String sigma = activity.getPreferences(Context.MODE_PRIVATE)
				.getString(currentLottery.name + "_sigma", "2");
		currentLottery.sigma = Integer.parseInt(sigma);
		String generate = activity.getPreferences(Context.MODE_PRIVATE)
				.getString(currentLottery.name + "_generate", "Red Numbers");
		currentLottery.generateMode = generate;
	}

	/**
	 * Builds the generator popup: one row per ball, filter checkboxes, a percent range slider, and
	 * Close, Settings and Generate buttons. When filterData is null it closes any open popup and
	 * returns quietly, because each ball row reads filterData. The NewApi suppression covers the
	 * animation end action used by Generate.
	 */
	@SuppressLint("NewApi")
	public final void showGeneratorPopup() {

		try {
			if (popupWindow != null) {
				popupWindow.dismiss();
			}

			if (filterData == null) {
				return;
			}

			LayoutInflater inflater = LayoutInflater.from(activity);
			final View popupView = inflater.inflate(
					R.layout.popup_generator, null);
			popupWindow = new PopupWindow(popupView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			// init ball rows
			setupBallRow(0, R.id.n1, R.id.btn1, R.id.l1, R.id.c1, popupView);
			setupBallRow(1, R.id.n2, R.id.btn2, R.id.l2, R.id.c2, popupView);
			setupBallRow(2, R.id.n3, R.id.btn3, R.id.l3, R.id.c3, popupView);
			setupBallRow(3, R.id.n4, R.id.btn4, R.id.l4, R.id.c4, popupView);
			setupBallRow(4, R.id.n5, R.id.btn5, R.id.l5, R.id.c5, popupView);
			setupBallRow(5, R.id.n6, R.id.btn6, R.id.l6, R.id.c6, popupView);
			setupBallRow(6, R.id.n7, R.id.btn7, R.id.l7, R.id.c7, popupView);
			setupBallRow(7, R.id.n8, R.id.btn8, R.id.l8, R.id.c8, popupView);
			setupBallRow(8, R.id.n9, R.id.btn9, R.id.l9, R.id.c9, popupView);

			// init filters
			CheckBox primes = (CheckBox) popupView
					.findViewById(R.id.checkBoxFlt0);
			CheckBox sumPrimes = (CheckBox) popupView
					.findViewById(R.id.checkBoxFlt1);
			CheckBox distance = (CheckBox) popupView
					.findViewById(R.id.checkBoxFlt2);
			CheckBox sumNumbers = (CheckBox) popupView
					.findViewById(R.id.checkBoxFlt3);

			// The checkboxes start from the static flags, which resetState sets to true.
			primes.setChecked(primesFilterOn);
			sumPrimes.setChecked(sumPrimesFilterOn);
			distance.setChecked(distanceFilterOn);
			sumNumbers.setChecked(sumNumbersFilterOn);

			RadioButton r2 = (RadioButton) popupView
					.findViewById(R.id.coincidences2);
			RadioButton r3 = (RadioButton) popupView
					.findViewById(R.id.coincidences3);

			// create a range slider
			RangeSeekBar<Integer> seekBar = new RangeSeekBar<Integer>(-100, 100,
					activity);
			seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeChangeListener<Integer>() {
				@Override
				public void onRangeChanged(RangeSeekBar rangeSeekBar,
						Integer minValue, Integer maxValue) {

					// Looked up again from the captured popupView, because the outer locals are
					// not final.
					CheckBox primes = (CheckBox) popupView
							.findViewById(R.id.checkBoxFlt0);
					CheckBox sumPrimes = (CheckBox) popupView
							.findViewById(R.id.checkBoxFlt1);
					CheckBox distance = (CheckBox) popupView
							.findViewById(R.id.checkBoxFlt2);
					CheckBox sumNumbers = (CheckBox) popupView
							.findViewById(R.id.checkBoxFlt3);

					// Moving the slider switches off all four filters, both on screen and in the
					// static flags, then lists for each ball the numbers that fall in the chosen
					// range.
					primes.setChecked(false);
					sumPrimes.setChecked(false);
					distance.setChecked(false);
					sumNumbers.setChecked(false);

					primesFilterOn = false;
					sumPrimesFilterOn = false;
					distanceFilterOn = false;
					sumNumbersFilterOn = false;

					showRangeNumbers(popupView, 0, R.id.n1, minValue.intValue(), maxValue.intValue());
					showRangeNumbers(popupView, 1, R.id.n2, minValue.intValue(), maxValue.intValue());
					showRangeNumbers(popupView, 2, R.id.n3, minValue.intValue(), maxValue.intValue());
					showRangeNumbers(popupView, 3, R.id.n4, minValue.intValue(), maxValue.intValue());
					showRangeNumbers(popupView, 4, R.id.n5, minValue.intValue(), maxValue.intValue());
					showRangeNumbers(popupView, 5, R.id.n6, minValue.intValue(), maxValue.intValue());
					showRangeNumbers(popupView, 6, R.id.n7, minValue.intValue(), maxValue.intValue());
					showRangeNumbers(popupView, 7, R.id.n8, minValue.intValue(), maxValue.intValue());
					showRangeNumbers(popupView, 8, R.id.n9, minValue.intValue(), maxValue.intValue());
				}
			});
			LinearLayout layout = (LinearLayout) popupView
					.findViewById(R.id.range);
			layout.addView(seekBar);

			// close button binding
			Button button = (Button) popupView.findViewById(R.id.close);
			button.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closing the generator also closes any open number picker, whose Save writes
					// into this popup's views.
					if (pickerWindow != null) {
						pickerWindow.dismiss();
						pickerWindow = null;
					}
					popupWindow.dismiss();
				}
			});
			button = (Button) popupView.findViewById(R.id.settings);
			button.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					// While a picker is open, Settings is ignored so the picker's target views
					// stay on screen.
					if (pickerWindow != null) {
						return;
					}
					popupWindow.dismiss();
					onActionSelected(7);
				}
			});
			button = (Button) popupView.findViewById(R.id.generate);
			button.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(final View v) {

					activity.showToast("This functionality is disabled in this FREE version.\n\nIf you like our ideas,\nplease help us support this project\nand buy an UNLIMITED version in Google Play.");
					// Fades the button to a quarter of its opacity over 500 ms, then restores it
					// when the animation ends.
					v.animate().setDuration(500).alpha(0.25f)
							.withEndAction(new Runnable() {
								@Override
								public void run() {
									v.setAlpha(1);
								}
							});
				}
			});

			popupView.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {

					// Returning true consumes every touch so the drag receives the MOVE events.
					// Example: grabbed at (30, 10) inside the popup with the finger at raw (400,
					// 700), the popup moves to (370, 690). Width and height of -1 keep the current
					// size.
					switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						touchStartX = (int) motionEvent.getX();
						touchStartY = (int) motionEvent.getY();
						break;
					case MotionEvent.ACTION_MOVE:
						popupX = (int) motionEvent.getRawX() - touchStartX;
						popupY = (int) motionEvent.getRawY() - touchStartY;
						popupWindow.update(popupX, popupY, -1, -1, true);
						break;
					}
					return true;
				}
			});

			// The drop-down anchor only places the window first; the update right after moves it
			// to the shared popupX and popupY.
			popupWindow.showAsDropDown(
					activity.findViewById(R.id.hlv), 200, 20);
			popupWindow.update(popupX, popupY, -1, -1, true);

		} catch (Exception e) {
			this.activity.logError("Generate Popup: ", e);
		}
	}

	/**
	 * Shows help text before running an action and runs the action when Close is pressed; with
	 * popups disabled, it runs the action at once.
	 */
	public final void showHelp(String text, final int actionId) {

		if (popupDisabled) {
			launchAction(actionId);
			return;
		}

		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		try {
			LayoutInflater inflater = LayoutInflater.from(activity);
			final View popupView = inflater.inflate(R.layout.popup_help,
					null);
			TextView textView = (TextView) popupView.findViewById(R.id.txt);
			textView.setText(text);
			Button button = (Button) popupView.findViewById(R.id.close);
			button.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox check = (CheckBox) popupView
							.findViewById(R.id.chkDisablePopup);
					// Only a checked box is persisted; unchecking sets the flag for this session
					// without writing false to preferences.
					if (check.isChecked()) {
						popupDisabled = true;
						activity.getPreferences(Context.MODE_PRIVATE)
								.edit()
								.putBoolean("disable_popup",
										popupDisabled).commit();
					} else {
						popupDisabled = false;
					}
					// The popup is dismissed first; the action then runs, and its failure is
					// logged, not thrown.
					popupWindow.dismiss();
					try {
						launchAction(actionId);
					} catch (Exception e) {
						activity.logError("Close Help, Action: " + actionId + "\n", e);
					}
				}
			});

			// The listener reads popupWindow when a touch arrives, so it works even though the
			// window is created after the listener is set.
			popupView.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {

					switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						touchStartX = (int) motionEvent.getX();
						touchStartY = (int) motionEvent.getY();
						break;
					case MotionEvent.ACTION_MOVE:
						popupX = (int) motionEvent.getRawX() - touchStartX;
						popupY = (int) motionEvent.getRawY() - touchStartY;
						popupWindow.update(popupX, popupY, -1, -1, true);
						break;
					}
					return true;
				}
			});

			// The fourth argument makes this window focusable, unlike the generator and prediction
			// popups.
			popupWindow = new PopupWindow(popupView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
					true);
			popupWindow.showAsDropDown(
					activity.findViewById(R.id.hlv), 200, 20);
			popupWindow.update(popupX, popupY, -1, -1, true);

		} catch (Exception e) {
			this.activity.logError("Help: ", e);
		}
	}

	/**
	 * Shows the settings popup filled from currentLottery. On Save it checks and stores the
	 * analyzed-history length, generate mode, sigma and popup flag, then rebuilds the summary.
	 */
	public final void showSettingsPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		try {
			LayoutInflater inflater = LayoutInflater.from(activity);
			final View settingsView = inflater.inflate(
					R.layout.popup_settings, null);
			CheckBox checkBox = (CheckBox) settingsView
					.findViewById(R.id.chkDisablePopup);
			checkBox.setChecked(popupDisabled);
			Button button = (Button) settingsView.findViewById(R.id.save);
			button.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						CheckBox check = (CheckBox) settingsView
								.findViewById(R.id.chkDisablePopup);
						// The popup flag is set before the range check, so it changes even when
						// the period is rejected.
						if (check.isChecked()) {
							popupDisabled = true;
						} else {
							popupDisabled = false;
						}
						EditText txt = (EditText) settingsView
								.findViewById(R.id.recentPeriod);
						// A non-numeric period throws here and is logged by the catch, leaving the
						// popup open.
						int val = Integer.parseInt(txt.getText().toString());
						// An out-of-range period such as 5 or 120 shows a toast and keeps the
						// popup open without changing the lottery.
						if (val < 7 || val > 90) {
							activity.showToast("Accepted Range: 7 - 90");
							return;
						}

						currentLottery.recentDays = val;

						RadioGroup radioGroup = (RadioGroup) settingsView
								.findViewById(R.id.radioGrpGenerate);
						// With no radio checked the id is -1, findViewById returns null, and the
						// getText call below throws into the catch.
						int selectedId = radioGroup
								.getCheckedRadioButtonId();
						// find the radio button by returned id
						RadioButton radioButton = (RadioButton) settingsView
								.findViewById(selectedId);
						// The button label becomes generateMode, so labels must match "Red
						// Numbers" or "Blue Numbers" for the checks in setupBallRow,
						// refreshSummary and this popup; any other label counts as mixed.
						currentLottery.generateMode = radioButton.getText().toString();

						radioGroup = (RadioGroup) settingsView.findViewById(R.id.radioGrpDeviation);
						selectedId = radioGroup.getCheckedRadioButtonId();
						radioButton = (RadioButton) settingsView.findViewById(selectedId);

						// A label containing "1" gives sigma 1; every other label gives 2.
						currentLottery.sigma = radioButton.getText().toString().contains("1") ? 1 : 2;
						
						popupWindow.dismiss();

						// Reached only after every field parsed, so a failure above leaves the
						// preferences untouched.
						saveSettings(LotteryHomeScreen.this);

						refreshSummary();
					} catch (Exception e) {
						activity.logError("Save settings and updateLoInfo", e);
					}
				}
			});
			button = (Button) settingsView.findViewById(R.id.cancel);
			button.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			distributionChart = (ImageView) settingsView
					.findViewById(R.id.distr_chart);
			distributionChart.setVisibility(View.GONE);

			button = (Button) settingsView.findViewById(R.id.help);
			final Button helpBut = button;
			button.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button's own label records the toggle state: "Help" shows the chart and
					// relabels the button "Hide".
					if (helpBut.getText().toString().equals("Help")) {
						distributionChart.setVisibility(View.VISIBLE);
						helpBut.setText("Hide");
					} else {
						distributionChart.setVisibility(View.GONE);
						helpBut.setText("Help");
					}
				}
			});

			settingsView.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						touchStartX = (int) motionEvent.getX();
						touchStartY = (int) motionEvent.getY();
						break;
					case MotionEvent.ACTION_MOVE:
						popupX = (int) motionEvent.getRawX() - touchStartX;
						popupY = (int) motionEvent.getRawY() - touchStartY;
						popupWindow.update(popupX, popupY, -1, -1, true);
						break;
					}
					return true;
				}
			});

			popupWindow = new PopupWindow(settingsView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
					true);
			popupWindow.showAsDropDown(
					activity.findViewById(R.id.hlv), 200, 20);
			popupWindow.update(popupX, popupY, -1, -1, true);

			EditText txt = (EditText) settingsView
					.findViewById(R.id.recentPeriod);
			txt.setText("" + currentLottery.recentDays);

			RadioButton radio = null;
			// A null or "Red Numbers" mode checks Red, "Blue Numbers" checks Blue, and any other
			// text checks Mixed, the same rule refreshSummary and setupBallRow use.
			if (currentLottery.generateMode == null || currentLottery.generateMode.equals("Red Numbers")) {
				radio = (RadioButton) settingsView
						.findViewById(R.id.radioRed);
				radio.setChecked(true);
			} else if (currentLottery.generateMode.equals("Blue Numbers")) {
				radio = (RadioButton) settingsView
						.findViewById(R.id.radioBlue);
				radio.setChecked(true);
			} else {
				radio = (RadioButton) settingsView
						.findViewById(R.id.radioMixed);
				radio.setChecked(true);
			}

			// Sigma 1 selects the 1x button; any other value selects 2x.
			radio = currentLottery.sigma == 1 ? (RadioButton) settingsView
					.findViewById(R.id.sigma1x) : (RadioButton) settingsView
							.findViewById(R.id.sigma2x);
							radio.setChecked(true);

		} catch (Exception e) {
			this.activity.logError("Settings: ", e);
		}
	}

	/**
	 * Dispatches a menu action id. The first switch stops data-dependent ids with a toast while no
	 * lottery or chart data is loaded. Ids with explanatory help go through showHelp, which later
	 * calls launchAction. Unknown ids do nothing, and exceptions are logged with the id.
	 */
	public void onActionSelected(int actionId) {
		try {
			// check lottery is loaded
			switch (actionId) {
			case 3:
			case 4:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 33:
				// No break follows because this is the last case, so control leaves the switch
				// either way.
				if (currentLottery == null || filterData == null) {
					activity.showToast("Please Load/Import data file");
					return;
				}
			}
			String fltName;
			switch (actionId) {

			case 1:
				openFileDialog(actionId);
				break;
			case 2:
				String str = "Please select a lottery file to import for future use. You only need to do this once or if your data file is broken. If you wish to replace your local data from the original file - do the Import again.";
				showHelp(str, actionId);
				break;
			// Opening the generator is skipped while a picker is open.
			case 3:
				if (pickerWindow == null) {
					showGeneratorPopup();
				}
				break;
			case 4:
				str = "Press on a date to select a game. Click on a number to see the matched numbers in past history. Magenta color is used for repeated numbers."
						+ "\nYou can manually add or delete records in your local data file. Also you can make your own data file for any lotteries not available with our program using a simple text editor. The most recent game should be the first record."
						+ "\nEach game should look like: 12/31/2014,1,2,3,4,5"
						+ "\nOur application can work with any lotteries with minimal number 1 and maximal 99. Columns count from 1 to 9. Data files needs to be saved to your working directory : Android/data/rov.main/files/db";
				showHelp(str, actionId);
				break;
			case 7:
				if (pickerWindow == null) {
					showSettingsPopup();
				}
				break;
			case 8:
				activity.startActivity(new Intent(activity, StatByNumberActivity.class));
				break;
			case 9:
				str = "The count of lines on this screen equals to the count of balls in your lottery. All numbers in line are sorted by probability. You can start selecting the number (to search paired) from the first line to the last. The most expected paired numbers will be highlighted in the next line.";
				showHelp(str, actionId);
				break;
			// Ids 10 to 13 open the four filter charts, and 20 to 28 open the charts for ball
			// slots 0 to 8, matching the "Ball#" keys setupBallRow uses.
			case 10:
				fltName = "Primes Counter Filter";
				drawChart(fltName);
				break;
			case 11:
				fltName = "Sum of Primes Kft. Filter";
				drawChart(fltName);
				break;
			case 12:
				fltName = "Numbers Distance Filter";
				drawChart(fltName);
				break;
			case 13:
				fltName = "Sum of Numbers Filter";
				drawChart(fltName);
				break;
			case 14:
				// These two charts get a fresh, empty ChartData instead of any filter's data.
				TemperatureChartBuilder builder = new TemperatureChartBuilder();
				builder.setChartData(new ChartData());
				Intent intent = builder.buildIntent(activity);
				activity.startActivity(intent);
				break;
			case 15:
				SpeedChartBuilder cb = new SpeedChartBuilder();
				cb.setChartData(new ChartData());
				Intent speedIntent = cb.buildIntent(activity);
				activity.startActivity(speedIntent);
				break;
			case 16:
				openVideo();
				break;
			case 19:
				str = "You can Delete unused lottery data file from your local device. Later you can Import it back if you want.";
				showHelp(str, actionId);
				break;
			case 20:
				fltName = "Ball#0";
				drawChart(fltName);
				break;
			case 21:
				fltName = "Ball#1";
				drawChart(fltName);
				break;
			case 22:
				fltName = "Ball#2";
				drawChart(fltName);
				break;
			case 23:
				fltName = "Ball#3";
				drawChart(fltName);
				break;
			case 24:
				fltName = "Ball#4";
				drawChart(fltName);
				break;
			case 25:
				fltName = "Ball#5";
				drawChart(fltName);
				break;
			case 26:
				fltName = "Ball#6";
				drawChart(fltName);
				break;
			case 27:
				fltName = "Ball#7";
				drawChart(fltName);
				break;
			case 28:
				fltName = "Ball#8";
				drawChart(fltName);
				break;
			case 29:
				this.activity.showInfoDialog("What is new?", MainActivity.changeLog);
				break;
			case 33:
				this.activity
						.startActivity(new Intent(activity, TriplesActivity.class));
				break;

			}

		} catch (Exception ex) {

			this.activity.logError(" Selected Action: " + actionId + "\n", ex);
		}
	}

	/**
	 * Opens the current video's watch page in a viewer app, advances the index with wrap-around,
	 * refreshes the activity lists and then checks whether to show the rating prompt.
	 */
	public final void openVideo() {
		Intent i = new Intent(android.content.Intent.ACTION_VIEW);
		i.setData(Uri.parse("http://www.youtube.com/watch?v=" + videoIds[videoIndex]));
		activity.startActivity(i);

		// With six ids, the index runs from 0 to 5 and then back to 0.
		videoIndex++;
		if (videoIndex >= videoIds.length) {
			videoIndex = 0;
		}

		activity.refreshLists();

		// Each call reconfigures the rating library: no install-day wait, at least 5 launches, a
		// one-day reminder interval and a Later button. monitor records the launch before the
		// condition check.
		AppRate appRate = AppRate.with(activity);
		appRate.setInstallDays(0);
		appRate.setLaunchTimes(5);
		appRate.setRemindInterval(1);
		appRate.setShowLaterButton(true);
		appRate.setDebug(false);
		OnClickButtonListener listener = new OnClickButtonListener() {
			@Override
			public void onClickButton(int which) {
				activity.logInfo(Integer.toString(which));
			}
		};
		appRate.setOnClickButtonListener(listener);
		appRate.monitor();

		AppRate.showRateDialogIfMeetsConditions(activity);

	}

	/**
	 * Opens a comparison chart for one filterData key. A key with no entry passes null to the
	 * builder, and any exception is logged with the key.
	 */
	public final void drawChart(String fltName) {

		try {
			ChartData data = filterData.get(fltName);
			ComparisonChartBuilder builder = new ComparisonChartBuilder();
			builder.setChartData(data);
			Intent intent = builder.createIntent(activity);
			activity.startActivity(intent);

		} catch (Exception e) {
			this.activity.logError("drawChart: " + fltName + " : ", e);
		}
	}

	/**
	 * Returns three strings for one filter key (threshold text, Red list, Blue list) and appends
	 * the same text to summaryText. filterData must be non-null. A missing key leaves all three
	 * entries null, and they print as "null".
	 */
	public static String[] buildFilterText(String fltName) {

		String[] info = new String[3];

		ChartData data = filterData.get(fltName);
		if (data != null) {
			ArrayList<Integer> positive = data.positiveIndexes;
			ArrayList<Integer> negative = data.negativeIndexes;

			if (fltName.equals("Sum of Numbers Filter")) {
				info[0] = "";
			} else {
				// The sign of threshold picks the label, and its magnitude becomes a whole
				// percent, truncated: -0.237 gives " P [Blue]:23%".
				info[0] = " P ["
						+ (data.threshold < 0 ? "Blue" : "Red")
						+ "]:"
						+ Math.abs((int) (data.threshold * 100))
						+ "%";
			}

			info[1] = "";
			for (Integer i : positive) {
				info[1] += " " + i;
			}
			info[2] = "";
			// Negative indexes are listed in reverse of their stored order.
			for (int i = 0; i < negative.size(); i++) {
				info[2] += " " + negative.get(negative.size() - 1 - i);
			}
		}

		summaryText.append("\nFilter: " + fltName + "\n");
		summaryText.append(info[0] + "\n");
		summaryText.append("Red: " + info[1] + "\n");
		summaryText.append("Blue: " + info[2] + "\n");

		return info;
	}

	/**
	 * Rebuilds the summary in order: reset state, have the activity rebuild filter data for the
	 * analyzed history, and write the lottery and settings cells. If filterData exists it then
	 * adds the filter and ball cells and the latest-result popup. It finishes by refreshing the
	 * activity lists and needs currentLottery loaded.
	 */
	public void refreshSummary() {
		resetState();

		// ========= RE-INIT =========================
		activity.initFilters(currentLottery.recentDays);

		// Selected Lottery:
		summaryTable[0][1] = currentLottery.name
				+ "\nColumns: "
				+ currentLottery.columns
				+ ", Bonus: "
				+ currentLottery.bonus
				+ ", Max N: "
				+ currentLottery.maxNumber
				+ "\nRecords: "
				+ currentLottery.records.size();

		summaryTable[0][7] = "Analyzed History: " + currentLottery.recentDays
				+ " games\nDeviation: " + currentLottery.sigma + " x Sigma";

		// Red mode fills row 1 and Blue mode row 2; any other mode text is treated as mixed and
		// appended to row 0.
		if(currentLottery.generateMode == null || currentLottery.generateMode.equals("Red Numbers")){ 
			summaryTable[1][7] = "Generate: Red Numbers";
			summaryTable[2][7] = "";
			summaryTable[1][3] = "Red Numbers";
		}else if(currentLottery.generateMode.equals("Blue Numbers")){
			summaryTable[1][7] = "";
			summaryTable[2][7] = "Generate: Blue Numbers";
			summaryTable[2][3] = "Blue Numbers";
		}else{
			summaryTable[0][7] += "\nGenerate: Mixed (Red and Blue)";
			summaryTable[0][3] = "Mixed (Red and Blue)";
		}

		summaryText.append("\nSettings:\n");
		summaryText.append(summaryTable[0][7] + "\n");
		summaryText.append(summaryTable[1][7] + "\n");
		summaryText.append(summaryTable[2][7] + "\n");
		summaryText.append("\nStatistics:\n");

		if (filterData != null) {
			// create Summary
			String[] buff = buildFilterText("Primes Counter Filter");

			summaryTable[0][10] = buff[0];
			summaryTable[1][10] = buff[1];
			summaryTable[2][10] = buff[2];

			buff = buildFilterText("Sum of Primes Kft. Filter");
			summaryTable[0][11] = buff[0];
			summaryTable[1][11] = buff[1];
			summaryTable[2][11] = buff[2];

			buff = buildFilterText("Numbers Distance Filter");
			summaryTable[0][12] = buff[0];
			summaryTable[1][12] = buff[1];
			summaryTable[2][12] = buff[2];

			// The sum filter's threshold text is not stored; row 0 of column 13 holds Max Period
			// instead.
			buff = buildFilterText("Sum of Numbers Filter");

			// Count the games needed until every number has been drawn
			int maxNumber = currentLottery.maxNumber;
			int bonus = currentLottery.bonus;
			// order is the count of main numbers; with 7 columns and 1 bonus it is 6.
			int order = currentLottery.columns - bonus;
			int[] counting = new int[currentLottery.maxNumber];
			NumberSet[] drawnRecords = currentLottery.getRecordArray();
			int i, j;
			// Walks the records in getRecordArray order. Each record adds its main numbers (the
			// first columns - bonus values) to the counts. The walk stops once every number
			// 1..maxNumber has appeared, at the index i of the record that completed the set, so
			// i + 1 games were needed. Numbers must lie in 1..maxNumber to index counting; validateLottery and the
			// removal pass in loadLottery keep them there.
			for (i = 0; i < drawnRecords.length; i++) {
				int[] nums = drawnRecords[i].getNumbers();
				for (j = 0; j < order; j++) {
					counting[nums[j] - 1]++;
				}
				int count = 0;
				for (j = 0; j < counting.length; j++) {
					if (counting[j] > 0)
						count++;
				}

				if (count >= maxNumber) {
					break;
				}
			}
			// When the history never covers every number, the fallback is maxNumber / order in
			// integer division, so 49 / 6 gives 8. Otherwise the index becomes a game count: a set
			// completed at index 11 reports 12.
			if (i >= drawnRecords.length) {
				i = currentLottery.maxNumber / order;
			} else {
				i++;
			}

			summaryTable[0][13] = "Max Period: " + i + " games";
			summaryTable[1][13] = buff[1];
			summaryTable[2][13] = buff[2];

			buff = buildFilterText("Ball#0");
			summaryTable[0][20] = buff[0];
			summaryTable[1][20] = buff[1];
			summaryTable[2][20] = buff[2];

			buff = buildFilterText("Ball#1");
			summaryTable[0][21] = buff[0];
			summaryTable[1][21] = buff[1];
			summaryTable[2][21] = buff[2];

			buff = buildFilterText("Ball#2");
			summaryTable[0][22] = buff[0];
			summaryTable[1][22] = buff[1];
			summaryTable[2][22] = buff[2];

			buff = buildFilterText("Ball#3");
			summaryTable[0][23] = buff[0];
			summaryTable[1][23] = buff[1];
			summaryTable[2][23] = buff[2];

			buff = buildFilterText("Ball#4");
			summaryTable[0][24] = buff[0];
			summaryTable[1][24] = buff[1];
			summaryTable[2][24] = buff[2];

			// Balls 0 to 4 are always summarized; slots 5 to 8 only when the lottery has that many
			// columns.
			if (currentLottery.columns > 5) {
				buff = buildFilterText("Ball#5");
				summaryTable[0][25] = buff[0];
				summaryTable[1][25] = buff[1];
				summaryTable[2][25] = buff[2];
			}

			if (currentLottery.columns > 6) {
				buff = buildFilterText("Ball#6");
				summaryTable[0][26] = buff[0];
				summaryTable[1][26] = buff[1];
				summaryTable[2][26] = buff[2];
			}

			if (currentLottery.columns > 7) {
				buff = buildFilterText("Ball#7");
				summaryTable[0][27] = buff[0];
				summaryTable[1][27] = buff[1];
				summaryTable[2][27] = buff[2];
			}

			if (currentLottery.columns > 8) {
				buff = buildFilterText("Ball#8");
				summaryTable[0][28] = buff[0];
				summaryTable[1][28] = buff[1];
				summaryTable[2][28] = buff[2];
			}

			// Get last prediction code
			ArrayList<NumberSet> recordList = currentLottery.records;
			NumberSet last = recordList.get(0);
			int[] selection = last.getNumbers();
			recordList.remove(0);
			currentLottery.setRecords( recordList);
			try {
				// Recent result
				showPrediction(selection, currentLottery, last.drawDate);

			} catch (Exception e) {
				this.activity.logError("Get Last Prediction: ", e);
			}

			recordList.add(0, last);
			currentLottery.setRecords( recordList);
		}

		activity.refreshLists();
	}

	/**
	 * Shows the given result in a popup, coloring each column's number by the group that column's
	 * chart data puts it in: red for positive indexes, blue for negative, white for neutral.
	 * lastDrawnResult needs at least lottery.columns entries. Help switches to an explanation and
	 * chart; History and Settings run actions 4 and 7.
	 */
	public void showPrediction(int[] lastDrawnResult, DataSet lottery,
			Date drawDate) {

		try {

			SimpleDateFormat format = new SimpleDateFormat(
					"MMM dd",
					Locale.US);
			// Formatted as a month abbreviation and day in the US locale, for example "Mar 05".
			String s = format.format(drawDate);

			predictionExpanded = true;
			int[] rn = new int[9];
			int[] bn = new int[9];
			int[] nm = new int[9];
			for (int i = 0; i < bn.length; i++) {
				rn[i] = 0;
				bn[i] = 0;
				nm[i] = 0;
			}

			for (int index = 0; index < lottery.columns; index++) {
				// Each column's histogram is built from currentLottery, not the lottery argument,
				// and the chart key here uses index + 1.
				ColumnHistogram hist = new ColumnHistogram(currentLottery, index);
				ChartData chartData = FileUtils.computeChartData( hist,
						"Ball#" + (index + 1), lottery.recentDays);

				// A 0 in rn, bn or nm means the column's number was not in that group.
				for (Integer i : chartData.positiveIndexes) {
					if (i == lastDrawnResult[index]) {
						rn[index] = i;
					}
				}

				for (Integer i : chartData.negativeIndexes) {
					if (i == lastDrawnResult[index]) {
						bn[index] = i;
					}
				}

				for (Integer i : chartData.neutralIndexes) {
					if (i == lastDrawnResult[index]) {
						nm[index] = i;
					}
				}
			}

			final String expData = "Press and hold on any Result to see the Prediction.\n\nTo improve the Lottery prediction try to change some parameters in Settings: Analyzed History = "
					+ lottery.recentDays
					+ ", pick Red, Blue or Auto.\n\nWe calculate distributions (bell curves) and make groups of Red numbers (less frequently occurring number) and Blue numbers (most frequently occurring number).";
			final String detail = "This is the recent result of the " + s;

			LayoutInflater inflater = LayoutInflater.from(activity);
			final View popupView = inflater.inflate(
					R.layout.popup_prediction, null);
			final TextView textView = (TextView) popupView.findViewById(R.id.txt);
			textView.setText(detail);
			final LinearLayout layoutView = (LinearLayout) popupView
					.findViewById(R.id.numbers);
			redNumbersView = (TextView) popupView
					.findViewById(R.id.red_numbers);
			blueNumbersView = (TextView) popupView
					.findViewById(R.id.blue_numbers);
			blueNumbersView.setTextColor(0xFF62B2FF);
			redNumbersView.setVisibility(View.GONE);
			blueNumbersView.setVisibility(View.GONE);

			predictionButton1 = (Button) popupView.findViewById(R.id.n1);
			predictionButton2 = (Button) popupView.findViewById(R.id.n2);
			predictionButton3 = (Button) popupView.findViewById(R.id.n3);
			predictionButton4 = (Button) popupView.findViewById(R.id.n4);
			predictionButton5 = (Button) popupView.findViewById(R.id.n5);
			predictionButton6 = (Button) popupView.findViewById(R.id.n6);
			predictionButton7 = (Button) popupView.findViewById(R.id.n7);
			predictionButton8 = (Button) popupView.findViewById(R.id.n8);
			predictionButton9 = (Button) popupView.findViewById(R.id.n9);

			// Red is applied first, then blue, then white. Each call changes text and color only
			// for a non-zero value, so a number in several groups keeps the last matching color.
			// Every call rebinds the click to the 0-based ball chart.
			setPredictionButton(rn, 0, predictionButton1, Color.RED);
			setPredictionButton(rn, 1, predictionButton2, Color.RED);
			setPredictionButton(rn, 2, predictionButton3, Color.RED);
			setPredictionButton(rn, 3, predictionButton4, Color.RED);
			setPredictionButton(rn, 4, predictionButton5, Color.RED);
			setPredictionButton(rn, 5, predictionButton6, Color.RED);
			setPredictionButton(rn, 6, predictionButton7, Color.RED);
			setPredictionButton(rn, 7, predictionButton8, Color.RED);
			setPredictionButton(rn, 8, predictionButton9, Color.RED);

			setPredictionButton(bn, 0, predictionButton1, 0xFF62B2FF);
			setPredictionButton(bn, 1, predictionButton2, 0xFF62B2FF);
			setPredictionButton(bn, 2, predictionButton3, 0xFF62B2FF);
			setPredictionButton(bn, 3, predictionButton4, 0xFF62B2FF);
			setPredictionButton(bn, 4, predictionButton5, 0xFF62B2FF);
			setPredictionButton(bn, 5, predictionButton6, 0xFF62B2FF);
			setPredictionButton(bn, 6, predictionButton7, 0xFF62B2FF);
			setPredictionButton(bn, 7, predictionButton8, 0xFF62B2FF);
			setPredictionButton(bn, 8, predictionButton9, 0xFF62B2FF);

			setPredictionButton(nm, 0, predictionButton1, Color.WHITE);
			setPredictionButton(nm, 1, predictionButton2, Color.WHITE);
			setPredictionButton(nm, 2, predictionButton3, Color.WHITE);
			setPredictionButton(nm, 3, predictionButton4, Color.WHITE);
			setPredictionButton(nm, 4, predictionButton5, Color.WHITE);
			setPredictionButton(nm, 5, predictionButton6, Color.WHITE);
			setPredictionButton(nm, 6, predictionButton7, Color.WHITE);
			setPredictionButton(nm, 7, predictionButton8, Color.WHITE);
			setPredictionButton(nm, 8, predictionButton9, Color.WHITE);

			// Hide buttons if needed
			int columns = lottery.columns;
			// Buttons for slots at or beyond the column count are hidden; 6 columns, for example,
			// hide buttons 7 to 9.
			if (columns < 6) {
				predictionButton6.setVisibility(View.GONE);
				predictionButton7.setVisibility(View.GONE);
				predictionButton8.setVisibility(View.GONE);
				predictionButton9.setVisibility(View.GONE);
			} else if (columns < 7) {
				predictionButton7.setVisibility(View.GONE);
				predictionButton8.setVisibility(View.GONE);
				predictionButton9.setVisibility(View.GONE);
			} else if (columns < 8) {
				predictionButton8.setVisibility(View.GONE);
				predictionButton9.setVisibility(View.GONE);
			} else if (columns < 9) {
				predictionButton9.setVisibility(View.GONE);
			}

			distributionChart = (ImageView) popupView
					.findViewById(R.id.distr_chart);
			distributionChart.setVisibility(View.GONE);

			popupWindow = new PopupWindow(popupView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			Button button = (Button) popupView.findViewById(R.id.history);
			button.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					onActionSelected(4);
				}
			});

			button = (Button) popupView.findViewById(R.id.settings);
			button.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					onActionSelected(7);
				}
			});

			button = (Button) popupView.findViewById(R.id.close);
			button.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			final Button helpBut = (Button) popupView.findViewById(R.id.help);
			helpBut.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Help swaps the number row for the explanation, labels and chart; Back swaps
					// them again.
					if (predictionExpanded) {
						textView.setText(expData);
						predictionExpanded = false;
						layoutView.setVisibility(View.GONE);
						redNumbersView.setVisibility(View.VISIBLE);
						blueNumbersView.setVisibility(View.VISIBLE);
						redNumbersView
								.setText("Red Numbers - below bell curve");
						blueNumbersView
								.setText("Blue Numbers - above bell curve");
						distributionChart.setVisibility(View.VISIBLE);
						helpBut.setText("Back");
					} else {
						textView.setText(detail);
						predictionExpanded = true;
						layoutView.setVisibility(View.VISIBLE);
						redNumbersView.setVisibility(View.GONE);
						blueNumbersView.setVisibility(View.GONE);
						distributionChart.setVisibility(View.GONE);
						helpBut.setText("Help");
					}
				}
			});

			popupView.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {

					switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						touchStartX = (int) motionEvent.getX();
						touchStartY = (int) motionEvent.getY();
						break;
					case MotionEvent.ACTION_MOVE:
						popupX = (int) motionEvent.getRawX() - touchStartX;
						popupY = (int) motionEvent.getRawY() - touchStartY;
						popupWindow.update(popupX, popupY, -1, -1, true);
						break;
					}
					return true;
				}
			});
			popupWindow
					.showAsDropDown(activity.findViewById(R.id.hlv), 200, 20);
			popupWindow.update(popupX, popupY, -1, -1, true);

		} catch (Exception e) {
			this.activity.logError("Get Last Prediction: ", e);
		}
	}

	/**
	 * Shows ns[pos] in the given color when it is positive, and in every case sets the click to
	 * open the chart for "Ball#" + pos. pos must be below ns.length; showPrediction passes arrays
	 * of length 9.
	 */
	public final void setPredictionButton(int[] ns, final int pos, Button b, int color) {
		if (ns.length > 0 && ns[pos] > 0) {
			b.setText("" + ns[pos]);
			b.setTextColor(color);
		}
		b.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawChartOf(LotteryHomeScreen.this, "Ball#" + pos);
			}
		});
	}

	/**
	 * Returns the filters, record limit, summary cells and summary text to their starting state
	 * and drops filterData, so readers must wait for initFilters. The open popup is dismissed, but
	 * the field keeps its reference.
	 */
	public final void resetState() {
		recordLimit = defaultRecordLimit;
		primesFilterOn = true;
		sumPrimesFilterOn = true;
		distanceFilterOn = true;
		sumNumbersFilterOn = true;
		filterData = null;

		for (int i = 0; i < summaryTable[0].length; i++) {
			for (int j = 0; j < summaryTable.length; j++) {
				summaryTable[j][i] = "";
			}
		}
		summaryText = new StringBuffer();
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	public void showNumberPicker(final TextView v, ArrayList<Integer> numbers) {
		if (pickerWindow != null) {
			pickerWindow.dismiss();
		}
		LayoutInflater inflater = LayoutInflater.from(activity);
		final View pickerView = inflater.inflate(
				R.layout.popup_pick_my_numbers, null);
		pickerWindow = new PopupWindow(pickerView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		TableLayout tl = (TableLayout) pickerView.findViewById(R.id.table);
		DataSet ds = currentLottery;
		// Rows hold h = floor(sqrt(maxNumber)) cells, and there are h + 2 rows. maxNumber is below
		// (h + 1)², so it is at most h(h + 2), the grid's capacity. For 49, h is 7 and two empty
		// rows end the table; for 50, the eighth row holds 50.
		int h = (int) Math.sqrt(ds.maxNumber);

		pickerViews = new ArrayList<TextView>();
		selectedNumbers = new ArrayList<Integer>();

		int t = 1;
		for (int i = 0; i < h + 2; i++) {
			TableRow row = new TableRow(activity);

			for (int j = 0; j < h && t < ds.maxNumber + 1; j++, t++) {
				TextView tx = new TextView(activity);
				tx.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						TextView tv = ((TextView) view);
						String str = tv.getText().toString().trim();
						Integer i = Integer.parseInt(str);
						// Text color is the selection state, with light gray meaning unselected.
						// remove is given an Integer, so it removes that value, not the element at
						// that index.
						if (tv.getCurrentTextColor() == Color.LTGRAY) {
							tv.setTextColor(Color.YELLOW);
							selectedNumbers.add(i);
						} else {
							tv.setTextColor(Color.LTGRAY);
							selectedNumbers.remove(i);
						}
					}
				});
				tx.setClickable(true);
				tx.setTypeface(tx.getTypeface(), Typeface.BOLD);
				tx.setText(" " + t + " ");

				// Numbers from the given list start selected; values outside 1 to maxNumber never
				// get a cell.
				if (numbers.contains(t)) {
					tx.setTextColor(Color.YELLOW);
					selectedNumbers.add(t);
				} else {
					tx.setTextColor(Color.LTGRAY);
				}

				row.addView(tx);
				pickerViews.add(tx);
			}
			tl.addView(row, new TableLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}

		pickerView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {

				switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touchStartX = (int) motionEvent.getX();
					touchStartY = (int) motionEvent.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					popupX = (int) motionEvent.getRawX() - touchStartX;
					popupY = (int) motionEvent.getRawY() - touchStartY;
					pickerWindow.update(popupX, popupY, -1, -1, true);
					break;
				}
				return true;
			}
		});

		Button button = (Button) pickerView.findViewById(R.id.save);
		button.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View view) {

				// An empty selection still saves, writing empty text, after warning that all
				// numbers will be used.
				if (selectedNumbers.size() == 0) {
					activity.showToast("All numbers will be used.");
				}
				StringBuffer sb = new StringBuffer();
				for (Integer n : selectedNumbers) {
					sb.append(" " + n);
				}
				// Setting the text fires the TextWatcher added in setupBallRow, which turns the
				// row white to mark a hand-picked selection.
				v.setText(sb.toString());
				pickerWindow.dismiss();
				pickerWindow = null;
			}
		});

		// Clear
		button = (Button) pickerView.findViewById(R.id.clear);
		button.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View view) {
				for (TextView tv : pickerViews) {
					tv.setTextColor(Color.LTGRAY);
				}
				selectedNumbers = new ArrayList<Integer>();
			}
		});

		button = (Button) pickerView.findViewById(R.id.close);
		button.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View view) {
				for (TextView tv : pickerViews) {
					tv.setTextColor(Color.LTGRAY);
				}
				selectedNumbers = new ArrayList<Integer>();
				pickerWindow.dismiss();
				pickerWindow = null;
			}
		});

		// The picker always opens at (5, 400) and overwrites the shared position, so the next
		// popup also opens there.
		pickerWindow.showAsDropDown(activity.findViewById(R.id.hlv), 0,
				0);
		popupY = 400;
		popupX = 5;
		pickerWindow.update(popupX, popupY, -1, -1, true);
	}

	/**
	 * Sets up one generator row: hides it beyond the column count, picks its starting color from
	 * the generate mode, shows the numbers, and binds the color toggle and chart icon. In mixed
	 * mode, a negative threshold in the ball's chart data selects blue, otherwise red; filterData
	 * must hold the "Ball#" key.
	 */
	public final void setupBallRow(final int ballIndex, int nid, int bid, int lid,
			int cid, final View root) {

		if (currentLottery.columns < ballIndex + 1) {
			LinearLayout layout = (LinearLayout) root.findViewById(lid);
			layout.setVisibility(View.GONE);
			return;
		}

		final String fltName = "Ball#" + ballIndex;

		if (currentLottery.generateMode == null
				|| currentLottery.generateMode.equals("Red Numbers")) {
			// default color
			ballColors[ballIndex] = Color.RED;
		} else if (currentLottery.generateMode
				.equals("Blue Numbers")) {
			ballColors[ballIndex] = 0xFF62B2FF;
		} else {
			if (filterData.get(fltName).threshold < 0) {
				ballColors[ballIndex] = 0xFF62B2FF;
			} else {
				ballColors[ballIndex] = Color.RED;
			}
		}

		// Must run before resultViews is read, because it binds that slot to this popup's view.
		showBallNumbers(root, ballIndex, nid);
		final TextView txtView = resultViews[ballIndex];

		// Any later text change turns the row white; showBallNumbers sets the color after setting
		// the text, so its own updates keep the ball color.
		txtView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				resultViews[ballIndex].setTextColor(Color.WHITE);
			}
		});

		final int bnid = nid;
		final Button bt = (Button) root.findViewById(bid);
		bt.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips between the red and blue lists and redraws the row.
				if (ballColors[ballIndex] == Color.RED) {
					ballColors[ballIndex] = 0xFF62B2FF;
				} else {
					ballColors[ballIndex] = Color.RED;
				}
				showBallNumbers(root, ballIndex, bnid);
			}
		});

		final ImageButton ic = (ImageButton) root.findViewById(cid);
		ic.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawChartOf(LotteryHomeScreen.this, "Ball#" + ballIndex);
			}
		});
	}

	/**
	 * Parses whitespace-separated records of the form date,n1,...,nc with the date as MM/dd/yyyy.
	 * Tokens with the wrong field count are skipped; any that fail to parse are logged and
	 * skipped. The rest are returned sorted by DrawDateComparator. A record cannot contain spaces,
	 * because spaces split tokens.
	 */
	public static NumberSet[] parseRecords(String text,
			DataSet lottery) {
		ArrayList<NumberSet> list = new ArrayList<NumberSet>();
		StringTokenizer st1 = new StringTokenizer(text);
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy",
				Locale.US);
		String[] vals;

		vals = new String[lottery.columns + 1];
		while (st1.hasMoreTokens()) {
			String token = st1.nextToken();
			try {
				vals = token.split(",");

				// Ignore invalid record
				if (vals.length != lottery.columns + 1) {
					continue;
				}
				int[] ns = new int[vals.length - 1];
				for (int j = 1; j < vals.length; j++) {
					ns[j - 1] = Integer.parseInt(vals[j]);
				}

				// Sort all numbers except Bonus
				for (int i = 0; i < ns.length - 1 - lottery.bonus; i++) {
					for (int j = i + 1; j < ns.length - lottery.bonus; j++) {
						if (ns[i] > ns[j]) {
							int k = ns[i];
							ns[i] = ns[j];
							ns[j] = k;
						}
					}
				}

				// SimpleDateFormat is lenient by default, so an out-of-range date such as
				// 13/01/2015 rolls into the next year instead of failing.
				list.add(new NumberSet(lottery, sdf.parse(vals[0]), ns));
			} catch (Exception e) {
				Log.i("Error", "in :" + token + "\n"
						+ e.getMessage());
			}
		}

		Collections.sort(list, new DrawDateComparator());
		return list.toArray(new NumberSet[list.size()]);
	}

	/**
	 * Lists in white, for one ball, the numbers whose chart values fall within a percent band.
	 * values[1] and values[2] are compared at each index i. The number shown is i + sampleCount,
	 * kept only while it does not exceed windowSize.
	 */
	public void showRangeNumbers(final View root, final int index,
			final int id, int from, int to) {
		if (currentLottery.columns < index + 1) {
			return;
		}
		String fltName = "Ball#" + index;
		double[][] values = filterData.get(fltName).values;
		int sampleCount = filterData.get(fltName).sampleCount;
		int windowSize = filterData.get(fltName).windowSize;

		// Collect numbers within the selected range
		ArrayList<Integer> red = new ArrayList<Integer>();

		// maxPositive is the largest entry across both rows, starting from 0.
		double maxPositive = 0;
		for (int i=0,l=values[0].length;i < l; i++) {
			if (values[1][i] > maxPositive) {
				maxPositive = values[1][i];
			}
		}
		for (int i=0,l=values[0].length;i < l; i++) {
			if (values[2][i] > maxPositive) {
				maxPositive = values[2][i];
			}
		}
		for (int i=0,l=values[0].length;i < l; i++) {
			if ((i + sampleCount) <= windowSize) {

			// The upper bound moves from values[1][i] toward maxPositive by the to percent; the
			// lower bound is values[1][i] scaled by (1 + from/100). Example: values[1][i] = 10,
			// maxPositive = 30, from = -50 and to = 50 give bounds 5 and 20, so a value of 12 is
			// included.
			if (values[2][i] <= (maxPositive - values[1][i]) * to / 100.0
						+ values[1][i]
					&& values[2][i] >= values[1][i] * from
							/ 100.0 + values[1][i]) {
					red.add(i + sampleCount);
				}
			}
		}

		StringBuffer sb = new StringBuffer();
		for (Integer i : red) {
			sb.append(i + "  ");
		}
		String txt = sb.toString();

		resultViews[index] = (TextView) root.findViewById(id);
		resultViews[index].setText(txt);
		resultViews[index].setTextColor(Color.WHITE);

	}

	/**
	 * Lists the ball's positive indexes when its color is red, otherwise its negative indexes, in
	 * that color. Tapping the list opens the picker with those numbers preselected. filterData
	 * must hold the "Ball#" key.
	 */
	public void showBallNumbers(final View root, final int index,
			final int id) {
		String fltName = "Ball#" + index;

		ArrayList<Integer> x;

		if (ballColors[index] == Color.RED) {
			x = filterData.get(fltName).positiveIndexes;
		} else {
			x = filterData.get(fltName).negativeIndexes;
		}

		StringBuffer sb = new StringBuffer();
		for (Integer i : x) {
			sb.append(i + "  ");
		}
		String txt = sb.toString();

		resultViews[index] = (TextView) root.findViewById(id);
		resultViews[index].setText(txt);
		resultViews[index].setTextColor(ballColors[index]);

		// The picker gets the list chosen now; flipping the color later calls this method again,
		// which rebinds the click with the other list.
		final ArrayList<Integer> captured = x;

		resultViews[index].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					showNumberPicker(resultViews[index], captured);
				} catch (Throwable e) {
					activity.logError( "Error in getNumbersPopup4Generator", e);
				}
			}
		});

	}

	/**
	 * Drops records with any number above maxNumber or not positive, or dated after now, plus
	 * bonus limits for two named USA lotteries. Returns whether any record is left. A record may
	 * be queued more than once, and removeAll handles that.
	 */
	public final boolean validateLottery(DataSet lottery) {
		// Remove invalid records
		List<NumberSet> ls = lottery.records;
		List<NumberSet> remove = new ArrayList<NumberSet>();
		for (NumberSet record : ls) {
			int[] ns = record.getNumbers();
			for (int i = 0; i < ns.length; i++) {
				if (ns[i] > lottery.maxNumber) {
					activity.logInfo( lottery.name + ": "
							+ record.toString() + " > "
							+ lottery.maxNumber);
					remove.add(record);
				}
				if (ns[i] <= 0) {
					activity.logInfo( lottery.name + ": "
							+ record.toString() + " <= [0]");
					remove.add(record);
				}
			}
			// Each record's date is compared with the current time taken at that check.
			if (record.drawDate.after(new Date())) {
				activity.logInfo( lottery.name + ": "
						+ record.toString() + " Date: "
						+ record.drawDate.toString());
				remove.add(record);
			}
		}

		// special case
		if (lottery.name.equals("Powerball") && lottery.region.equals("USA")) {
			for (NumberSet record : ls) {
				if (record.bonus > 26) {
					remove.add(record);
				}
			}
		}

		// special case
		if (lottery.name.equals("Mega Millions")
				&& lottery.region.equals("USA")) {
			for (NumberSet record : ls) {
				if (record.bonus > 25) {
					remove.add(record);
				}
			}
		}

		ls.removeAll(remove);
		if (ls.size() > 0)
			return true;
		return false;
	}

	/**
	 * Reads the display height to set popupY to a fifth of it (2000 pixels gives 400) and textSize
	 * for tall screens. Then it resets the shared state and restores the popup flag from
	 * preferences.
	 */
	public LotteryHomeScreen(MainActivity activity) {
		this.activity = activity;

		screenHeight = activity.getWindowManager().getDefaultDisplay()
				.getHeight();
		popupY = screenHeight / 5;

		if (screenHeight > 1500) {
			textSize = 36.0f;
		} else if (screenHeight > 1000) {
			textSize = 24.0f;
		}

		resetState();

		popupDisabled = activity.getPreferences(Context.MODE_PRIVATE)
				.getBoolean("disable_popup", false);
	}

	/**
	 * Static route to drawChart, used by the row and prediction button listeners.
	 */
	public static void drawChartOf(LotteryHomeScreen screen, String fltName) {
		screen.drawChart(fltName);
	}

	/**
	 * Opens the file dialog in the app's "db" folder and passes the request code through; action 1
	 * uses 1, which onActivityResult loads.
	 */
	public final void openFileDialog(int requestCode) {
		Intent intent = new Intent(activity, FileDialog.class);
		intent.putExtra("START_PATH", activity.getExternalFilesDir("db").getPath());
		intent.putExtra("TITLE", "Select file to Load");
		activity.startActivityForResult(intent, requestCode);
	}
}
