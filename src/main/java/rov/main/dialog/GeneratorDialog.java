/*
 * Generates candidate lottery number sets for the current lottery and shows them in a
 * non-cancelable list dialog. onCreate runs generateNumbers, then computeColors, then hands the
 * generated sets to a ResultsAdapter. generateNumbers draws random candidates and rejects them by
 * order, by overlap and by the enabled filters. It then drops sets whose number triples are common
 * in the history and retunes the shared recordLimit and filter flags in LotteryHomeScreen for the
 * next run. Static state from LotteryHomeScreen (current lottery, filter data, flags) is read and
 * written throughout, so the methods must run with that screen's state already set up.
 */
package rov.main.dialog;

import static app.lottery.catalog.LotteryHomeScreen.filterNumbers;
import static app.lottery.catalog.LotteryHomeScreen.currentLottery;
import static app.lottery.catalog.LotteryHomeScreen.defaultStep;
import static app.lottery.catalog.LotteryHomeScreen.distanceFilterOn;
import static app.lottery.catalog.LotteryHomeScreen.filterData;
import static app.lottery.catalog.LotteryHomeScreen.logBuffer;
import static app.lottery.catalog.LotteryHomeScreen.maxRecords;
import static app.lottery.catalog.LotteryHomeScreen.primesFilterOn;
import static app.lottery.catalog.LotteryHomeScreen.recordLimit;
import static app.lottery.catalog.LotteryHomeScreen.sumNumbersFilterOn;
import static app.lottery.catalog.LotteryHomeScreen.sumPrimesFilterOn;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.chart.ChartData;
import app.lottery.catalog.LotteryHomeScreen;
import app.lottery.catalog.ResultsAdapter;
import app.primes.ColumnHistogram;
import app.primes.DeltaHistogram;
import app.primes.DirectHistogram;
import app.primes.HistogramBase;
import app.primes.PrimeCountSequence;
import app.primes.PrimeFactorSequence;
import app.lottery.model.DataSet;
import app.lottery.model.NumberSet;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import rov.main.R;

public class GeneratorDialog extends ListActivity {
    /**
     * One generator is shared by every instance; randomInt is synchronized on the class so calls
     * to it are serialized.
     */
    public static final Random random = new Random();
    /**
     * Display strings, one per kept set, comma-joined; filled at the end of generateNumbers and
     * read by the "Send To" button.
     */
    public ArrayList<String> results = new ArrayList<String>();
    /**
     * Sets that passed every check; generateNumbers replaces the list, trims it, and computeColors
     * and the adapter read it afterwards.
     */
    public ArrayList<NumberSet> generated = new ArrayList<NumberSet>();
    public ListView resultsList;
    public ResultsAdapter resultsAdapter;
    public AlertDialog dialog;

    /**
     * Checks numberSet against the first n entries of sets and reports true as soon as one shares
     * more than columns - limit values. Every equal pair of values counts, so a value repeated in
     * either set is counted more than once. n must not exceed sets.size(). Example with 6 columns
     * and limit 2: a history set sharing 5 numbers gives count 5 > 4, so the candidate is
     * rejected; with limit 1 only 6 or more shared values reject, that is, a full repeat.
     */
    public final boolean hasTooManyCommon(List<NumberSet> sets, NumberSet numberSet, int n, int limit) {
        for (int i = 0; i < n; i++) {
            int count = 0;
            int[] values1 = sets.get(i).getNumbers();
            int[] values2 = numberSet.getNumbers();
            for (int value1 : values1) {
                for (int k = 0; k < values1.length; k++) {
                    if (value1 == values2[k]) {
                        count++;
                    }
                }
            }
            if (count > numberSet.dataSet.columns - limit) {
                return true;
            }
        }
        return false;
    }

