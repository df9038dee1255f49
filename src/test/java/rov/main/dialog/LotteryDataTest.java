/*
 * Drives lottery data files through the main screen: importing from the catalog, loading and
 * deleting the user's own files picked in FileDialog, deleting a draw in the results history and
 * adding a draw. Each test starts MainActivity through the base class and writes files into its
 * data directory. Where an action opens a dialog activity, the test launches it from the recorded
 * intent and feeds its result back to onActivityResult. Results are checked against the file text,
 * toasts and the static state in LotteryHomeScreen.
 */
package rov.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.IdentityHashMap;

import app.lottery.catalog.LotteryCatalog;
import app.lottery.catalog.LotteryHomeScreen;
import app.lottery.model.DataSet;
import app.lottery.util.FileUtils;
import rov.main.AppTestBase;
import rov.main.R;
import rov.main.ui.AddResultActivity;

import static org.robolectric.Shadows.shadowOf;

public class LotteryDataTest extends AppTestBase {

	/**
	 * Ten draws, newest first, each a date and seven numbers; several tests compare the file text
	 * against this exactly.
	 */
	static final String OWN = "05/09/2024,3,11,19,27,35,2\n"
			+ "05/06/2024,1,12,20,28,36,3\n"
			+ "05/02/2024,2,13,21,29,37,4\n"
			+ "04/29/2024,4,14,22,30,38,5\n"
			+ "04/25/2024,5,15,23,31,39,6\n"
			+ "04/22/2024,6,16,24,32,40,7\n"
			+ "04/18/2024,7,17,25,33,41,8\n"
			+ "04/15/2024,8,18,26,34,42,9\n"
			+ "04/11/2024,9,10,27,35,43,1\n"
			+ "04/08/2024,10,19,28,36,44,2\n";

