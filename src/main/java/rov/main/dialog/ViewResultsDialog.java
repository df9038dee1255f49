/*
 * Shows the current lottery's draw history in a dialog list with Delete, Add and Close buttons,
 * while a worker thread scores the recent draws. The worker runs analyze, which for each recent
 * draw builds charts from the records that follow it and stores per-ball colors and four filter
 * hit flags on that draw. The worker then counts draws with enough balls of the chosen color,
 * reports each filter's hit rate, and turns off LotteryHomeScreen filter flags that fall below a
 * threshold. The records list is shared between analysis and deletion under the activity's
 * monitor. The worker keeps its own Looper alive for its toasts until onDestroy quits it.
 */
package rov.main.dialog;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.lottery.catalog.LotteryHomeScreen;
import app.lottery.catalog.ResultsAdapter;
import app.chart.ChartData;
import app.lottery.model.DataSet;
import app.lottery.model.NumberSet;
import app.primes.ColumnHistogram;
import app.primes.DeltaHistogram;
import app.primes.DirectHistogram;
import app.primes.PrimeCountSequence;
import app.primes.PrimeFactorSequence;
import app.primes.PrimeFunctions;
import app.lottery.util.FileUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;

import rov.main.R;
import rov.main.ui.AddResultActivity;
import rov.main.ui.MainActivity;

public class ViewResultsDialog extends ListActivity {
	
	/**
	 * Created in onCreate on the main thread, so refreshTask posted from the worker runs on the
	 * main thread.
	 */
	public Handler handler;
	public AlertDialog drawDialog;
	public ResultsAdapter resultsAdapter;
	public ListView resultsList;
	
	/**
	 * Incremented by analyze at most once per recent draw each, then read by the worker as a
	 * percentage of recentDays.
	 */
	public int filter1Hits = 0;
	public int filter2Hits = 0;
	public int filter3Hits = 0;
	public int filter4Hits = 0;
	
