/*
 * Checks the main screen after start and after a load: the circle menu's action numbers, the
 * startup dialog, the tutorial link, the advanced items that menu item 2 adds once data is loaded,
 * the long press on a draw in the horizontal bar, and the options menu. menuActions reads each
 * item's action number in order, so the list asserts check both the items and their order.
 */
package rov.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.lottery.catalog.LotteryHomeScreen;
import rov.main.AppTestBase;

public class MainScreenTest extends AppTestBase {

	private List<Integer> menuActions() {
		List<Integer> actions = new ArrayList<Integer>();
		for (int i = 0; i < main.circleAdapter.items.size(); i++) {
			actions.add(main.circleAdapter.getItem(i).getIcon_nbr());
		}
		return actions;
	}

	@Test
	public void startShowsMenuAndStartupDialog() {
		start();
		// Before any load only three items are shown, with import at index 1.
		assertEquals(List.of(16, 2, 1), menuActions());
		assertEquals("Import Lottery", main.circleAdapter.getItem(1).getDesc());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(3, dialog.getListView().getCount());
	}

	@Test
	public void tutorialsOpenTheNextVideo() {
		start();
		main.circleList.performItemClick(null, 0, 0);
		Intent video = nextStarted();
		assertNotNull(video);
		assertEquals(Intent.ACTION_VIEW, video.getAction());
	}

	@Test
	public void advancedModeAddsFilterAndBallItemsOnceLoaded() throws Exception {
		start();
		// Without data the advanced switch adds nothing, and mode stays 1.
		main.onMenuItemClick(new RoboMenuItem(2));
		assertEquals(1, MainActivity.mode);
		load(writeData("Pick_5_39_0", "05/09/2024,3,11,19,27,35\n05/06/2024,1,12,20,28,36\n"
				+ "05/02/2024,2,13,21,29,37\n04/29/2024,4,14,22,30,38\n"));
		main.onMenuItemClick(new RoboMenuItem(2));
		// After the load the same click adds the analysis, filter and ball items; 20 to 24 are one
		// ball chart per column of the five-number file.
		assertEquals(List.of(16, 2, 1, 4, 3, 7, 33, 14, 15, 8, 9, 10, 11, 12, 13, 20, 21, 22, 23, 24),
				menuActions());
	}

	@Test
	public void longPressOnARecentDrawShowsItsPrediction() throws Exception {
		start();
		load(writeData("Pick_5_39_0", "05/09/2024,3,11,19,27,35\n05/06/2024,1,12,20,28,36\n"
				+ "05/02/2024,2,13,21,29,37\n04/29/2024,4,14,22,30,38\n"));
		HorizontalListView bar = (HorizontalListView) main.findViewById(rov.main.R.id.hlv);
		// One view per draw of the four-draw file.
		assertEquals(4, bar.row.getChildCount());
		// Row 1 is the second newest draw, 05/06/2024.
		bar.row.getChildAt(1).performLongClick();
		TextView text = (TextView) main.filterSet.popupWindow.getContentView().findViewById(rov.main.R.id.txt);
		assertEquals("This is the recent result of the May 06", text.getText().toString());
		// records reports 10 entries for a file of four draws.
		assertEquals(10, LotteryHomeScreen.currentLottery.records.size());
	}

	@Test
	public void optionsMenuShowsHelpAndWhatIsNew() {
		start();
		Menu menu = shadowOf(main).getOptionsMenu();
		assertEquals("Help", menu.findItem(1002).getTitle().toString());
		// Item 1003 opens the What is new dialog, and action 29 then shows the change log text in
		// another alert.
		main.onOptionsItemSelected(menu.findItem(1003));
		assertEquals("What is new?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		main.filterSet.onActionSelected(29);
		assertEquals(MainActivity.changeLog,
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