    // Color codes: 0 none, 1 in positive filter list, 2 in negative filter list, 3 in the latest draw
    public void computeColors() {
        // Later steps overwrite earlier ones, so the priority is 3 (latest draw) over 1 (positive)
        // over 2 (negative), and 0 only when nothing matched.
        for (int i = 0; i < generated.size(); i++) {
            NumberSet numberSet = generated.get(i);
            int[] numbers = numberSet.getNumbers();
            int[] colors = new int[numbers.length];
            // Index 0 of getRecordArray() is treated as the latest draw.
            NumberSet currentSet = LotteryHomeScreen.currentLottery.getRecordArray()[0];
            int[] current = currentSet.getNumbers();
            for (int j = 0; j < colors.length; j++) {
                colors[j] = 0;
            }
            // The negative list is checked before the positive list, so a number found in both
            // ends up as 1.
            for (int j = 0; j < currentLottery.columns; j++) {
                // Expects a "Ball#" entry in filterData for every column, including extra
                // balls.
                ChartData filterResult = LotteryHomeScreen.filterData.get("Ball#" + j);
                negLoop:
                for (Integer value : filterResult.negativeIndexes) {
                    if (value == numbers[j]) {
                        colors[j] = 2;
                        break negLoop;
                    }
                }
                posLoop:
                for (Integer value : filterResult.positiveIndexes) {
                    if (value == numbers[j]) {
                        colors[j] = 1;
                        break posLoop;
                    }
                }
            }
            // Main numbers count as hits if they appear anywhere among the latest draw's main
            // numbers, whatever their position.
            for (int j = 0; j < currentLottery.columns - currentLottery.bonus; j++) {
                for (int k = 0; k < currentLottery.columns - currentLottery.bonus; k++) {
                    if (numbers[j] == current[k]) {
                        colors[j] = 3;
                        break;
                    }
                }
            }
            // Bonus columns are compared only position by position with the same bonus column of
            // the latest draw.
            for (int j = currentLottery.columns - currentLottery.bonus; j < currentLottery.columns; j++) {
                if (numbers[j] == current[j]) {
                    colors[j] = 3;
                }
            }
            numberSet.colors = colors;
        }
    }