	public Thread analyticsThread;
	/**
	 * Written by the worker and read by onDestroy on the main thread, hence volatile.
	 */
	public volatile Looper analyticsLooper;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// The result stays canceled unless a delete with a selection or an Add overwrites it with
		// RESULT_OK.
		setResult(RESULT_CANCELED, getIntent());
		RelativeLayout layout = (RelativeLayout)getLayoutInflater().inflate(R.layout.results_dialog, null);
		resultsList = (ListView)layout.findViewById(R.id.resultsList);
		// Not cancelable, so the dialog is left only through its buttons, and each path ends with
		// finish.
		drawDialog = new AlertDialog.Builder(this).setTitle("Draw History").setCancelable(false).setView(layout).setPositiveButton("Delete", new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int whichButton) { 
				try {
					deleteSelected(ViewResultsDialog.this);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error: Delete: Save File: " + LotteryHomeScreen.selectedFilePath + "\n" + e.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		}).setNeutralButton("Add", new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int whichButton) { 
				addResult(ViewResultsDialog.this);
			} 
		}).setNegativeButton("Close", new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int whichButton) { 
				ViewResultsDialog.this.finish();
			} 
		}).create();
		try {
			Toast.makeText(getApplicationContext(), "Processing ...", Toast.LENGTH_LONG).show();
			if (!LotteryHomeScreen.popupDisabled) {
				Toast.makeText(getApplicationContext(), "Blue color used for most frequently occurring numbers.", Toast.LENGTH_LONG).show();
				Toast.makeText(getApplicationContext(), "Red color used for less frequently occuring numbers.", Toast.LENGTH_LONG).show();
				Toast.makeText(getApplicationContext(), "Magenta color used for repeated numbers.", Toast.LENGTH_LONG).show();
				Toast.makeText(getApplicationContext(), "Click on any numbers to see repeats.", Toast.LENGTH_LONG).show();
				Toast.makeText(getApplicationContext(), "You can change color in Settings.", Toast.LENGTH_LONG).show();
			} else Toast.makeText(getApplicationContext(), "Please wait ...", Toast.LENGTH_LONG).show();
			handler = new Handler();
			analyticsThread = new Thread(new Runnable() {
			    public void run() {
			    	try {
			    		// Toast.makeText needs a Looper on the calling thread, so the worker
			    		// prepares one before any toast.
			    		Looper.prepare();
			    		analyticsLooper = Looper.myLooper();
			    		int drawCount, expectedRepeats, repeatedWinCount = 0;
			    		// Delete waits for this lock, so no draw is removed while the draws are read.
			    		synchronized (ViewResultsDialog.this) {
				    		analyze();
				    		int ballCount = LotteryHomeScreen.currentLottery.columns;
				    		int bonusCount = LotteryHomeScreen.currentLottery.bonus;
				    		drawCount = LotteryHomeScreen.currentLottery.recentDays;
				    		// With 7 columns and 1 bonus this is 7-1-1 = 5: a draw counts as
				    		// predicted when at least 5 of its balls carry the mode's color. The
				    		// bonus balls are counted too.
				    		expectedRepeats = ballCount-bonusCount-1;
				    		for (int i=0;i<drawCount;i++) {
				    			int[] colors = LotteryHomeScreen.currentLottery.records.get(i).colors;
				    			int hitCount = 0;
				    			for (int b=0;b<ballCount;b++) {
				    				// Color codes set by analyze are 1 for red, 2 for blue and 3
				    				// for repeated; a null mode counts as red.
				    				if ((LotteryHomeScreen.currentLottery.generateMode == null || LotteryHomeScreen.currentLottery.generateMode.equals("Red Numbers")) && colors[b] == 1) hitCount++;
				    				else if ("Blue Numbers".equals(LotteryHomeScreen.currentLottery.generateMode) && colors[b] == 2) hitCount++;
				    			}
				    			if (hitCount >= expectedRepeats) repeatedWinCount++;
				    		}
			    		}
			    		// Filter efficiency is only evaluated for the red (default) color filter
			    		if (LotteryHomeScreen.currentLottery.generateMode == null || LotteryHomeScreen.currentLottery.generateMode.equals("Red Numbers")) {
			    			Toast.makeText(getApplicationContext(), "In the past " + drawCount + " games,\nat least " + expectedRepeats + " Red numbers\nwere predicted " + repeatedWinCount + " times", Toast.LENGTH_LONG).show();
				    		// With recentDays 20 and 13 hits the ratio is 65.0, which keeps the
				    		// filter on at the default threshold; 12 hits gives 60.0 and turns it
				    		// off. This code only turns filters off, never on.
				    		double filter1Ratio = ((double)filter1Hits * 100.0 / (double)LotteryHomeScreen.currentLottery.recentDays);
				    		double filter2Ratio = ((double)filter2Hits * 100.0 / (double)LotteryHomeScreen.currentLottery.recentDays);
				    		double filter3Ratio = ((double)filter3Hits * 100.0 / (double)LotteryHomeScreen.currentLottery.recentDays);
				    		double filter4Ratio = ((double)filter4Hits * 100.0 / (double)LotteryHomeScreen.currentLottery.recentDays);
				    		double filterThreshold = 65.0;
				    		// Mode 2 raises the bar, so a filter needs at least 75% hits to stay
				    		// on.
				    		if (MainActivity.mode == 2) filterThreshold = 75.0;
				    		if (filter1Ratio < filterThreshold) LotteryHomeScreen.primesFilterOn = false;
		    				if (filter2Ratio < filterThreshold) LotteryHomeScreen.sumPrimesFilterOn = false;
		    				if (filter3Ratio < filterThreshold) LotteryHomeScreen.distanceFilterOn = false;
		    				if (filter4Ratio < filterThreshold) LotteryHomeScreen.sumNumbersFilterOn = false;
				    		Toast.makeText(getApplicationContext(), "Filters Efficiency\nFLT1: " + (int)filter1Ratio + "%\nFLT2: " + (int)filter2Ratio + "%\nFLT3: " + (int)filter3Ratio + "%\nFLT4: " + (int)filter4Ratio + "%", Toast.LENGTH_LONG).show();
			    		} else if (LotteryHomeScreen.currentLottery.generateMode.equals("Blue Numbers"))
			    			Toast.makeText(getApplicationContext(), "In the past " + drawCount + " games,\nat least " + expectedRepeats + " Blue numbers\nwere predicted " + repeatedWinCount + " times", Toast.LENGTH_LONG).show();
						// The adapter must be told about the new colors on the main thread, so the
						// refresh goes through handler.
						handler.post(refreshTask);
						// This blocks to keep the worker's Looper running for its toasts, until
						// onDestroy quits it; nothing placed after it would run.
						if (!isDestroyed()) Looper.loop();
					} catch (Exception e) {
						Log.e("Error", "Analytics thread error", e);
						Toast.makeText(getApplicationContext(), "Error: Analysis: " + e.getMessage(), Toast.LENGTH_LONG).show();
					}
				}
			});
			analyticsThread.start();
			// The adapter shares the records list with the worker and shows the colors as they
			// stand until refreshTask runs.
			resultsAdapter = new ResultsAdapter(this, LotteryHomeScreen.currentLottery.records, true, false);
			resultsList.setAdapter(resultsAdapter);
		} catch (Exception e) {
			Log.e("ViewResultsDialog", e.getMessage(), e);
		}
		// The dialog is shown even if the setup above threw and was only logged.
		drawDialog.show();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the worker's Looper.loop so the thread can finish. If the activity is already
		// destroyed before the loop starts, the isDestroyed check skips it.
		if (analyticsLooper != null) analyticsLooper.quitSafely();
	}

	/**
	 * Walks the first recentDays draws, indexed from 0. Draw i+1 must also exist, so records needs
	 * at least recentDays+1 entries or get throws.
	 */
	public void analyze() {
		ArrayList<NumberSet> numberSets = LotteryHomeScreen.currentLottery.records;
		// Each pass removes the head of dsub's list, so pass i sees only draws i+1 onward.
		// currentLottery.records is indexed by i and must not shrink here.
		DataSet dsub = LotteryHomeScreen.currentLottery.clone();
		ArrayList<NumberSet> numberSetsSub = dsub.records;
		for (int i=0;i<LotteryHomeScreen.currentLottery.recentDays;i++) {
			NumberSet numberSet = numberSets.get(i);
			int[] numbers = numberSet.getNumbers();
			int[] colors = new int[numbers.length];
			// One flag per filter, in filterNames order; a 1 means that filter hit for this draw.
			int[] hits = new int[4]; 
			// Used below to mark balls that repeat in draw i+1.
			int[] nextNumbers = numberSets.get(i+1).getNumbers();
			// Evaluate each draw only against the draws that came before it
			numberSetsSub.remove(0);
			dsub.setRecords(numberSetsSub);
			// Ball charts are keyed with the zero-based column ("Ball#0" for the first ball),
			// while their titles count from 1; the lookup at the end also uses zero-based keys.
			Hashtable charts = new Hashtable();
			for (int f=0;f<dsub.columns;f++) {
				ColumnHistogram historyData = new ColumnHistogram(dsub, f);
				ChartData chart = FileUtils.computeChartData(historyData, "Ball#" + (f+1), dsub.recentDays);
				charts.put("Ball#" + f, chart);
			}
			PrimeCountSequence primeCountData = new PrimeCountSequence(dsub);
			ChartData primesChart = FileUtils.computeChartData(primeCountData, "Primes Counter Filter", dsub.recentDays);
			charts.put("Primes Counter Filter", primesChart);
			PrimeFactorSequence sumPrimesCountData = new PrimeFactorSequence(dsub);
			primesChart = FileUtils.computeChartData(sumPrimesCountData, "Sum of Primes Kft. Filter", dsub.recentDays);
			charts.put("Sum of Primes Kft. Filter", primesChart);
			DeltaHistogram distanceData = new DeltaHistogram(dsub);
			ChartData distanceChart = FileUtils.computeChartData(distanceData, "Numbers Distance Filter", dsub.recentDays);
			charts.put("Numbers Distance Filter", distanceChart);
			DirectHistogram sumDistanceData = new DirectHistogram(dsub);
			ChartData sumChart = FileUtils.computeChartData(sumDistanceData, "Sum of Numbers Filter", dsub.recentDays);
			charts.put("Sum of Numbers Filter", sumChart);
			for (int j=0;j<LotteryHomeScreen.currentLottery.columns;j++) colors[j] = 0;
			for (int j=0;j<hits.length;j++) hits[j] = 0;
			// LotteryHomeScreen.filterNames[0..3] must equal the keys put above. Otherwise get returns null
			// and the field access throws.
			ChartData cd = (ChartData)charts.get(LotteryHomeScreen.filterNames[0]);
			// Filter 1 hits when this draw's prime count is one of the chart's positive indexes.
			// The break stops the search at the first match, so the counter rises at most once per
			// draw.
			int c = PrimeFunctions.countPrimes(numberSet);
			Iterator itr = cd.positiveIndexes.iterator();
			while (itr.hasNext()) {
				Integer value = (Integer) itr.next();
				if (value.intValue() == c) {
					hits[0] = 1;
					filter1Hits++;
					break;
				}
			}
			ChartData cd1 = (ChartData)charts.get(LotteryHomeScreen.filterNames[1]);
			c = PrimeFunctions.countPrimeFactors(numberSet);
			itr = cd1.positiveIndexes.iterator();
			while (itr.hasNext()) {
				Integer value = (Integer) itr.next();
				if (value.intValue() == c) {
					hits[1] = 1;
					filter2Hits++;
					break;
				}
			}
			ChartData cd2 = (ChartData)charts.get(LotteryHomeScreen.filterNames[2]);
			ArrayList<Integer> distances = cd2.positiveIndexes;
			int hitCount = 0;
			// Only the main balls are checked; bonus columns are excluded.
			int numbersCount = dsub.columns - dsub.bonus;
			for (int l=0; l<numbersCount; l++) {
				// The last gap wraps around from the highest number back to the first one
				int dc = (l == (LotteryHomeScreen.currentLottery.columns-LotteryHomeScreen.currentLottery.bonus-1)) ? (LotteryHomeScreen.currentLottery.maxNumber-numbers[l]+numbers[0]) : (numbers[l+1]-numbers[l]);
				Iterator dbitr = distances.iterator();
				while (dbitr.hasNext()) {
					Integer dnv = (Integer) dbitr.next();
					if (dnv.intValue() == dc) {
						hitCount++;
						break;
					}
				}
			}
			// Filter 3 needs at least two of the gaps to be among the chart's positive indexes.
			if (hitCount > 1) {
				hits[2] = 1;
				filter3Hits++;
			}
			ChartData dcd = (ChartData)charts.get(LotteryHomeScreen.filterNames[3]);
			ArrayList<Integer> numberValues = dcd.positiveIndexes;
			hitCount = 0;
			for (int l=0; l<numbersCount; l++) {
				Iterator dbitr = numberValues.iterator();
				while (dbitr.hasNext()) {
					Integer dnv = (Integer) dbitr.next();
					if (dnv.intValue() == numbers[l]) {
						hitCount++;
						break;
					}
				}
			}
			// Filter 4 needs at least three main numbers to be among the chart's positive indexes.
			if (hitCount > 2) {
				hits[3] = 1;
				filter4Hits++;
			}
			// Each ball starts at 0. A match in the negative indexes sets 2, and a later match in
			// the positive indexes overwrites it with 1, so a number in both lists ends red.
			for (int j=0;j<LotteryHomeScreen.currentLottery.columns;j++) {
				ChartData data = (ChartData)charts.get("Ball#" + j);
				Iterator bitr = data.negativeIndexes.iterator();
				while (bitr.hasNext()) {
					Integer value = (Integer) bitr.next();
					if (value.intValue() == numbers[j]) {
						colors[j] = 2;
						break;
					}
				}
				Iterator gitr = data.positiveIndexes.iterator();
				while (gitr.hasNext()) {
					Integer value = (Integer) gitr.next();
					if (value.intValue() == numbers[j]) {
						colors[j] = 1;
						break;
					}
				}
			}
			// Mark numbers repeated in the following draw
			for (int j=0;j<LotteryHomeScreen.currentLottery.columns-LotteryHomeScreen.currentLottery.bonus;j++)
				for (int k=0;k<LotteryHomeScreen.currentLottery.columns-LotteryHomeScreen.currentLottery.bonus;k++)
					if (numbers[j] == nextNumbers[k]) {
						colors[j] = 3;
						break;
					}
			// Bonus balls are compared only position by position, and the break stops at the first
			// bonus ball that matches.
			for (int j=LotteryHomeScreen.currentLottery.columns-LotteryHomeScreen.currentLottery.bonus;j<LotteryHomeScreen.currentLottery.columns;j++)
				if (numbers[j] == nextNumbers[j]) {
					colors[j] = 3;
					break;
				}
			// Written onto the shared record, where the worker's count and the adapter read them.
			numberSet.colors = colors;
			numberSet.hits = hits;
		}
	}

	/**
	 * Delegates to the instance method so the button listener can call it with the activity.
	 */
	public static void addResult(ViewResultsDialog viewResultsDialog) {
		viewResultsDialog.openAddResult();
	}
	
	/**
	 * Runs on the thread of whatever Handler it is posted to; here that is the main thread.
	 */
	public final Runnable refreshTask = new Runnable() { 
        public void run() { 
        	resultsAdapter.notifyDataSetChanged();
        } 
    }; 
	
	public static void deleteSelected(ViewResultsDialog viewResultsDialog) throws IOException {
		// A position of -1 means no row has been selected.
		int selected = viewResultsDialog.resultsAdapter.getSelectedPosition();
		if (selected != -1) {
			// Padding repeats older draws as the same objects, so every copy goes.
			synchronized (viewResultsDialog) {
				LotteryHomeScreen.currentLottery.records.removeAll(Collections.singleton(LotteryHomeScreen.currentLottery.records.get(selected)));
			}
			// The whole lottery is written back to the selected file. If writing fails, the
			// exception skips the result and finish, and the Delete handler shows the error in a
			// toast.
			FileUtils.writeFile(LotteryHomeScreen.currentLottery.toData(), LotteryHomeScreen.selectedFilePath);
			Toast.makeText(viewResultsDialog.getApplicationContext(), "Deleted", Toast.LENGTH_SHORT).show();
			viewResultsDialog.setResult(RESULT_OK, viewResultsDialog.getIntent());
		} else Toast.makeText(viewResultsDialog.getApplicationContext(), "Nothing selected!\nPlease click on the Date to select a game. ", Toast.LENGTH_LONG).show();
		// Finishes whether or not anything was deleted.
		viewResultsDialog.finish();
	}

	/**
	 * Reports RESULT_OK and closes right after starting AddResultActivity, whether or not a draw
	 * is added later.
	 */
	public final void openAddResult() {
		Intent i = new Intent(ViewResultsDialog.this, AddResultActivity.class);
		startActivity(i);
		ViewResultsDialog.this.setResult(RESULT_OK, getIntent());
		ViewResultsDialog.this.finish();
	}
}
