package rov.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.lottery.catalog.LotteryHomeScreen;
import app.lottery.util.FileUtils;
import rov.main.ui.MainActivity;

/**
 * Starts MainActivity as the host does and loads lotteries through the app's own import and
 * load paths.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	public MainActivity main;

	public MainActivity start() {
		LotteryHomeScreen.currentLottery = null;
		LotteryHomeScreen.filterData = null;
		MainActivity.mode = 1;
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return main;
	}

	@After
	public void resetStatics() {
		LotteryHomeScreen.currentLottery = null;
		LotteryHomeScreen.filterData = null;
		MainActivity.mode = 1;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public File dataDir() {
		return main.getExternalFilesDir("db");
	}

	/** Writes a data file of the user's own into the working directory. */
	public File writeData(String name, String text) throws Exception {
		File file = new File(dataDir(), name);
		FileUtils.writeFile(text, file.getPath());
		return file;
	}

	/** Loads a file as a pick from the Load file dialog (action 1) returns it. */
	public void load(File file) {
		Intent result = new Intent().putExtra("RESULT_FILE", file.getPath());
		main.onActivityResult(1, Activity.RESULT_OK, result);
		idle();
	}

	public Intent nextStarted() {
		return shadowOf(main).getNextStartedActivity();
	}

	/** Starts the activity the main screen asked for, with that intent. */
	public <T extends Activity> T launch(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}
}