    /**
     * Runs up to recordLimit attempts, where each attempt builds one candidate and either rejects
     * it or keeps it, and stops early once more than 50 sets are kept. Every rejection path and
     * every completed attempt increments counter; only the early stop skips that increment. Reject
     * counters per filter are kept so that a run with no results can switch off the filters that
     * rejected too much.
     */
    public final void generateNumbers() {
        DataSet dataSet = LotteryHomeScreen.currentLottery;
        int primesRejects = 0;
        int sumPrimesRejects = 0;
        int distanceRejects = 0;
        int sumNumbersRejects = 0;
        {
            List<NumberSet> newSets;
            // Declared outside the try so the catch can remove the candidate from the history and
            // print its values.
            NumberSet newSet = null;
            int counter = 0;
            int[] values = null;
            try {
                Date date = new Date();
                generated = new ArrayList<NumberSet>();
                int[] extraValues = new int[dataSet.bonus];
                for (int i = 0; i < extraValues.length; i++) {
                    NumberSet[] currentSets = dataSet.getRecordArray();
                    int idx = dataSet.columns - dataSet.bonus + i;
                    int maxExtra = 1;
                    for (int j = 0; j < currentSets.length; j++) {
                        if (maxExtra < currentSets[j].getNumbers()[idx]) {
                            maxExtra = currentSets[j].getNumbers()[idx];
                        }
                    }
                    extraValues[i] = maxExtra;
                }
                values = new int[dataSet.columns];
                maxTries:
                while (counter < recordLimit) {
                    // Each main column draws from its own "Ball#" history list when that list is
                    // non-empty, otherwise uniformly from 1 to maxNumber.
                    for (int i = 0; i < dataSet.columns - dataSet.bonus; i++) {
                        if (getNumbers("Ball#", "" + i).size() == 0) {
                            values[i] = randomInt(1, dataSet.maxNumber);
                        } else {
                            int index = randomInt(0,
                                    getNumbers("Ball#", "" + i).size() - 1);
                            values[i] = getNumbers("Ball#", "" + i).get(index);
                        }
                    }
                    // Main numbers must be strictly ascending; any equal or out-of-order pair,
                    // which also covers duplicates, discards the attempt before the bonus numbers
                    // are drawn.
                    boolean notAscending = false;
                    for (int i = 0; i < dataSet.columns - dataSet.bonus - 1; i++) {
                        for (int j = i + 1; j < dataSet.columns - dataSet.bonus; j++) {
                            if (values[i] >= values[j]) {
                                notAscending = true;
                            }
                        }
                    }
                    if (notAscending) {
                        counter++;
                        continue;
                    }
                    // Bonus columns use the same source rule but are not subject to the ordering
                    // check.
                    for (int i = dataSet.columns - dataSet.bonus; i < dataSet.columns; i++) {
                        if (getNumbers("Ball#", "" + i).size() == 0) {
                            values[i] = randomInt(
                                    1,
                                    dataSet.maxNumber);
                        } else {
                            int index = randomInt(0,
                                    getNumbers("Ball#", "" + i).size() - 1);
                            values[i] = getNumbers("Ball#", "" + i).get(index);
                        }
                    }
                    newSet = new NumberSet(dataSet, date, values);
                    newSets = generated;
                    // A candidate may share at most defaultStep values with each set already kept
                    // this run; exceeding it discards the attempt.
                    int maxAllowed = defaultStep;
                    for (int i = 0; i < newSets.size(); i++) {
                        int[] values1 = newSets.get(i).getNumbers();
                        int[] values2 = newSet.getNumbers();
                        int count = 0;
                        for (int j = 0; j < values1.length; j++) {
                            for (int k = 0; k < values1.length; k++) {
                                if (values1[j] == values2[k]) {
                                    count++;
                                }
                            }
                        }
                        if (count > maxAllowed) {
                            counter++;
                            continue maxTries;
                        }
                    }
                    // Rejects a candidate sharing more than columns - 2 values with any of the
                    // first three history records. Fewer than three records makes get throw, which
                    // the outer catch handles.
                    if (hasTooManyCommon(dataSet.records, newSet, 3, 2)) {
                        counter++;
                        continue maxTries;
                    }
                    // Rejects a candidate that repeats a historical draw in full, checked against
                    // every record.
                    if (hasTooManyCommon(dataSet.records, newSet, dataSet.records.size(), 1)) {
                        counter++;
                        continue maxTries;
                    }
                    boolean valid = true;
                    // The candidate is put at the front of the history so the histograms below
                    // read it as row 0. The lines after the filters, or the catch below on a
                    // failure, take it out again, or the history would keep it.
                    newSets = new ArrayList<NumberSet>(dataSet.records);
                    newSets.add(0, newSet);
                    dataSet.setRecords(newSets);
                    // Each column's histogram value for the candidate row must be in that column's
                    // "Ball#" list. The first failure ends the column checks and, because the
                    // checks below also test valid, skips them as well.
                    for (int i = 0; i < dataSet.columns; i++) {
                        if (!passesFilterValue(
                                new ColumnHistogram(
                                        dataSet, i),
                                dataSet,
                                getNumbers(
                                        "Ball#",
                                        "" + i))) {
                            valid = false;
                            break;
                        }
                    }
                    if (valid && primesFilterOn) {
                        if (!passesFilterValue(
                                new PrimeCountSequence(dataSet),
                                dataSet,
                                getNumbers(
                                        "Primes Counter Filter",
                                        ""))) {
                            // Only these four optional filters count their rejections;
                            // column-filter failures are not counted.
                            primesRejects++;
                            valid = false;
                        }
                    }
                    if (valid && sumPrimesFilterOn) {
                        if (!passesFilterValue(
                                new PrimeFactorSequence(dataSet),
                                dataSet,
                                getNumbers(
                                        "Sum of Primes Kft. Filter",
                                        ""))) {
                            sumPrimesRejects++;
                            valid = false;
                        }
                    }
                    if (valid && distanceFilterOn) {
                        DeltaHistogram chart = new DeltaHistogram(
                                dataSet);
                        boolean check = true;
                        // The list of allowed distances comes from the filter result chosen by
                        // generateMode. An empty list passes.
                        ArrayList<Integer> differences = getNumbers(
                                "Numbers Distance Filter",
                                "");
                        try {
                            // At least two of the main columns' distance values in row 0 must be
                            // in the allowed list. Example with 5 main numbers: one match fails
                            // and two or more pass. Any exception while reading the chart counts
                            // as a failure.
                            if (differences.size() != 0) {
                                check = false;
                                int count = 0;
                                int maxCount = dataSet.columns - dataSet.bonus;
                                for (int i = 0; i < maxCount; i++) {
                                    if (differences.contains(chart.valueAt(0, i))) {
                                        count++;
                                    }
                                }
                                if (count > 1) {
                                    check = true;
                                }
                            }
                        } catch (Throwable e) {
                            check = false;
                        }
                        if (!check) {
                            distanceRejects++;
                            valid = false;
                        }
                    }
                    if (valid && sumNumbersFilterOn) {
                        DirectHistogram chart = new DirectHistogram(
                                dataSet);
                        boolean check = true;
                        ArrayList<Integer> differences = getNumbers(
                                "Sum of Numbers Filter",
                                "");
                        try {
                            // Same scheme as the distance filter, but at least three main columns
                            // must match.
                            if (differences.size() != 0) {
                                check = false;
                                int count = 0;
                                int maxCount = dataSet.columns - dataSet.bonus;
                                for (int i = 0; i < maxCount; i++) {
                                    if (differences.contains(chart.valueAt(0, i))) {
                                        count++;
                                    }
                                }
                                if (count > 2) {
                                    check = true;
                                }
                            }
                        } catch (Throwable e) {
                            check = false;
                        }
                        if (!check) {
                            sumNumbersRejects++;
                            valid = false;
                        }
                    }
                    // Restores the history to its state before the candidate was inserted,
                    // whatever the filter outcome.
                    newSets.remove(0);
                    dataSet.setRecords(newSets);
                    if (valid) {
                        generated.add(newSet);
                        // Stops at 51 kept sets even if attempts remain.
                        if (generated.size() > 50) {
                            break;
                        }
                    }
                    counter++;
                }
            } catch (Throwable e) {
                // On any failure the candidate is removed from the history and its values are
                // shown; the sets gathered so far still go through the triple scoring below.
                dataSet.records.remove(newSet);
                String list = "";
                for (int i = 0; i < dataSet.columns; i++) {
                    list += " " + values[i];
                }
                showToast("Error in:" + list);
            }
        }
        DataSet dataSet1 = LotteryHomeScreen.currentLottery;
        List<NumberSet> newSets = generated;
        // Count how often each triple of main numbers appeared in the history
        if (dataSet1.tripleCounts == null) {
            dataSet1.tripleCounts = new int[dataSet1.maxNumber][dataSet1.maxNumber][dataSet1.maxNumber];
            NumberSet[] numbers = dataSet1.getRecordArray();
            // Counting stops after maxNumber squared distinct triples have been seen. For example,
            // with maxNumber 49 that is 2401, after which later triples are not added.
            int stop = dataSet1.maxNumber * dataSet1.maxNumber;
            int filled = 0;
            for (int i = 0; i < numbers.length; i++) {
                int[] numbersList = numbers[i].getNumbers();
                for (int j = 0; j < dataSet1.columns - 2 - dataSet1.bonus; j++) {
                    for (int k = j + 1; k < dataSet1.columns - 1 - dataSet1.bonus; k++) {
                        for (int l = k + 1; l < dataSet1.columns
                                - dataSet1.bonus && filled < stop; l++) {
                            if (dataSet1.tripleCounts[numbersList[j] - 1][numbersList[k] - 1][numbersList[l] - 1] == 0) {
                                filled++;
                            }
                            dataSet1.tripleCounts[numbersList[j] - 1][numbersList[k] - 1][numbersList[l] - 1]++;
                        }
                    }
                }
            }
        }
        // A set's score is the sum of the history counts of all its main-number triples. For
        // example, 5 main numbers give 10 triples, and if three of them appeared twice each, the
        // score is 6.
        for (NumberSet set : newSets) {
            int[] values = set.getNumbers();
            int count = 0;
            for (int i = 0; i < dataSet1.columns - 2 - dataSet1.bonus; i++) {
                for (int j = i + 1; j < dataSet1.columns - 1 - dataSet1.bonus; j++) {
                    for (int k = j + 1; k < dataSet1.columns - dataSet1.bonus; k++) {
                        count += dataSet1.tripleCounts[values[i] - 1][values[j] - 1][values[k] - 1];
                    }
                }
            }
            set.tripleScore = count;
        }
        ArrayList<NumberSet> rejectedSets = new ArrayList<NumberSet>();
        for (Iterator<NumberSet> iterator = generated.iterator(); iterator
                .hasNext(); ) {
            NumberSet numberSet = iterator.next();
            if (numberSet.tripleScore > 4) {
                rejectedSets.add(numberSet);
            }
        }
        // Sets scoring above 4 are dropped only when more than 3 sets would remain. Otherwise all
        // sets are kept and a toast reports that the step was skipped.
        if (generated.size() - rejectedSets.size() > 3) {
            for (NumberSet set : rejectedSets) {
                generated.remove(set);
            }
        } else {
            showToast("Skipped Triples Removing");
        }
        // When nothing is kept, any optional filter that rejected more than a third of the attempt
        // budget is turned off in the shared flags, so the next run has a better chance.
        if (generated.size() == 0) {
            showToast("Try to change:\n- Analyzed History Period\n - Red, Blue or Mixed Numbers\n - Disable some Filters");
            if (primesRejects > recordLimit / 3) {
                primesFilterOn = false;
            }
            if (sumPrimesRejects > recordLimit / 3) {
                sumPrimesFilterOn = false;
            }
            if (distanceRejects > recordLimit / 3) {
                distanceFilterOn = false;
            }
            if (sumNumbersRejects > recordLimit / 3) {
                sumNumbersFilterOn = false;
            }
        } else if (generated.size() < 10) {
            if (recordLimit <= maxRecords * 5) {
                recordLimit += maxRecords;
            } else {
                recordLimit = maxRecords;
            }
        } else if (generated.size() > 100) {
            if (recordLimit < 1000) {
                recordLimit = maxRecords;
            } else {
                recordLimit = recordLimit / 2;
            }
        }
        // Entries are appended to results, which is not cleared here.
        for (NumberSet numberSet : generated) {
            int[] values = numberSet.getNumbers();
            String generatedNumbers = "" + values[0];
            for (int j = 1; j < values.length; j++) {
                generatedNumbers += ", " + values[j];
            }
            results.add(generatedNumbers);
        }
    }

