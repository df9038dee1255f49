/*
 * MainActivity is the home screen: a circular menu of actions, a horizontal strip of past results,
 * a mode selector and an options menu for help and recent changes. onCreate wires these views to
 * their adapters and listeners, creates the LotteryHomeScreen that handles every menu action and
 * every activity result, and shows a non-cancelable StartupDialog holding that same object. Most
 * actions depend on the static LotteryHomeScreen.currentLottery, so the mode popup and history
 * refresh do nothing until a lottery is loaded. Static fields hold the mode, the change log and
 * the first-run flag for the running process.
 */
package rov.main.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import app.lottery.util.FileUtils;
import app.chart.ChartData;
import app.primes.ColumnHistogram;
import app.primes.DeltaHistogram;
import app.primes.DirectHistogram;
import app.primes.PrimeCountSequence;
import app.primes.PrimeFactorSequence;
import lottery.analyst.screen.CircleClickListener;
import lottery.analyst.screen.HistoryAdapter;
import app.lottery.catalog.LotteryHomeScreen;
import app.lottery.catalog.MenuAdapter;
import lottery.analyst.screen.ResultLongClickListener;
import lottery.analyst.screen.StartupDialog;
import popup.chart.config.ChartListener;
import popup.chart.config.ChartPopupConfig;

import java.util.Hashtable;

import rov.main.R;
import rov.main.circle.view.CircleListView;

