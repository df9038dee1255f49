/*
 * Lets the user pick a draw date and a number in each of several spinners, then adds that draw to
 * the current lottery's records and saves it. State is shared through static fields on
 * LotteryHomeScreen, which must already hold currentLottery. onCreate fills one adapter with
 * 1..maxNumber, attaches it to as many spinners as the lottery has columns, hides the rest and
 * shifts the visible ones right. Submit builds a comma-separated string of date and numbers,
 * parses it back, rejects duplicate main numbers, inserts and re-sorts the record, writes the
 * lottery to selectedFilePath and finishes.
 */
package rov.main.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.Toast;

import app.lottery.util.FileUtils;
import app.lottery.catalog.DrawDateComparator;
import app.lottery.catalog.LotteryHomeScreen;
import text.builder.helper.util.StringUtils;
import app.lottery.model.NumberSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import rov.main.R;

/**
 * Screen for entering a draw result by date and numbers.
 */
public class AddResultActivity extends Activity {

    /**
     * Parses the string built in setupButtons, which puts the month first; Locale.US keeps the parse
     * independent of the device locale.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    public DatePicker datePicker;
    public Button submitButton;
    public Button cancelButton;
    /**
     * Spinners 1 to 5 always get the adapter; 6 to 9 get it only when columns reaches their index,
     * otherwise onCreate hides them.
     */
    public Spinner numberSpinner1;
    public Spinner numberSpinner2;
    public Spinner numberSpinner3;
    public Spinner numberSpinner4;
    public Spinner numberSpinner5;
    public Spinner numberSpinner6;
    public Spinner numberSpinner7;
    public Spinner numberSpinner8;
    public Spinner numberSpinner9;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_result);

        List<String> numbers = new ArrayList<String>();
        // Spinner position p holds the string of p+1, so maxNumber 49 gives the choices "1" to
        // "49".
        for (int i = 1; i <= LotteryHomeScreen.currentLottery.maxNumber; i++) {
            numbers.add("" + i);
        }

        int numberCount = LotteryHomeScreen.currentLottery.columns;

        // A single adapter is shared by every visible spinner; each spinner still keeps its own
        // selection.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, numbers);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        datePicker = (DatePicker) findViewById(R.id.datePicker);
        numberSpinner1 = (Spinner) findViewById(R.id.spinner1);
        numberSpinner2 = (Spinner) findViewById(R.id.spinner2);
        numberSpinner3 = (Spinner) findViewById(R.id.spinner3);
        numberSpinner4 = (Spinner) findViewById(R.id.spinner4);
        numberSpinner5 = (Spinner) findViewById(R.id.spinner5);
        numberSpinner6 = (Spinner) findViewById(R.id.spinner6);
        numberSpinner7 = (Spinner) findViewById(R.id.spinner7);
        numberSpinner8 = (Spinner) findViewById(R.id.spinner8);
        numberSpinner9 = (Spinner) findViewById(R.id.spinner9);

        numberSpinner1.setAdapter(dataAdapter);
        numberSpinner2.setAdapter(dataAdapter);
        numberSpinner3.setAdapter(dataAdapter);
        numberSpinner4.setAdapter(dataAdapter);
        numberSpinner5.setAdapter(dataAdapter);

        // Shift in pixels that moves the visible spinners right when some are hidden; displays
        // narrower than 1000 pixels use the smaller 10.
        float translation = 25;
        if (getWindowManager().getDefaultDisplay().getWidth() < 1000) {
            translation = 10;
        }

        // Each missing column hides one more spinner and raises the shift: 8 columns hides only
        // spinner 9 with no shift, 7 shifts by translation, 6 by 1.5 times, 5 or fewer by 2 times,
        // e.g. 2.0 × 25 = 50 on a wide display. INVISIBLE keeps the hidden spinners' layout space.
        if (numberCount < 9) {
            numberSpinner9.setVisibility(View.INVISIBLE);
            if (numberCount < 8) {
                numberSpinner8.setVisibility(View.INVISIBLE);
                numberSpinner1.setTranslationX(translation);
                numberSpinner2.setTranslationX(translation);
                numberSpinner3.setTranslationX(translation);
                numberSpinner4.setTranslationX(translation);
                numberSpinner5.setTranslationX(translation);
                numberSpinner6.setTranslationX(translation);
                numberSpinner7.setTranslationX(translation);
                if (numberCount < 7) {
                    numberSpinner7.setVisibility(View.INVISIBLE);
                    numberSpinner1.setTranslationX(translation * 1.5f);
                    numberSpinner2.setTranslationX(translation * 1.5f);
                    numberSpinner3.setTranslationX(translation * 1.5f);
                    numberSpinner4.setTranslationX(translation * 1.5f);
                    numberSpinner5.setTranslationX(translation * 1.5f);
                    numberSpinner6.setTranslationX(translation * 1.5f);
                    if (numberCount < 6) {
                        numberSpinner6.setVisibility(View.INVISIBLE);
                        numberSpinner1.setTranslationX(translation * 2.0f);
                        numberSpinner2.setTranslationX(translation * 2.0f);
                        numberSpinner3.setTranslationX(translation * 2.0f);
                        numberSpinner4.setTranslationX(translation * 2.0f);
                        numberSpinner5.setTranslationX(translation * 2.0f);
                    } else {
                        numberSpinner6.setAdapter(dataAdapter);
                    }
                } else {
                    numberSpinner7.setAdapter(dataAdapter);
                    numberSpinner6.setAdapter(dataAdapter);
                }
            } else {
                numberSpinner8.setAdapter(dataAdapter);
                numberSpinner7.setAdapter(dataAdapter);
                numberSpinner6.setAdapter(dataAdapter);
            }
        } else {
            numberSpinner9.setAdapter(dataAdapter);
            numberSpinner8.setAdapter(dataAdapter);
            numberSpinner7.setAdapter(dataAdapter);
            numberSpinner6.setAdapter(dataAdapter);
        }

        setupButtons();
    }

    public void setupButtons() {
        submitButton = (Button) findViewById(R.id.btnSubmit);

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // DatePicker months start at 0, hence the +1, so the string matches dateFormat's
                // month/day/year order.
                String inputString = StringUtils.builder("").append(datePicker.getMonth() + 1).append("/")
                        .append(datePicker.getDayOfMonth()).append("/").append(datePicker.getYear()).toString() + ",";
                inputString += numberSpinner1.getSelectedItem() + "," +
                        numberSpinner2.getSelectedItem() + "," +
                        numberSpinner3.getSelectedItem() + "," +
                        numberSpinner4.getSelectedItem() + "," +
                        numberSpinner5.getSelectedItem();

                // Extra numbers are appended in spinner order, so for 5 to 9 columns the string
                // holds the date followed by exactly columns numbers.
                int numberCount = LotteryHomeScreen.currentLottery.columns;
                if (numberCount > 5) {
                    inputString += "," + numberSpinner6.getSelectedItem();
                }
                if (numberCount > 6) {
                    inputString += "," + numberSpinner7.getSelectedItem();
                }
                if (numberCount > 7) {
                    inputString += "," + numberSpinner8.getSelectedItem();
                }
                if (numberCount > 8) {
                    inputString += "," + numberSpinner9.getSelectedItem();
                }

                try {
                    String[] resultParts = inputString.split(",");

                    // resultParts[0] is the date, so part i goes to numbers[i - 1]; a part that is
                    // not an integer throws and lands in the catch below.
                    int[] numbers = new int[LotteryHomeScreen.currentLottery.columns];
                    for (int i = 1; i < resultParts.length; i++) {
                        numbers[i - 1] = Integer.parseInt(resultParts[i]);
                    }

                    //Main numbers are the leading ones; the trailing special numbers are left out.
                    int[] mainNumbers = new int[LotteryHomeScreen.currentLottery.columns
                            - LotteryHomeScreen.currentLottery.bonus];
                    // With columns 7 and bonus 1, the first six values are copied as main numbers
                    // and the seventh stays only in numbers as the bonus.
                    for (int i = 0; i < mainNumbers.length; i++) {
                        mainNumbers[i] = numbers[i];
                    }

                    //Ensure there are no duplicate main numbers
                    Arrays.sort(mainNumbers);
                    // Sorting puts equal values next to each other, so comparing neighbours finds
                    // any duplicate, e.g. 12 picked twice shows "Duplicated: 12" and returns
                    // without saving. Bonus numbers are not part of this check.
                    for (int i = 1; i < mainNumbers.length; i++) {
                        if (mainNumbers[i] == mainNumbers[i - 1]) {
                            Toast.makeText(getApplicationContext(), "Duplicated: " + mainNumbers[i], Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // Writes the sorted main numbers back, so the stored result holds ascending
                    // main numbers followed by the bonus numbers in entry order.
                    for (int i = 0; i < mainNumbers.length; i++) {
                        numbers[i] = mainNumbers[i];
                    }

                    NumberSet result = new NumberSet(LotteryHomeScreen.currentLottery, dateFormat.parse(resultParts[0]), numbers);
                    // The insert position does not matter, because the following sort orders the
                    // whole list by DrawDateComparator.
                    LotteryHomeScreen.currentLottery.records.add(0, result);
                    Collections.sort(LotteryHomeScreen.currentLottery.records, new DrawDateComparator());
                    FileUtils.writeFile(LotteryHomeScreen.currentLottery.toData(), LotteryHomeScreen.selectedFilePath);
                    LotteryHomeScreen.filterData = null;
                    finish();
                    return;
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Error: [" + inputString + "]\nCheck entered data", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        });

        cancelButton = (Button) findViewById(R.id.btnCancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Closes the screen without touching the records or the file.
                finish();
            }
        });
    }
}
