package app.lottery.files;

import android.content.DialogInterface;

import rov.main.dialog.FileDialog;

/**
 * Closes the "Does not exist." alert and lists the current directory again.
 */
public class OkClickListener implements DialogInterface.OnClickListener {

	public final FileDialog fileDialog;

	public OkClickListener(FileDialog fileDialog) {
		this.fileDialog = fileDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fileDialog.openDirectory(fileDialog.currentPath);
	}
}
