package app.lottery.files;

import android.content.Intent;

import rov.main.R;

/**
 * The file dialog's settings, read from the Intent's START_PATH and TITLE; the pick goes back as
 * RESULT_FILE.
 */
public class FileDialogSettings {

	public String title;
	public String startPath;
	public String selectedPath;
	public int folderIcon = R.drawable.open;
	public int fileIcon = R.drawable.document;

	public FileDialogSettings(Intent intent) {
		title = intent.getStringExtra("TITLE");
		startPath = intent.hasExtra("START_PATH") ? intent.getStringExtra("START_PATH") : "/";
	}

	public Intent toResultIntent() {
		Intent result = new Intent();
		result.putExtra("RESULT_FILE", selectedPath);
		result.putExtra("START_PATH", startPath);
		return result;
	}
}