public class MainActivity extends Activity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
	public CircleListView circleList;
	public MenuAdapter circleAdapter;
	public HistoryAdapter historyAdapter;
	public PopupMenu modePopup;
	public ProgressDialog progressDialog;
	public LotteryHomeScreen filterSet;
	/**
	 * Selected mode: 1 is Simple, 2 is Advanced; it starts at 1 and changes only in
	 * onMenuItemClick.
	 */
	public static int mode = 1;
	public static String changeLog = "";
	public static boolean initialized;
	/**
	 * True only during the launch that found no stored "isFirstRun" value, because onCreate clears
	 * the stored flag at once.
	 */
	public static boolean firstRun;

	/**
	 * Rebuilds the static filter table from scratch, so a lottery switch leaves no old entries
	 * behind; it reads LotteryHomeScreen.currentLottery and must not run before a lottery is set.
	 * Four fixed filters are keyed by their display names, then one histogram per ball column
	 * follows. Example: with 6 columns the keys are "Ball#0" to "Ball#5" while the chart titles
	 * read "Ball#1" to "Ball#6"; PairsActivity looks these up with the same zero-based keys.
	 */
	public void initFilters(int viewStyle) {
		LotteryHomeScreen.filterData = new Hashtable<String, ChartData>();
		// All the filters
		LotteryHomeScreen.filterData.put("Primes Counter Filter",
				FileUtils.computeChartData(new PrimeCountSequence(LotteryHomeScreen.currentLottery),
						"Primes Counter Filter", viewStyle));

		LotteryHomeScreen.filterData.put("Sum of Primes Kft. Filter",
				FileUtils.computeChartData(new PrimeFactorSequence(LotteryHomeScreen.currentLottery),
						"Sum of Primes Kft. Filter", viewStyle));

		LotteryHomeScreen.filterData.put("Numbers Distance Filter",
				FileUtils.computeChartData(new DeltaHistogram(LotteryHomeScreen.currentLottery),
						"Numbers Distance Filter", viewStyle));

		LotteryHomeScreen.filterData.put("Sum of Numbers Filter",
				FileUtils.computeChartData(new DirectHistogram(LotteryHomeScreen.currentLottery),
						"Sum of Numbers Filter", viewStyle));

		// Multiple filters for separate Balls
		for (int i = 0; i < LotteryHomeScreen.currentLottery.columns; i++) {
			ColumnHistogram histogram = new ColumnHistogram(LotteryHomeScreen.currentLottery, i);
			ChartData data = FileUtils.computeChartData(histogram, "Ball#" + (i + 1), viewStyle);
			LotteryHomeScreen.filterData.put("Ball#" + i, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logInfo("App init...");
		android.provider.Settings.Secure.getString(getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);

		// Reset before appending because the field is static; if the activity is created again in
		// the same process, the entries would otherwise be added a second time.
		changeLog = "";
		changeLog += "● Added Google + with Help, FAQ, etc. It is opened for public comments.\n\n";
		changeLog += "● Improved Results History view. Colored past predictions. Click on a date will select the whole game. "
				+ "Click on a number to get matched numbers. Magenta color is used for repeated numbers.\n\n";
		changeLog += "● New simple version of Lottery Analyst is available on Google Play.\n\n";
		changeLog += "● Added Help Tooltips. You can enable or disable them from the Settings.\n\n";
		changeLog += "● Added new option to share your Settings with Prediction. After sharing - you will see "
				+ "the other users sharings.\n\n";

		changeLog += "● You can press and hold on any lottery result from the top bar to see the past lottery predictions.\n\n";
		changeLog += "● Also you can click on any numbers inside prediction popup to see the past charts.\n\n";
		changeLog += "● The new Analytics helps you to find out how many games should be used for Analyzed History. When the initial calculations done, "
				+ "you can click one more time to see the chart. You can see the two groups of lines for Red and for Blue numbers. "
				+ "Light colored lines are historical averages. Dark colored lines are the most recent games. The maximal distance between light red and "
				+ "red line can give you the recommended count of games which should be analyzed.\n\n";
		// The layout has to be set before any findViewById call below, or those lookups fail.
		setContentView(R.layout.main_activity);
		circleList = (CircleListView) findViewById(R.id.circle_list);
		circleList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		circleAdapter = new MenuAdapter(this);
		circleList.setAdapter(circleAdapter);
		logInfo("Main Menu Loaded");
		circleList.setOnItemClickListener(new CircleClickListener(this));

		HorizontalListView lv = (HorizontalListView) findViewById(R.id.hlv);
		lv.setOnItemLongClickListener(new ResultLongClickListener(this));
		historyAdapter = new HistoryAdapter(this);
		lv.setAdapter(historyAdapter);
		ActionBar ab = getActionBar();
		if (ab != null) {
			Drawable drawable = getResources().getDrawable(R.drawable.main_background);
			ab.setBackgroundDrawable(drawable);
		}
		// Created before the startup dialog because the dialog receives this same instance through
		// its filters field.
		filterSet = new LotteryHomeScreen(this);
		// The first-run state is read and cleared in the same step, so a later launch sees false
		// even if this one ends early.
		firstRun = isFirstRun();
		if (firstRun) {
			markFirstRunDone();
		}
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		StartupDialog newFragment = new StartupDialog();
		// Not cancelable, so the user can't dismiss it without going through its own controls.
		newFragment.setCancelable(false);
		newFragment.filters = filterSet;
		newFragment.show(ft, null);
		// The menu items are always loaded; the history strip is refreshed only if a lottery is
		// already set.
		refreshLists();
		modePopup = new PopupMenu(this, findViewById(R.id.mode));
		// Item ids 1 and 2 are the values onMenuItemClick stores in mode.
		modePopup.getMenu().add(0, 1, 0, "Simple");
		modePopup.getMenu().add(0, 2, 0, "Advanced");
		modePopup.setOnMenuItemClickListener(this);
		findViewById(R.id.mode).setOnClickListener(this);

		// Created once here and dismissed in onDestroy; other classes can show it through the
		// public field.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(false);
		logInfo("Main Activity Created");

		// Sets a 3-column, 5-row chart popup and shows it, then calls dispose right away; the
		// selection listener only logs the chosen index.
		ChartPopupConfig config = ChartPopupConfig.create(this);
		config.columns = 3;
		config.rows = 5;
		config.style = 1;
		config.popupWindow.enabled = true;
		config.animated = false;
		config.popupWindow.setListener(new ChartListener() {
			@Override
			public void onItemSelected(int index) {
				logInfo(Integer.toString(index));
			}
		});
		config.show();
		ChartPopupConfig.dispose(this);
	}

	public void logInfo(String info) {
		Log.i("GM.MainActivity", info);
	}

	public void showInfoDialog(String title, String text) {
		new AlertDialog.Builder(this)
				.setIcon(R.drawable.info_black)
				.setTitle(title).setMessage(text)
				.setNegativeButton("Close", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).show();
	}

	public void logError(String message, Throwable throwable) {
		Log.e("GM.MainActivity", message, throwable);
	}

	/**
	 * Returns true when the preference was never written, i.e. on a fresh install or after app
	 * data was cleared.
	 */
	public boolean isFirstRun() {
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isFirstRun", true);
	}

	public void refreshLists() {
		circleAdapter.loadItems();
		if (LotteryHomeScreen.currentLottery != null) {
			historyAdapter.refresh();
		}
	}

	/**
	 * Turns a circle position into the icon number stored on that menu item and passes it on as
	 * the action code, so the action comes from the item and not from its place in the circle.
	 */
	public void onCircleClick(int position) {
		int action = circleAdapter.getItem(position).getIcon_nbr();
		logInfo("Circle Click: position: " + position + ", action: " + action);
		filterSet.onActionSelected(action);
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Uses commit, which writes to storage before returning, so the flag is already saved when
	 * onCreate continues.
	 */
	public void markFirstRunDone() {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor ed = p.edit();
		ed.putBoolean("isFirstRun", false);
		ed.commit();
	}

	/**
	 * Passes each result to filterSet and logs any exception from it, so an error there is logged
	 * and the activity keeps running.
	 */
	@Override
	public synchronized void onActivityResult(int action, int resultCode, final Intent data) {
		logInfo("onActivityResult, action: " + action + ", resultCode: " + resultCode);
		try {
			filterSet.onActivityResult(action, resultCode, data);
		} catch (Exception ex) {
			logError("onActivityResult: ", ex);
		}
	}

	/**
	 * Replaces the default back handling with a goodbye toast and then finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		showToast("Thanks for using application !");
		finish();
	}

	@Override
	public void onClick(View v) {
		// The mode popup opens only after a lottery is loaded, since a mode change triggers a
		// history refresh.
		if (LotteryHomeScreen.currentLottery != null) {
			modePopup.show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Ids 1002 and 1003 are the cases handled in onOptionsItemSelected.
		menu.add(0, 1002, 1, R.string.help);
		menu.add(0, 1003, 1, R.string.whats_new);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses the spinner so it does not stay attached to a destroyed activity.
		progressDialog.dismiss();
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Taps are ignored with no lottery loaded; any id other than 1 or 2 leaves mode as it was
		// but still refreshes the lists.
		if (LotteryHomeScreen.currentLottery != null) {
			TextView tv = (TextView) findViewById(R.id.mode);
			switch (item.getItemId()) {
			case 1:
				tv.setText("Simple\n Mode");
				mode = 1;
				break;
			case 2:
				tv.setText("Advanced\n   Mode");
				mode = 2;
				break;
			}
			refreshLists();
		}
		// Returning false reports the click as not consumed here.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1002:
			// The help text is the free-version title followed by the usage notes, shown in a
			// dialog whose Close button only dismisses it.
			String title = "Lottery-Analyst Free\n\n";
			title += "● Some functionality disabled in this FREE version.\n\n";
			title += "● The latest lottery UPDATES are not available in this FREE version.\n\n";

			String helpText = title;
			helpText += "● Please Import your favorite lottery first and Load the imported file from your working directory.\n\n";
			helpText += "● Our program calculates distributions curves and compares statistical curve with most recent history curve.";
			helpText += " Numbers below bell curve are Red - the most expected numbers.";
			helpText += " Numbers above bell curve are Blue - the least expected numbers.\n\n";
			helpText += "● You can change the Analyzed History value in Settings and pick the color of generated numbers.\n\n";
			helpText += "● Generator will show you the most probable numbers for the next game.\n\n";

			helpText += "● You can manually update/modify data of your Lottery by clicking on View/Edit/Add/Delete.\n\n";

			helpText += "● All data files are located in your working directory :\n";
			helpText += "/storage/sdcard0/Android/data/rov.main/files/db\n\n";
			helpText += "● You can make your own data files and copy them to this directory.\n\n";
			helpText += "● Warranty Information:\n";
			helpText += "This software is provided AS IS and the author makes NO WARRANTY "
					+ "or representation either express or implied as to its quality, accuracy, "
					+ "or fitness for a particular purpose.";

			new AlertDialog.Builder(this).setIcon(R.drawable.info_black)
					.setTitle("Help").setMessage(helpText)
					.setNegativeButton("Close", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).show();
			break;
		case 1003:
			showInfoDialog("What is new?", changeLog);
			break;
		default:
			break;
		}
		// Every item, handled or not, is also passed to the superclass.
		return super.onOptionsItemSelected(item);
	}
}