    /**
     * "Ball#" returns the column history. Other modes return filter indexes by generateMode: null or
     * red gives positive, blue gives negative, and otherwise the threshold sign decides.
     */
    public final ArrayList<Integer> getNumbers(String mode, String idx) {
        // A mode other than "Ball#" needs a filterData entry for mode + idx; with a threshold of
        // exactly 0 the positive list is returned.
        DataSet dataSet = LotteryHomeScreen.currentLottery;
        if (mode.equals("Ball#")) {
            return filterNumbers.get(mode + idx);
        }
        if (dataSet.generateMode == null
                || dataSet.generateMode.equals("Red Numbers")) {
            return filterData.get(mode + idx).positiveIndexes;
        }
        if (dataSet.generateMode.equals("Blue Numbers")) {
            return filterData.get(mode + idx).negativeIndexes;
        }
        double value = filterData.get(mode + idx).threshold;
        if (value < 0) {
            return filterData.get(mode + idx).negativeIndexes;
        }
        return filterData.get(mode + idx).positiveIndexes;
    }

    /**
     * An empty allowed list accepts anything. Otherwise the chart value at row 0, where the
     * candidate was inserted, and column drawIndex must be in the list. Any exception counts as a
     * rejection.
     */
    public final boolean passesFilterValue(HistogramBase chart,
                                           DataSet dataSet, ArrayList<Integer> allowedValues) {
        try {
            if (allowedValues.size() == 0) {
                return true;
            }
            boolean check = false;
            if (allowedValues.contains(chart.valueAt(0, dataSet.drawIndex))) {
                check = true;
            }
            return check;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Maps nextInt() into [min, max] by taking the remainder modulo the range and then its
     * absolute value. For example, with min 1 and max 49 the range is 49, and a remainder of -12
     * gives 1 + 12 = 13. A range of 0 throws ArithmeticException, in which case the result is min
     * + 1.
     */
    public static synchronized int randomInt(int min, int max) {
        int range = max - min + 1;
        int remainder = 1;
        try {
            remainder = random.nextInt() % range;
        } catch (ArithmeticException e) {
            remainder = 1;
        }
        return min
                + (remainder < 0 ? -remainder
                : remainder);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The result stays RESULT_CANCELED; neither button sets another result before finishing.
        setResult(RESULT_CANCELED, getIntent());
        LayoutInflater factory = getLayoutInflater();
        RelativeLayout alertDialogView = (RelativeLayout) factory.inflate(
                R.layout.results_dialog, null);
        resultsList = (ListView) alertDialogView
                .findViewById(R.id.resultsList);
        dialog = new AlertDialog.Builder(this)
                .setTitle("Generated")
                .setCancelable(false).setView(alertDialogView)
                .setPositiveButton("Send To", new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        // The shared text lists every generated line, then the contents of
                        // logBuffer, then fixed help and download links; the subject carries the
                        // lottery name and the current time.
                        StringBuffer sb = new StringBuffer();
                        sb.append("Generated:" + "\n");
                        for (Iterator<String> iterator = results
                                .iterator(); iterator.hasNext(); ) {
                            String whole = (String) iterator.next();
                            sb.append(whole + "\n");
                        }
                        Intent mailIntent = new Intent();
                        mailIntent.setAction(Intent.ACTION_SEND);
                        mailIntent.putExtra(
                                Intent.EXTRA_TEXT,
                                sb.toString()
                                        + logBuffer.toString()
                                        + "\n\n"
                                        + "Lottery-Analyst Home:"
                                        + "\n"
                                        + "http://app-home.example"
                                        + "\n\n"
                                        + "Advanced Version:"
                                        + "\n"
                                        + "https://play.google.com/store/apps/details?id=rov.main"
                                        + "\n\n" + "Simple Version:" + "\n"
                                        + "https://play.google.com/store/apps/details?id=rov.gm5.droid" + "\n\n"
                                        + "Video Tutorials:" + "\n"
                                        + "http://www.youtube.com/embed/H4l3jDIZLC0" + "\n"
                                        + "http://www.youtube.com/embed/-R-lFtojuKs" + "\n\n"
                                        + "Help:"
                                        + "\n"
                                        + "https://help.example/screenshot_android");
                        mailIntent.putExtra(Intent.EXTRA_SUBJECT,
                                "Lottery-Analyst: "
                                        + currentLottery.name
                                        + ", "
                                        + new Date().toString());
                        mailIntent.setType("text/plain");
                        startActivity(Intent.createChooser(mailIntent, getResources().getText(R.string.send_to)));
                        // Finishing right after starting the chooser closes this activity while
                        // the chooser is still open.
                        finish();
                    }
                })
                .setNegativeButton("Close", new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        finish();
                    }
                }).create();
        // generateNumbers must run before computeColors, since colors are assigned only to the
        // sets it kept. A failure here is logged and the dialog is still shown, possibly with no
        // list adapter.
        try {
            generateNumbers();
            computeColors();
            resultsAdapter = new ResultsAdapter(this,
                    generated, false, false);
            resultsList.setAdapter(resultsAdapter);
        } catch (Exception e) {
            Log.e("ViewResultsDialog", e.getMessage(), e);
        }
        dialog.show();
    }
}
