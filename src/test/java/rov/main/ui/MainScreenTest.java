package rov.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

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
}