	/** Picks a file in the FileDialog the main screen opened, and hands its result back. */
	private void pickInFileDialog(int requestCode, String name) {
		Intent request = nextStarted();
		// The file dialog must open in the data directory the tests write to, or the name lookup
		// below finds nothing.
		assertEquals(dataDir().getPath(), request.getStringExtra("START_PATH"));
		FileDialog dialog = launch(FileDialog.class, request);
		int position = dialog.paths.indexOf(new File(dataDir(), name).getPath());
		// The row view is built through the adapter so that the click has a real view; a click on
		// a file is expected to finish the dialog with a result.
		dialog.listView.performItemClick(dialog.listView.getAdapter().getView(position, null, dialog.listView), position, 0);
		assertTrue(dialog.isFinishing());
		// The dialog's result code and intent go back to main under the caller's request code.
		main.onActivityResult(requestCode, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		idle();
	}

	private int distinctRecords() {
		// records can hold the same object more than once, so counting by identity gives the
		// number of distinct records.
		IdentityHashMap<Object, Boolean> seen = new IdentityHashMap<Object, Boolean>();
		for (Object record : LotteryHomeScreen.currentLottery.records) {
			seen.put(record, true);
		}
		return seen.size();
	}

	@Test
	public void importSavesTheCatalogFileUnderItsTokenAndLoadsIt() throws Exception {
		start();
		LotteryHomeScreen.popupDisabled = true;
		main.onCircleClick(1);
		ImportDialog dialog = launch(ImportDialog.class, nextStarted());
		DataSet entry = LotteryCatalog.loadLotteries().get(3);
		// Imports catalog entry 3, whose fileName names both the saved file and the pending path.
		dialog.list.performItemClick(null, 3, 0);
		assertTrue(dialog.isFinishing());
		File saved = new File(dataDir(), entry.fileName);
		assertEquals(saved.getPath(), LotteryHomeScreen.pendingPath);
		assertTrue(FileUtils.readFile(saved.getPath()).startsWith("11/28/2026,"));

		// Coming back under request code 5, even cancelled, is expected to load the saved file.
		main.onActivityResult(5, Activity.RESULT_CANCELED, null);
		idle();
		assertEquals(entry.name, LotteryHomeScreen.currentLottery.name);
		assertEquals(40, distinctRecords());
		assertEquals("Loaded Lottery", main.circleAdapter.getItem(2).getDesc());
		// A midday or night game is saved under a token of its own draw.
		for (DataSet lottery : LotteryCatalog.loadLotteries()) {
			for (String draw : new String[] { "midday", "night" }) {
				// For every catalog entry, a name with midday or night must go with a file name
				// holding the same word, and the other way round.
				assertEquals(lottery.name, lottery.name.toLowerCase().contains(draw), lottery.fileName.contains(draw));
			}
		}
	}

	@Test
	public void loadReadsOwnFileByItsNameAndDropsInvalidRecords() throws Exception {
		start();
		// Besides OWN, the file has a draw dated 2099, one with 50 above the maximum of 49 and one
		// with only six numbers; all three must be dropped, leaving 10.
		writeData("Lotto_6_49_1", "01/05/2099,1,2,3,4,5,6\n" + OWN
				+ "04/04/2024,1,2,3,4,50,6\n04/01/2024,1,2,3,4,5\n");
		main.filterSet.onActionSelected(1);
		pickInFileDialog(1, "Lotto_6_49_1");
		DataSet lottery = LotteryHomeScreen.currentLottery;
		// Columns, maximum and bonus are expected to come from the file name Lotto_6_49_1.
		assertEquals(6, lottery.columns);
		assertEquals(49, lottery.maxNumber);
		assertEquals(1, lottery.bonus);
		assertEquals(10, distinctRecords());
		assertTrue(LotteryHomeScreen.summaryTable[0][1].contains("Lotto_6_49_1"));
	}

	@Test
	public void fileDialogBackGoesUpOneFolder() {
		start();
		main.filterSet.onActionSelected(1);
		FileDialog dialog = launch(FileDialog.class, nextStarted());
		// Back must move the dialog to the parent folder and keep it open.
		dialog.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(dataDir().getParent(), dialog.currentPath);
		assertFalse(dialog.isFinishing());
	}

	@Test
	public void deleteFileRemovesThePickedFile() throws Exception {
		start();
		File file = writeData("Old_5_39_0", OWN);
		LotteryHomeScreen.popupDisabled = true;
		// Action 19 opens the file dialog for deleting, and the same code returns as the request
		// code.
		main.filterSet.onActionSelected(19);
		pickInFileDialog(19, "Old_5_39_0");
		assertFalse(file.exists());
		assertEquals("Old_5_39_0 - deleted", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void historyDeletesTheSelectedDrawFromTheFile() throws Exception {
		start();
		File file = writeData("Lotto_6_49_1", OWN);
		load(file);
		LotteryHomeScreen.popupDisabled = true;
		main.filterSet.onActionSelected(4);
		ViewResultsDialog history = launch(ViewResultsDialog.class, nextStarted());
		// Confirming with no row selected only shows a toast and leaves the file unchanged.
		history.drawDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(ShadowToast.showedToast("Nothing selected!\nPlease click on the Date to select a game. "));
		assertEquals(OWN, FileUtils.readFile(file.getPath()));

		// A second history dialog is started from a plain intent, this time with a row selected.
		history = launch(ViewResultsDialog.class, new Intent(main, ViewResultsDialog.class));
		// Row 8 is the ninth draw of OWN, 04/11/2024; clicking its first child, the date, selects
		// it.
		ViewGroup row = (ViewGroup) history.resultsAdapter.getView(8, null, history.resultsList);
		row.getChildAt(0).performClick();
		assertEquals(8, history.resultsAdapter.getSelectedPosition());
		history.drawDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(OWN.replace("04/11/2024,9,10,27,35,43,1\n", ""), FileUtils.readFile(file.getPath()));
	}

	@Test
	public void addWritesTheDrawInDateOrderAndRefusesDuplicates() throws Exception {
		start();
		File file = writeData("Lotto_6_49_1", OWN);
		load(file);
		AddResultActivity add = launch(AddResultActivity.class, new Intent(main, AddResultActivity.class));
		// The month is zero-based, so this is April 30 2024, between the 04/29 and 05/02 draws of
		// OWN.
		add.datePicker.updateDate(2024, 3, 30);
		int[] picks = { 40, 4, 17, 17, 9, 11 };
		Spinner[] spinners = { add.numberSpinner1, add.numberSpinner2, add.numberSpinner3,
				add.numberSpinner4, add.numberSpinner5, add.numberSpinner6 };
		for (int i = 0; i < picks.length; i++) {
			// Spinner positions are the number minus one; 17 is picked twice, so the first submit
			// is refused.
			spinners[i].setSelection(picks[i] - 1);
		}
		add.findViewById(R.id.btnSubmit).performClick();
		assertEquals("Duplicated: 17", ShadowToast.getTextOfLatestToast());
		assertEquals(OWN, FileUtils.readFile(file.getPath()));

		// Position 22 is number 23, which ends the duplicate; the saved line lists the first five
		// numbers in ascending order before the last, 11.
		add.numberSpinner4.setSelection(22);
		add.findViewById(R.id.btnSubmit).performClick();
		assertTrue(add.isFinishing());
		assertEquals(OWN.replace("04/29/2024,", "04/30/2024,4,9,17,23,40,11\n04/29/2024,"),
				FileUtils.readFile(file.getPath()));
	}
}
